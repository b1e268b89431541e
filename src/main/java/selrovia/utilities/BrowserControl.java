/*
 * Hands a URL to the desktop integration so the default browser opens it. A malformed URI or a
 * platform without a desktop ends in a log record, not an exception.
 */
package selrovia.utilities;

import java.awt.Desktop;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Opens a URL in the system's default browser.
 */
public class BrowserControl {
    
    /**
     * Any failure, also a platform that cannot browse, is only logged, so the caller goes on.
     */
    public static void displayURL(String url){
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception ex) {
            // Logged with no message, only the exception.
            Logger.getLogger(BrowserControl.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
