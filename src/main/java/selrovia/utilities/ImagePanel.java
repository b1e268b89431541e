/*
 * Holds one image and draws it scaled to the panel's current size on every paint.
 */
package selrovia.utilities;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Panel that paints its image stretched over the whole panel.
 */
public class ImagePanel extends JPanel {
    
    private Image image;
    
    public void setImage(Image image) {
        this.image = image;
        // Without this, the new image would show only after some other event repaints the panel.
        repaint();
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        // A null image leaves only the background that super painted.
        if (image != null)
            g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
    }
}
