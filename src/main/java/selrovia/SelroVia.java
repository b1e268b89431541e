/*
 * Checks that the running Java is at least the version named in a bundled instruct.txt, then
 * launches a separate jar named in that same file. main sets the look and feel and calls start,
 * which queues all the work on the Swing event thread. That work locates the resource, reads the
 * start/javaVersion tag through XmlManager, validates its format and compares it with the
 * java.version property. A new enough runtime goes straight to startApplication; an older one
 * opens WarningForm, whose choice comes back through Observer. Each missing or malformed setting
 * shows a dialog and exits with status 0.
 */
package selrovia;

import selrovia.utilities.BrowserControl;
import selrovia.utilities.InterformListener;
import selrovia.utilities.XmlManager;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class SelroVia {
    public  static final String JAVA_URL = "https://java.com/";
    
    /**
     * Looked up as a resource at the classpath root and read through XmlManager for the
     * start/javaVersion and start/jarFile tags.
     */
    public static final String INSTRUCT_FILE = "instruct.txt";
    
    /**
     * Set only inside the runnable queued by start; startApplication and Observer both read it, so
     * they work only after that runnable has run.
     */
    private XmlManager xmlManager;
    
    public SelroVia() {
        
    }
    
    public void start() throws URISyntaxException, IOException {
        
            // The checks run later on the event thread, so start returns at once and every dialog
            // below is shown from that thread.
            java.awt.EventQueue.invokeLater(new Runnable() {
                public void run() {
                    URI uri = null;
                    try {
                        // Checked before toURI: the exit keeps a null resource from reaching the
                        // toURI call below.
                        if (getClass().getResource("/" + INSTRUCT_FILE) == null) {
                            JOptionPane.showMessageDialog(new JFrame(), "Не найден файл '" + INSTRUCT_FILE + "'");
                            System.exit(0);
                        }
                        
                        uri = getClass().getResource("/" + INSTRUCT_FILE).toURI();
                        
                    } catch (URISyntaxException ex) {
                        Logger.getLogger(SelroVia.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    
                    xmlManager = new XmlManager(uri);
                    
                    String version = xmlManager.getFromXml("start", "javaVersion");
                    
                    if (version == null){
                        JOptionPane.showMessageDialog(new JFrame(), "Не найден тег <start> <javaVersion>");
                        System.exit(0);
                    }
                    
                    // The format check comes first so that parseDouble below cannot fail; for
                    // example "1.8" and "11" pass, while "1.8.0" does not.
                    if(!isDouble(version)){
                        JOptionPane.showMessageDialog(new JFrame(), "Неверный формат содержимого тега <start> <javaVersion>");
                        System.exit(0);
                    }
                    
                    if (!isRightVersion(Double.parseDouble(version)))               
                        showNotRightVersion(version);
                    else
                        startApplication();
                    
                    
                }
            });
    }
    
    /**
     * True only when a file with this name exists in the directory that Start.getFilePath
     * resolves; a null or empty path counts as absent.
     */
    private boolean isHasFile(String fileName){
        String path = Start.getFilePath(fileName);
        
        if (path == null || path.isEmpty())
            return false;
        
        return new File(path).exists();
    }
    
    /**
     * Reads the jar name from start/jarFile, checks that the file exists, and hands the name to
     * Start, which runs it in a new JVM and exits this one. Observer also calls this when the user
     * chooses to run anyway.
     */
    private void startApplication(){
        
        String fileName = xmlManager.getFromXml("start", "jarFile");
        
        if (fileName == null){
            JOptionPane.showMessageDialog(new JFrame(), "Не найден тег <start> <jarFile>");
            System.exit(0);
        }
        
        if (!isHasFile(fileName)){
            JOptionPane.showMessageDialog(new JFrame(), "Не найден файл '" + fileName + "'");
            System.exit(0);
        }
        
        Start.startApplication(fileName);
    }
    
    // Compares the first three characters of the running Java version with the required one
    private boolean isRightVersion(double needVersion){
        String version = System.getProperty("java.version");
        // For "1.8.0_292" the prefix "1.8" gives 1.8. For "11.0.2" the prefix is "11.", which
        // parses as 11.0, so two-digit releases still compare above a requirement of 1.8.
        double userVersion = Double.parseDouble(version.substring(0, Math.min(3, version.length())));
        
        return userVersion >= needVersion;
    }
    
    private void showNotRightVersion(String needVersion){
        String version = System.getProperty("java.version");
                        
        String txt = "<html>Для корректной работы программы необходима версия"
                     + " Java не ниже <b>" + needVersion + "</b>."
                     + " Ваша версия - <b>" + version
                     + "</b>. Вам необходимо обновить Java.<br/>"
                     + "  В случае продолжения работы на текущей версии, вероятнее всего"
                     + " программа просто не запустится, а если и запустится, то"
                     + " возможны ее непредсказуемые сбои (ошибки при печати, при сохранении данных,"
                     + " зависания программы и прочие неприятности).</html>";

        WarningForm warningForm = new WarningForm(new Observer());
        warningForm.start(txt);
    }
    
    /**
     * Receives WarningForm's result code. System.exit does not return, so the startApplication
     * call at the end is reached only for START or for any other code not handled above.
     */
    class Observer implements InterformListener{

        @Override
        public void action(Object arg) {
            int res = (int) arg;
            
            if (res == WarningForm.NOTHING){
                System.exit(0);
            }
            else if (res == WarningForm.REFRESH){
                BrowserControl.displayURL(JAVA_URL);
                System.exit(0);
            }
            
            startApplication();
        }   
    }
    
    private boolean isDouble(String st){
        // Accepts 1 to 8 digits, a dot and 1 to 8 digits, or a bare integer of 1 to 3 digits; the
        // whole string must match.
        String regex = "([0-9]{1,8}[.]{1}[0-9]{1,8})|([0-9]{1,3})";

        Pattern p = Pattern.compile(regex);

        return p.matcher(st).matches();
    }
    
    /**
     * The Windows look and feel is chosen only if one with that name is installed; otherwise the
     * default stays, and any failure is just logged.
     */
    public static void main(String[] args) throws URISyntaxException, IOException {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(WarningForm.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(WarningForm.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(WarningForm.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(WarningForm.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        SelroVia jStart = new SelroVia();
        jStart.start();
    }
}
