package control;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

/**
 * Non-modal window that shows a filled report, titled with the report's name. The caller goes on
 * as soon as the window is shown.
 */
public class JasperViewPanel extends JFrame {

    public JasperViewPanel(JasperPrint jasperPrint) {
        setTitle(jasperPrint.getName());
        setName("jasperViewPanel"); // NOI18N
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JRViewer(jasperPrint), BorderLayout.CENTER);
        setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
    }

    public static void viewReport(JasperPrint jasperPrint) {
        new JasperViewPanel(jasperPrint).setVisible(true);
    }
}
