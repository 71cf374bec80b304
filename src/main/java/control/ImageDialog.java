/*
 * Builds its content in initComponents, a centered label inside a scroll pane, and setImage puts
 * an image on that label as its icon and packs the dialog again.
 */
package control;

import java.awt.Frame;
import java.awt.Image;

import javax.swing.ImageIcon;

import lookup.BaseDialog;

/**
 * Dialog showing one image at its own size, scrollable when larger than the screen.
 */
public class ImageDialog extends BaseDialog {

    public ImageDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // Must run before setImage, which uses the label created here.
        initComponents();
    }

    public void setImage(Image image) {
        imageLabel.setIcon(new ImageIcon(image));
        // Packing lays the dialog out again after the icon changes.
        pack();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        imageLabel = new javax.swing.JLabel();

        // Closing disposes the dialog rather than only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Image");

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        imageLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        imageLabel.setName("imageLabel"); // NOI18N
        // With the label as the viewport view, an icon larger than the viewport can be scrolled.
        jScrollPane1.setViewportView(imageLabel);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane prefers 400 by 300 and may grow without bound in both directions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel imageLabel;
    private javax.swing.JScrollPane jScrollPane1;
    // End of variables declaration//GEN-END:variables
}
