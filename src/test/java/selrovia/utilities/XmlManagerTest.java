/*
 * Builds real inputs in a temporary folder, a jar holding instruct.txt and a malformed plain file,
 * and checks the values and nulls getFromXml gives for them.
 */
package selrovia.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsTagsFromJarUriAndGivesNullForMissingOnes() throws Exception {
        File jar = folder.newFile("app.jar");
        // The stream closes before the URI is read, so the jar is complete on disk.
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new ZipEntry("instruct.txt"));
            // jarFile sits outside start, so start/jarFile must give null while start/javaVersion
            // is found.
            out.write("<config><start><javaVersion>1.8</javaVersion></start><jarFile>a.jar</jarFile></config>".getBytes(StandardCharsets.UTF_8));
        }
        // In a jar: URI, "!/" separates the archive from the entry, the form a classpath resource
        // inside a jar has.
        XmlManager manager = new XmlManager(new URI("jar:" + jar.toURI() + "!/instruct.txt"));

        assertEquals("1.8", manager.getFromXml("start", "javaVersion"));
        assertNull(manager.getFromXml("start", "jarFile"));
        // No update tag exists, which covers the missing-parent path.
        assertNull(manager.getFromXml("update", "javaVersion"));
    }

    @Test
    public void unreadableDocumentGivesNull() throws Exception {
        File file = folder.newFile("instruct.txt");
        // javaVersion is never closed, so parsing fails. The failure is logged and null returned.
        Files.write(file.toPath(), "<start><javaVersion>1.8</start>".getBytes(StandardCharsets.UTF_8));

        assertNull(new XmlManager(file.toURI()).getFromXml("start", "javaVersion"));
    }
}
