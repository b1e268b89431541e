/*
 * Stand-in for the launched application Examinations302Run.jar, another program that is not
 * had here. It only records that it was started, and on which Java: one line appended to
 * Examinations302Run.log in the folder of its own jar.
 */

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URISyntaxException;

public class Examinations302Run {
    
    public static void main(String[] args) throws IOException, URISyntaxException {
        File jar = new File(Examinations302Run.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        
        try (FileWriter log = new FileWriter(new File(jar.getParentFile(), "Examinations302Run.log"), true)) {
            log.write("started on Java " + System.getProperty("java.version") + System.lineSeparator());
        }
    }
}
