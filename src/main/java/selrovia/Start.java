/*
 * Resolves file names against the directory that holds the launcher's code and starts a jar from
 * there in a new Java process. getFilePath builds the path; startApplication runs it with this
 * runtime's java binary and then ends this JVM.
 */
package selrovia;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Start {
    
    public Start() {
        
    }
    
    /**
     * The exit runs whether or not the process started, so a caller never continues past this
     * call; an IOException is shown in a dialog first.
     */
    public static boolean startApplication(String fileName){
        
        String launchingFile = getFilePath(fileName);
        
        ArrayList<String> command = new ArrayList<>();
        // Built from java.home so the child process runs on the same Java installation as this
        // launcher.
        String javaBin = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        command.add(javaBin);
        command.add("-jar");
        command.add(launchingFile);
        
        try {
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.start();
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(new JFrame(), ex.toString());
            Logger.getLogger(Start.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        System.exit(0);
        return false;
    }    
    
     public static String getFilePath(String fileName){
        
        String res = "";
        
        try {
            URI uri = SelroVia.class.getProtectionDomain().getCodeSource().getLocation().toURI();
            File file = new File(uri.getPath());
            
            String path = "";
            
            if (file.isAbsolute())
                path = file.getParent();
            else{
                // For a relative location such as lib/app.jar with absolute parent /home/u/lib,
                // the relative part lib is cut off, leaving /home/u/; if the suffix does not
                // match, path stays empty.
                String absPath = file.getParentFile().getAbsolutePath();
                String relPath = file.getParentFile().getPath();
                
                if (absPath.endsWith(relPath))                    
                    path = absPath.substring(0, absPath.length() - relPath.length());
            }
             
            res = path + File.separator + fileName;
        } catch (URISyntaxException ex) {
            Logger.getLogger(SelroVia.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // res stays empty only when toURI threw, so null signals that failure to callers.
        if (res.isEmpty())
            return null;
        
        return res;
    }    
    
    public static void main(String[] args) {
        startApplication("Examinations302Run.jar");
    }
}
