/*
 * Each test counts the log's lines, runs a main class in a child VM through run, and uses
 * assertStarted to check whether exactly one line was added. The child's combined output carries
 * what Driver printed, so dialog texts are checked as substrings. Config tags go into a fresh
 * temporary folder placed first on the classpath, ahead of target/classes.
 */
package selrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the launcher in a new VM as a user does, with a config folder before target/classes on the
 * classpath, and reads what the stand-in application wrote to target/Examinations302Run.log.
 */
public class SelroViaTest {

    private static final File TARGET = new File("target").getAbsoluteFile();
    /**
     * Shared by all tests and never cleared, so tests compare counts before and after instead of
     * expecting an empty log.
     */
    private static final File LOG = new File(TARGET, "Examinations302Run.log");
    /**
     * Appended after a javaVersion tag to make a complete config that names the jar whose runs are
     * logged.
     */
    private static final String JAR = "<jarFile>Examinations302Run.jar</jarFile>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void launchesJarWithShippedConfig() throws Exception {
        int before = logLines();
        run(null, false, "selrovia.SelroVia");
        assertStarted(before, true);
        List<String> log = Files.readAllLines(LOG.toPath());
        // The last line must come from this run, on the same Java as the child, which uses this
        // VM's java.home.
        assertEquals("started on Java " + System.getProperty("java.version"), log.get(log.size() - 1));
    }

    @Test
    public void requiredVersionEqualToRunningOneLaunches() throws Exception {
        int before = logLines();
        // feature() gives the major number, e.g. 17 for 17.0.2, so the required version equals the
        // running one.
        run("<javaVersion>" + Runtime.version().feature() + "</javaVersion>" + JAR, false, "selrovia.SelroVia");
        assertStarted(before, true);
    }

    @Test
    public void startLaunchesJarWithoutVersionCheck() throws Exception {
        int before = logLines();
        // Version 99 would stop SelroVia, so a launch here shows that Start skips the check.
        run("<javaVersion>99</javaVersion>" + JAR, false, "selrovia.Start");
        assertStarted(before, true);
    }

    @Test
    public void configMistakesShowDialogAndStartNothing() throws Exception {
        // Each case pairs a faulty config with the text Driver must print. Button 0 is then
        // pressed, and nothing may start.
        String[][] cases = {
            {"<javaVersion>1.8.0</javaVersion>" + JAR, "Неверный формат содержимого тега <start> <javaVersion>"},
            {JAR, "Не найден тег <start> <javaVersion>"},
            {"<javaVersion>1.8</javaVersion>", "Не найден тег <start> <jarFile>"},
            {"<javaVersion>1.8</javaVersion><jarFile>Missing.jar</jarFile>", "Не найден файл 'Missing.jar'"},
        };
        for (String[] c : cases) {
            int before = logLines();
            String output = run(c[0], false, "selrovia.Driver", "selrovia.SelroVia", "0");
            // The trailing newline shows the message was a whole label or button text, since
            // Driver prints each text on its own line.
            assertTrue(output, output.contains(c[1] + "\n"));
            assertStarted(before, false);
        }
    }

    @Test
    public void startAnywayLaunchesJar() throws Exception {
        int before = logLines();
        // Button 0 is pressed. The two texts checked below are printed in the order the buttons
        // are numbered.
        String output = run("<javaVersion>99</javaVersion>" + JAR, false, "selrovia.Driver", "selrovia.SelroVia", "0");
        assertTrue(output, output.contains("Java не ниже <b>99</b>. Ваша версия - <b>" + System.getProperty("java.version")));
        assertTrue(output, output.contains("Все равно попробовать запустить\nОбновить Java\n"));
        assertStarted(before, true);
    }

    @Test
    public void updateJavaOpensJavaComInBrowserAndStartsNothing() throws Exception {
        int before = logLines();
        // Button 1 is pressed. The browser flag makes the child run under a private session bus.
        String output = run("<javaVersion>99</javaVersion>" + JAR, true, "selrovia.Driver", "selrovia.SelroVia", "1");
        assertTrue(output, output.contains("Browser stand-in opened https://java.com/\n"));
        assertStarted(before, false);
    }

    @Test
    public void closingWarningStartsNothing() throws Exception {
        int before = logLines();
        run("<javaVersion>99</javaVersion>" + JAR, false, "selrovia.Driver", "selrovia.SelroVia", "close");
        assertStarted(before, false);
    }

    @Test
    public void previewShowsSampleText() throws Exception {
        // WarningForm's own main shows the form with sample values. "none" ends the child with 0
        // once the texts are printed.
        String output = run(null, false, "selrovia.Driver", "selrovia.WarningForm", "none");
        assertTrue(output, output.contains("Ваша версия - <b>1.7_15_04</b>"));
    }

    @Test
    public void previewButtonsDoNothingAndClosingEndsIt() throws Exception {
        // Both buttons are pressed, then the window is closed. run still demands exit code 0, so
        // the child must end before Driver's ten-second timer exits with 3.
        String output = run(null, false, "selrovia.Driver", "selrovia.WarningForm", "0", "1", "close");
        assertTrue(output, !output.contains("Exception"));
    }

    /**
     * Runs a main class with instruct.txt made of the given tags (the shipped one when null), under
     * dbus-run-session and with the browser stand-in when browser is set. Expects exit code 0.
     */
    private String run(String tags, boolean browser, String... main) throws Exception {
        // test-classes is included so that Driver can be the main class.
        String classpath = new File(TARGET, "classes") + File.pathSeparator + new File(TARGET, "test-classes");
        if (tags != null) {
            File config = folder.newFolder();
            Files.write(new File(config, "instruct.txt").toPath(), ("<start>" + tags + "</start>").getBytes(StandardCharsets.UTF_8));
            // Prepended so this instruct.txt is found before the one in target/classes.
            classpath = config + File.pathSeparator + classpath;
        }
        List<String> command = new ArrayList<>();
        if (browser)
            command.addAll(Arrays.asList("dbus-run-session", "--"));
        command.addAll(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", classpath));
        command.addAll(Arrays.asList(main));
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        // Set for every run, so desktop lookups in the child use the folders under stubs/xdg
        // instead of the user's own.
        builder.environment().put("XDG_DATA_HOME", new File("stubs/xdg/data").getAbsolutePath());
        builder.environment().put("XDG_CONFIG_HOME", new File("stubs/xdg/config").getAbsolutePath());
        Process process = builder.start();
        // Reading to the end before waitFor keeps a full pipe from stalling the child, since the
        // stream ends only when the child exits.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The output is the assertion message, so a failure shows what the child printed.
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    private static int logLines() throws Exception {
        // A missing log counts as zero lines.
        return LOG.exists() ? Files.readAllLines(LOG.toPath()).size() : 0;
    }

    /**
     * Waits up to three seconds for the stand-in application to add its line to the log.
     */
    private static void assertStarted(int before, boolean started) throws Exception {
        // Stops as soon as the count changes. When no start is expected, the full three seconds
        // pass, so a late start still shows up.
        for (int i = 0; i < 30 && logLines() == before; i++)
            Thread.sleep(100);
        // Exactly one new line is expected, so two launches in one run also fail.
        assertEquals(started ? before + 1 : before, logLines());
    }
}
