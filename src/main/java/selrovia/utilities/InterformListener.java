/*
 * Single-method callback contract where implementers receive one untyped Object argument via
 * action.
 */
package selrovia.utilities;

public interface InterformListener {
	public void action(Object parameter);
}
