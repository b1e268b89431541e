/*
 * Pins down that Start.getFilePath resolves a bare file name into an absolute path beside the
 * folder the classes load from.
 */
package selrovia;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class StartTest {

    @Test
    public void filePathIsBesideTheClassFolder() {
        // The classes are loaded from target/classes here, so files are looked up in target.
        assertEquals(new File("target", "x.jar").getAbsolutePath(), Start.getFilePath("x.jar"));
    }
}
