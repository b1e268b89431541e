/*
 * Shows a window that warns about an outdated Java and reports the user's choice to an
 * InterformListener as one of the int codes REFRESH, START or NOTHING. The constructor builds the
 * generated layout, centres the packed window on screen and sets its icon; start then fills in the
 * HTML message and shows the window. The right button sends REFRESH, the left sends START, and
 * closing the window sends NOTHING. With a null listener the buttons do nothing and closing only
 * disposes the window, which main uses as a standalone preview.
 */
package selrovia;

import selrovia.utilities.InterformListener;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.ImageIcon;

public class WarningForm extends javax.swing.JFrame {

    /**
     * Side length in pixels, used as the image panel's preferred width and height.
     */
    public static final int IMAGE_SIZE = 70;
    
    /**
     * Result codes passed to the listener; only their distinct values matter, as SelroVia compares
     * them with ==.
     */
    public static final int REFRESH = 11;
    public static final int START = 13;
    public static final int NOTHING = 15;
    
    /**
     * May be null; every call site checks for that before notifying.
     */
    private final InterformListener observer;
    
    /**
     * Creates new form WarningForm
     */
    public WarningForm(InterformListener observer) {
        // Must come first: pack inside initComponents gives the window the size that the centring
        // below divides.
        initComponents();
        
        this.observer = observer;
        
        Toolkit t = Toolkit.getDefaultToolkit();
        int width = t.getScreenSize().width;
        int height = t.getScreenSize().height;
        // Centres on the screen; for a 1920x1080 screen and a 525x200 window this gives (697,
        // 440).
        this.setLocation((width - this.getWidth())/2, (height - this.getHeight())/2);
        
        imagePanel.setPreferredSize(new Dimension(IMAGE_SIZE, IMAGE_SIZE));
        // One classpath image serves as both the panel picture and the window icon; getImage loads
        // it again on each call.
        imagePanel.setImage(this.getImage());
        
        this.setIconImage(this.getImage());
        
        // Under DO_NOTHING_ON_CLOSE, closing the window does nothing by itself. This listener
        // turns it into NOTHING, which SelroVia answers by exiting, or disposes the preview.
        this.addWindowListener(new WListener());
    }
    
    /**
     * Replaces the placeholder label text with the caller's HTML and shows the window; both
     * callers here invoke it on the event thread.
     */
    public void start(String txt){
        lblText.setText(txt);
        setVisible(true);
    }
    
    /**
     * With a listener attached, the window stays open after a close request; hiding it or exiting
     * is left to the listener.
     */
    class WListener extends WindowAdapter {

        @Override
        public void windowClosing(WindowEvent e) {
            if (observer == null)
                dispose();
            else
                observer.action(NOTHING);
        }

    }
    
    private Image getImage(){
        // The path is absolute on the classpath, so the image must be packaged under
        // selrovia/image.
        URL url = this.getClass().getResource("/selrovia/image/Negative-icon.png");
        return new ImageIcon(url).getImage();
    }
    
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        lblText = new javax.swing.JLabel();
        btnLeft = new javax.swing.JButton();
        imagePanel = new selrovia.utilities.ImagePanel();
        btnRight = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // Minimum and preferred sizes are both 525x200 and resizing is off, so pack settles on
        // that size.
        setMinimumSize(new java.awt.Dimension(525, 200));
        setPreferredSize(new java.awt.Dimension(525, 200));
        setResizable(false);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        lblText.setBackground(new java.awt.Color(255, 255, 255));
        lblText.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Design-time placeholder; start overwrites it before showing the window.
        lblText.setText("<html>Для корректной работы программы необходима версия Java не ниже <b>1.8</b>. Ваша версия - <b>1.6</b>. Вам необходимо обновить Java.<br/>   В случае продолжения работы на текущей версии Java возможны как непредсказуемые сбои (ошибки при печати, при сохранении данных, зависания программы и пр.), так и ее не запуск.</html>");
        lblText.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        lblText.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)), javax.swing.BorderFactory.createEmptyBorder(1, 2, 1, 2)));
        lblText.setMinimumSize(new java.awt.Dimension(115, 90));
        lblText.setOpaque(true);
        lblText.setPreferredSize(new java.awt.Dimension(115, 90));
        gridBagConstraints = new java.awt.GridBagConstraints();
        // Grid: the image sits at column 0 of row 0, the message spans columns 1 and 2 of row 0,
        // and the buttons sit in row 2 at columns 1 and 2.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 293;
        gridBagConstraints.ipady = 31;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 11);
        getContentPane().add(lblText, gridBagConstraints);

        btnLeft.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btnLeft.setText("Все равно попробовать запустить");
        btnLeft.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLeftActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 40, 8, 0);
        getContentPane().add(btnLeft, gridBagConstraints);

        javax.swing.GroupLayout imagePanelLayout = new javax.swing.GroupLayout(imagePanel);
        imagePanel.setLayout(imagePanelLayout);
        imagePanelLayout.setHorizontalGroup(
            imagePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 90, Short.MAX_VALUE)
        );
        imagePanelLayout.setVerticalGroup(
            imagePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 90, Short.MAX_VALUE)
        );
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 70;
        gridBagConstraints.ipady = 70;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(15, 15, 0, 0);
        getContentPane().add(imagePanel, gridBagConstraints);

        btnRight.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btnRight.setText("Обновить Java");
        btnRight.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRightActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 25;
        // Anchored EAST so the right button hugs the right edge of its cell, opposite the left
        // button's NORTHWEST anchor.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 8, 11);
        getContentPane().add(btnRight, gridBagConstraints);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Update Java: sends REFRESH, to which SelroVia responds by opening the download page and
     * exiting.
     */
    private void btnRightActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRightActionPerformed
        if (observer != null)
            observer.action(REFRESH);
    }//GEN-LAST:event_btnRightActionPerformed

    /**
     * Run anyway: sends START, which lets SelroVia go on to launch the jar.
     */
    private void btnLeftActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnLeftActionPerformed
        if (observer != null)
            observer.action(START);
    }//GEN-LAST:event_btnLeftActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        //<editor-fold defaultstate="collapsed" desc=" Windows look and feel ">
        try {
            // Same look-and-feel selection as SelroVia.main, so the preview matches the dialog the
            // launcher shows.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(WarningForm.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(WarningForm.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(WarningForm.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(WarningForm.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>
        

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                String txt = "<html>Для корректной работы программы необходима версия Java не ниже <b>1.8</b>."
                        + " Ваша версия - <b>1.7_15_04</b>."
                        + " Вам необходимо обновить Java.<br/>  В случае продолжения работы на текущей версии,"
                        + " вероятнее всего программа просто не запустится, а если и запустится, то"
                        + " возможны ее непредсказуемые сбои (ошибки при печати, при сохранении данных,"
                        + " зависания программы и прочие неприятности).</html>";
                
                // Preview with sample text and no observer attached: the buttons do nothing and
                // closing disposes the window.
                WarningForm form = new WarningForm(null);
                form.start(txt);
            }
        });
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton btnLeft;
    private javax.swing.JButton btnRight;
    private selrovia.utilities.ImagePanel imagePanel;
    private javax.swing.JLabel lblText;
    // End of variables declaration//GEN-END:variables
}
