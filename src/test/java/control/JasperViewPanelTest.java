package control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.base.JRBasePrintPage;

import org.junit.Test;

public class JasperViewPanelTest {

    /**
     * The viewer does not block its caller, and the window shown holds the print.
     */
    @Test
    public void viewReportShowsANonModalWindowHoldingThePrint() {
        JasperPrint print = new JasperPrint();
        print.setName("H4Viewer");
        print.setPageWidth(595);
        print.setPageHeight(842);
        print.addPage(new JRBasePrintPage());
        JasperViewPanel.viewReport(print);
        JasperViewPanel shown = null;
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof JasperViewPanel && frame.isVisible()
                    && ((JasperViewPanel) frame).getJasperPrint() == print) {
                shown = (JasperViewPanel) frame;
            }
        }
        assertTrue(shown != null);
        assertEquals("H4Viewer", shown.getTitle());
        shown.dispose();
    }
}
