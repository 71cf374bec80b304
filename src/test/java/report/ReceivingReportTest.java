/*
 * Fills the ReceivingReport through ReportLoader from one seeded receiving, R7-RR, with one line
 * of 4 at 25 for an amount of 100. The receiving is inserted once before the class and removed
 * after it. One test writes a PDF and reads the text of its first page. The other writes an Excel
 * file and finds it in the temp folder by name and time. Both share the EntityManager obtained at
 * login.
 */
package report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import common.ReportLoader;

import java.io.File;
import java.util.HashMap;

import javax.persistence.EntityManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import support.TestDatabase;

/**
 * The receiving report reads one receiving and its lines from the database by the receiving
 * number, to a PDF or an Excel file in the temp folder.
 */
public class ReceivingReportTest {

    /**
     * Set once in insertReceiving and used by both tests.
     */
    private static EntityManager em;

    @BeforeClass
    public static void insertReceiving() {
        em = TestDatabase.login();
        TestDatabase.execute("INSERT INTO item (ItemCode, ItemSpecs) VALUES ('R7-RI', 'R7 Item Specs')");
        TestDatabase.execute("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, SiteCode, TermCode, Status, PreparedBy,"
                + " SupplierCode, ReceiptNo) VALUES ('R7-RR', NOW(), 'MAIN', 'R7-T', 'N', 'admin', 'R7-S', 'R7-INV')");
        TestDatabase.execute("INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, Price, Net, Amount)"
                + " VALUES ('R7-RR', 'R7-RI', 4, 25, 25, 100)");
    }

    @AfterClass
    public static void deleteReceiving() {
        TestDatabase.execute("DELETE FROM receiving WHERE ReceivingNo = 'R7-RR'");
        // The line is deleted before its header, and the item last.
        TestDatabase.execute("DELETE FROM receivingsummary WHERE ReceivingNo = 'R7-RR'");
        TestDatabase.execute("DELETE FROM item WHERE ItemCode = 'R7-RI'");
    }

    @Test
    public void getPDFWritesTheReceivingReportOfTheNumber() throws Exception {
        HashMap map = new HashMap();
        map.put("receivingNo", "R7-RR");
        File pdf = ReportLoader.getPDF("ReceivingReport", map, em);
        // Only page 1 is read, so every checked value must print on that page.
        String text = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        assertTrue(text.contains("R7-RR"));
        assertTrue(text.contains("R7 Item Specs"));
        // 100.00 is the line's stored Amount in two-decimal form.
        assertTrue(text.contains("100.00"));
        // The transaction opened for the fill is ended.
        assertFalse(em.getTransaction().isActive());
    }

    @Test
    public void loadReportAsExcelWritesTheDatabaseReportToAnXlsxFile() throws Exception {
        // Backed off a second so that a file written in the same second as the start still passes
        // the lastModified check.
        long start = System.currentTimeMillis() - 1000;
        HashMap map = new HashMap();
        map.put("receivingNo", "R7-RR");
        ReportLoader.loadReportAsExcel("ReceivingReport", map, em);
        boolean found = false;
        for (File f : new File(System.getProperty("java.io.tmpdir")).listFiles()) {
            if (f.getName().startsWith("ReceivingReport") && f.getName().endsWith(".xlsx") && f.lastModified() >= start) {
                // Every match is checked and deleted, and any one holding the item text passes;
                // older files from earlier runs fail the time check and are skipped.
                found |= ReportScreensTest.xlsxText(f).contains("R7 Item Specs");
                f.delete();
            }
        }
        assertTrue(found);
    }
}
