/*
 * Drives a Swing program from outside. The target's main runs on this thread, and a polling loop
 * then finds the first showing window. The scripted actions run on the event dispatch thread while
 * a daemon timer watches for a program that does not end.
 */
package selrovia;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * Test main: runs the main of the class args[0] as a user starts it, waits for its first window
 * and acts on it as a user would. It prints the window's texts, then for each further argument
 * presses the button with that number, or closes the window for "close", or ends with 0 for
 * "none". Ends with 2 when no window shows, and with 3 when the program is still running ten
 * seconds after the actions.
 */
public class Driver {

    public static void main(String[] args) throws Exception {
        // Autoflush and UTF-8 let the Cyrillic texts reach the parent test process intact and
        // without waiting for a flush.
        PrintStream out = new PrintStream(System.out, true, "UTF-8");
        // The target gets an empty argument array, and its main must return before polling begins.
        Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object) new String[0]);

        // 200 tries of 100 ms give the window about twenty seconds to appear.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows()) {
                if (window.isShowing()) {
                    // A daemon timer keeps no VM alive itself. If the program's own threads end
                    // first, the VM exits with 0 before this fires.
                    new Timer(true).schedule(new TimerTask() {
                        public void run() {
                            System.exit(3);
                        }
                    }, 10000);
                    // Swing requires the actions to run on the event thread. After returning from
                    // main, the VM ends once the program's threads finish.
                    EventQueue.invokeAndWait(() -> act(window, args, out));
                    return;
                }
            }
        }
        out.println("no window");
        System.exit(2);
    }

    private static void act(Window window, String[] args, PrintStream out) {
        // Button numbers index this list in the order print finds buttons, so "0" is the first
        // button printed.
        List<AbstractButton> buttons = new ArrayList<>();
        print(window, buttons, out);

        // Skips args[0], the class name.
        for (String action : Arrays.asList(args).subList(1, args.length)) {
            if (action.equals("none"))
                System.exit(0);
            else if (action.equals("close"))
                window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
            else
                buttons.get(Integer.parseInt(action)).doClick();
        }
    }

    /**
     * Depth-first: a component's own text prints before the texts inside it. Labels and buttons
     * are Containers too, so they are searched as well.
     */
    private static void print(Container container, List<AbstractButton> buttons, PrintStream out) {
        for (Component c : container.getComponents()) {
            if (c instanceof JLabel)
                out.println(((JLabel) c).getText());
            if (c instanceof AbstractButton) {
                out.println(((AbstractButton) c).getText());
                buttons.add((AbstractButton) c);
            }
            if (c instanceof Container)
                print((Container) c, buttons, out);
        }
    }
}
