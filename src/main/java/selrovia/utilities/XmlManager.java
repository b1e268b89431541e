/*
 * Opens and parses the document again on every lookup with a default DOM builder and walks two
 * levels of tags by name. Nothing is cached, so each call rereads the URI. Any failure is logged
 * and yields null.
 */
package selrovia.utilities;

import java.io.InputStream;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads values from the XML document at a URI, also a jar: URI of a classpath resource.
 */
public class XmlManager {
    
    private final URI uri;
    
    public XmlManager(URI uri) {
        this.uri = uri;
    }
    
    /**
     * Returns the text of the first <child> inside the first <parent>, or null when either is
     * missing or the document cannot be read.
     */
    public String getFromXml(String parent, String child){
        // Try-with-resources closes the stream on every return, the early nulls included.
        try (InputStream in = uri.toURL().openStream()) {
            NodeList parents = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(in).getElementsByTagName(parent);
            
            if (parents.getLength() == 0)
                return null;
            
            // getElementsByTagName searches all descendants, not only direct children, so the
            // child tag may sit at any depth inside the first parent.
            NodeList children = ((Element) parents.item(0)).getElementsByTagName(child);
            
            if (children.getLength() == 0)
                return null;
            
            // getTextContent joins the text of all nodes inside the element.
            return children.item(0).getTextContent();
        } catch (Exception ex) {
            Logger.getLogger(XmlManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return null;
    }
}
