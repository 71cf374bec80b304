package report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import common.ReportLoader;

import entity.Customer;

import form.report.Deliveries;

import java.io.File;
import java.util.HashMap;

import javax.persistence.EntityManager;

import lookup.BaseLookup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import support.TestDatabase;

/**
 * The reports that read the database: the receiving report by its number and the deliveries by
 * shipment by the filters of the Deliveries screen.
 */
public class DatabaseReportsTest {

    private static EntityManager em;

    @BeforeClass
    public static void insertRows() {
        em = TestDatabase.login();
        TestDatabase.execute("INSERT INTO item (ItemCode, ItemSpecs, ItemGroupCode) VALUES ('H7-I1', 'H7 Item Specs', 'H7-G')");
        TestDatabase.execute("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, SiteCode, TermCode, Status, PreparedBy,"
                + " SupplierCode, ReceiptNo) VALUES ('H7-RR1', NOW(), 'MAIN', 'H7-T', 'N', 'admin', 'H7-S', 'H7-INV')");
        TestDatabase.execute("INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, Price, Net, Amount)"
                + " VALUES ('H7-RR1', 'H7-I1', 4, 25, 25, 100)");
        TestDatabase.execute("INSERT INTO customer (CustomerCode, CustomerName) VALUES ('H7-C', 'H7 Customer')");
        TestDatabase.execute("INSERT INTO withdrawalsummary (WithdrawalNo, TypeCode, Status, CustomerCode, SiteCode, ShipDate,"
                + " WaybillNo, Vessel) VALUES ('H7-DRT1', 'DRT', 'A', 'H7-C', 'MAIN', '2024-03-02', 'H7-WB1', 'H7 Vessel')");
        TestDatabase.execute("INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, Amount)"
                + " VALUES ('H7-DRT1', 'H7-I1', 3, 90)");
    }

    @AfterClass
    public static void deleteRows() {
        TestDatabase.execute("DELETE FROM withdrawal WHERE WithdrawalNo = 'H7-DRT1'");
        TestDatabase.execute("DELETE FROM withdrawalsummary WHERE WithdrawalNo = 'H7-DRT1'");
        TestDatabase.execute("DELETE FROM customer WHERE CustomerCode = 'H7-C'");
        TestDatabase.execute("DELETE FROM receiving WHERE ReceivingNo = 'H7-RR1'");
        TestDatabase.execute("DELETE FROM receivingsummary WHERE ReceivingNo = 'H7-RR1'");
        TestDatabase.execute("DELETE FROM item WHERE ItemCode = 'H7-I1'");
    }

    @Test
    public void getPDFWritesTheReceivingReportOfTheNumber() throws Exception {
        HashMap map = new HashMap();
        map.put("receivingNo", "H7-RR1");
        File pdf = ReportLoader.getPDF("ReceivingReport", map, em);
        String text = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        assertTrue(text.contains("H7-RR1"));
        assertTrue(text.contains("H7 Item Specs"));
        assertTrue(text.contains("100.00"));
        // The transaction opened for the fill is ended.
        assertFalse(em.getTransaction().isActive());
    }

    /**
     * The print of the receiving screen: the PDF goes to the temp folder; opening it with the
     * Windows shell fails here and is passed over.
     */
    @Test
    public void showReceivingReportWritesThePdfToTheTempFolder() throws Exception {
        File pdf = new File(System.getProperty("java.io.tmpdir"), "ReceivingReport.pdf");
        pdf.delete();
        ReportLoader.showReceivingReport("H7-RR1", em);
        assertTrue(new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1).contains("H7-INV"));
    }

    @Test
    public void loadReportAsExcelWritesTheDatabaseReportToAnXlsxFile() throws Exception {
        long start = System.currentTimeMillis() - 1000;
        HashMap map = new HashMap();
        map.put("receivingNo", "H7-RR1");
        ReportLoader.loadReportAsExcel("ReceivingReport", map, em);
        boolean found = false;
        for (File f : new File(System.getProperty("java.io.tmpdir")).listFiles()) {
            if (f.getName().startsWith("ReceivingReport") && f.getName().endsWith(".xlsx") && f.lastModified() >= start) {
                found |= ReportScreensTest.xlsxText(f).contains("H7 Item Specs");
                f.delete();
            }
        }
        assertTrue(found);
    }

    @Test(timeout = 60000)
    public void deliveriesByShipmentReadsTheDeliveriesOfTheChosenCustomer() throws Exception {
        Deliveries screen = new Deliveries();
        ((BaseLookup) ReportScreensTest.find(screen, "customerCodeField")).setEntity(em.find(Customer.class, "H7-C"));
        ReportScreensTest.click(screen, "deliveriesByShipmentButton");
        String shown = ReportScreensTest.shown("DeliveriesSummaryByShipment");
        assertTrue(shown.contains("|Customer:|H7-C|"));
        assertTrue(shown.contains("|H7-WB1|H7 Vessel|"));
        assertTrue(shown.contains("|Total|3.00|90.00|"));
    }
}
