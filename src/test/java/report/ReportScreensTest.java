/*
 * Drives the report screens against rows seeded once for the class: a customer, an item in a
 * group, and two withdrawals. The load helpers open a screen from the main menu, set the customer
 * lookup to R7-C and press Load. The click helper presses a named button on the event thread. The
 * shown helper finds the viewer window titled with the report name, takes its print, closes the
 * window and flattens the texts of the single page into a pipe-separated string. Assertions can
 * then match neighbouring cells such as |Total|3.00|90.00|. The xlsxText helper joins every entry
 * of an xlsx file for text search, and ReceivingReportTest uses it as well.
 */
package report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.toedter.calendar.JDateChooser;
import common.LoginInfo;
import common.ReportLoader;

import control.JasperViewPanel;

import entity.Currency;
import entity.Customer;

import form.report.Aging;
import form.report.BaseReport;
import form.report.Deliveries;
import form.report.PendingOrder;
import form.report.Statement;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Scanner;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import support.FormDriver;
import support.Screen;
import support.TestDatabase;

/**
 * The report buttons of the report screens fill their reports from the rows the screen loaded:
 * one pending order line and one delivery line of a customer of its own, chosen in the screen.
 * Both are dated today, the To day of the screens, which takes rows of that day.
 */
public class ReportScreensTest {

    /**
     * Set at login in insertRows; used to find the customer and currency entities set into the
     * lookups.
     */
    private static EntityManager em;

    @BeforeClass
    public static void insertRows() {
        em = TestDatabase.login();
        // The group is inserted before the item that refers to it; the customer has a distinct
        // print name, so StatementOfAccount2 can be told apart by R7 Print.
        TestDatabase.execute("INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc) VALUES ('R7-G', 'R7 Brand')");
        TestDatabase.execute("INSERT INTO item (ItemCode, ItemSpecs, ItemGroupCode) VALUES ('R7-I', 'R7 Item', 'R7-G')");
        TestDatabase.execute("INSERT INTO customer (CustomerCode, CustomerName, PrintName, Status)"
                + " VALUES ('R7-C', 'R7 Customer', 'R7 Print', 'A')");
        // R7-DR releases 5 and delivers 2, leaving the 3 open that the pending reports total
        // against its stored amount of 50.
        TestDatabase.execute("INSERT INTO withdrawalsummary (WithdrawalNo, TypeCode, Status, CustomerCode, SiteCode,"
                + " DeliveryDate, PONo) VALUES ('R7-DR', 'DR', 'A', 'R7-C', 'MAIN', NOW(), 'R7-PO')");
        TestDatabase.execute("INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, DeliveredQuantity, Price, Net,"
                + " Amount) VALUES ('R7-DR', 'R7-I', 5, 2, 10, 10, 50)");
        // R7-DRT is documented yesterday but delivered today, in Php, with a waybill and vessel;
        // its 3 at 30 for 90 is the only line in the delivery totals.
        TestDatabase.execute("INSERT INTO withdrawalsummary (WithdrawalNo, TypeCode, Status, CustomerCode, SiteCode, DocumentNo,"
                + " DocumentDate, DeliveryDate, Currency, ShipDate, WaybillNo, Vessel) VALUES ('R7-DRT', 'DRT', 'A', 'R7-C',"
                + " 'MAIN', 'R7-INV', NOW() - INTERVAL 1 DAY, NOW(), 'Php', '2024-03-02', 'R7-WB', 'R7 Vessel')");
        TestDatabase.execute("INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, Price, Net, Amount)"
                + " VALUES ('R7-DRT', 'R7-I', 3, 30, 30, 90)");
    }

    @AfterClass
    public static void deleteRows() {
        // Lines are deleted before their headers, and the item before its group.
        TestDatabase.execute("DELETE FROM withdrawal WHERE WithdrawalNo IN ('R7-DR', 'R7-DRT')");
        TestDatabase.execute("DELETE FROM withdrawalsummary WHERE WithdrawalNo IN ('R7-DR', 'R7-DRT')");
        TestDatabase.execute("DELETE FROM customer WHERE CustomerCode = 'R7-C'");
        TestDatabase.execute("DELETE FROM item WHERE ItemCode = 'R7-I'");
        TestDatabase.execute("DELETE FROM itemgroup WHERE ItemGroupCode = 'R7-G'");
    }

    @Test(timeout = 60000)
    public void deliveriesButtonsShowTheirReportsOfTheLoadedRows() throws Exception {
        Deliveries screen = load("deliveriesMenuItem");
        click(screen, "dailyReportButtton");
        String daily = shown("Daily Delivery");
        // The caller's parameter: the user as "Last, First".
        assertTrue(daily.contains("|Prepared by:|" + LoginInfo.getUser().getLastName() + ", "
                + LoginInfo.getUser().getFirstName() + "|"));
        assertTrue(daily.contains("|R7-INV|R7 Customer|"));
        click(screen, "deliveryWithWaybillButton");
        assertTrue(shown("DeliveredWaybill").contains("|R7-WB|"));
        click(screen, "deliveredOrderButton");
        // 3.00 and 90.00 are the quantity and amount of R7-DRT alone.
        assertTrue(shown("CustomerGPM").contains("|Total|3.00|90.00|"));
        click(screen, "itemAgentButton");
        assertTrue(shown("AgentItemVolume").contains("|R7 Brand|R7 Item|"));
        click(screen, "summaryOfDeliveriesButton");
        assertTrue(shown("DeliveriesSummary").contains("|Total|3.00|90.00|"));
        // This one reads the database with the screen's filters.
        click(screen, "deliveriesByShipmentButton");
        String byShipment = shown("DeliveriesSummaryByShipment");
        assertTrue(byShipment.contains("|Customer:|R7-C|"));
        assertTrue(byShipment.contains("|R7-WB|R7 Vessel|"));
        assertTrue(byShipment.contains("|Total|3.00|90.00|"));
    }

    @Test(timeout = 60000)
    public void pendingButtonsShowTheOpenBalanceAndAmount() throws Exception {
        PendingOrder screen = load("pendingOrdersMenuItem");
        click(screen, "itemCustomerButtton");
        // 3.00 open (5 released less 2 delivered) against R7-DR's amount of 50.00.
        assertTrue(shown("PendingReport").contains("|Total|3.00|50.00|"));
        click(screen, "printAgentGPM");
        String perCustomer = shown("PendingPerCustomer");
        assertTrue(perCustomer.contains("|R7 Customer|"));
        assertTrue(perCustomer.contains("|Subtotal|3.00|50.00|"));
        click(screen, "customerGPMButton");
        assertTrue(shown("PendingPerItem").contains("|R7 Item|"));
    }

    @Test(timeout = 60000)
    public void statementButtonsShowTheCustomerAndTheBalanceTotal() throws Exception {
        Statement screen = (Statement) FormDriver.open("statementMenuItem");
        // Without a customer both buttons ask for one.
        Future<String> messages = Screen.answer(JOptionPane.OK_OPTION, JOptionPane.OK_OPTION);
        click(screen, "statementOfAccountButton");
        click(screen, "statementOfAccountButton1");
        assertEquals("Customer cannot be empty.\nCustomer cannot be empty.", messages.get(30, TimeUnit.SECONDS));
        ((JDateChooser) FormDriver.find(screen, "toDateField")).setDate(new Date());
        load(screen);
        click(screen, "statementOfAccountButton");
        String statement = shown("StatementOfAccount");
        assertTrue(statement.contains("|Customer:|R7 Customer|"));
        // 90.00 is R7-DRT's amount.
        assertTrue(statement.contains("|Total|90.00|"));
        click(screen, "statementOfAccountButton1");
        assertTrue(shown("StatementOfAccount2").contains("|R7 Print|90.00|"));
    }

    @Test(timeout = 60000)
    public void agingLoadsTheOpenBalanceInItsBucketAndSavesItToAnXlsxFile() throws Exception {
        long start = System.currentTimeMillis() - 1000;
        Aging aging = load("agingMenuItem");
        JTable table = (JTable) FormDriver.find(aging, "resultTable");
        assertEquals("R7 Customer", table.getValueAt(0, 1));
        // Column 3 holds the customer's open balance, here the 90 of R7-DRT.
        assertEquals(90.0, table.getValueAt(0, 3));
        click(aging, "copyButton");
        // The Copy button puts the table on the system clipboard as text.
        assertTrue(Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor).toString().contains("R7 Customer"));
        click(aging, "saveToExcelButton");
        File written = null;
        // The start was backed off a second, and the last matching file found is the one checked
        // and then deleted.
        for (File f : new File(System.getProperty("java.io.tmpdir")).listFiles()) {
            if (f.getName().startsWith("NewAgingReport") && f.getName().endsWith(".xlsx") && f.lastModified() >= start) {
                written = f;
            }
        }
        assertTrue(written != null);
        assertTrue(xlsxText(written).contains("R7 Customer"));
        written.delete();

        // With a currency chosen, an open return (20) of the delivery and a counter of that
        // currency (40 open) still count.
        TestDatabase.execute("INSERT INTO withdrawalreturn (ReturnNo, ReturnDate, CustomerCode, Amount, Status) VALUES ('R7-RET', CURDATE(), 'R7-C', 20, 'A')");
        // The detail links the return to R7-DRT's line by its generated WithdrawalID.
        TestDatabase.execute("INSERT INTO withdrawalreturndetail (ReturnNo, WithdrawalID, Quantity) SELECT 'R7-RET', WithdrawalID, 1 FROM withdrawal WHERE WithdrawalNo = 'R7-DRT'");
        // A counter of 50 with 10 paid leaves 40 open in Php.
        TestDatabase.execute("INSERT INTO counter (CounterNo, CounterDate, CreatedID, CreatedDate, Status, Vatable, Type, CustomerCode, Amount, PaidAmount, Currency)"
                + " VALUES ('R7-CR', CURDATE(), 'admin', NOW(), 'A', 1, 'CR', 'R7-C', 50, 10, 'Php')");
        try {
            ((BaseLookup) FormDriver.find(aging, "currencyCodeField")).setEntity(em.find(Currency.class, "Php"));
            click(aging, "loadButton");
            // 110 is R7-DRT's 90, less the 20 return, plus the counter's 40 open.
            assertEquals(110.0, table.getValueAt(0, 3));
        } finally {
            // Runs even when the assertion fails, so the extra return and counter never outlive
            // this test.
            TestDatabase.execute("DELETE FROM withdrawalreturndetail WHERE ReturnNo = 'R7-RET'");
            TestDatabase.execute("DELETE FROM withdrawalreturn WHERE ReturnNo = 'R7-RET'");
            TestDatabase.execute("DELETE FROM counter WHERE CounterNo = 'R7-CR'");
        }
    }

    @Test(timeout = 60000)
    public void aBeanListFillsTheReportFromTheBeansProperties() throws Exception {
        // A single map is the only element of the data list, and its keys Agent and Amount supply
        // the report's fields.
        HashMap<String, Object> bean = new HashMap<>();
        bean.put("Agent", "R7 Agent");
        bean.put("Amount", 90.0);
        ReportLoader.loadReport("AgentItemVolume", Collections.singletonList(bean));
        assertTrue(shown("AgentItemVolume").contains("|R7 Agent|"));
    }

    /**
     * Opens the screen from the main window's menu, chooses the test customer and clicks Load.
     */
    @SuppressWarnings("unchecked")
    private static <T extends BaseReport> T load(String menuItem) throws Exception {
        // The opened frame is cast to the screen type the caller expects.
        return load((T) FormDriver.open(menuItem));
    }

    /**
     * The customer is set straight into the lookup rather than picked through its dialog, then
     * Load is pressed.
     */
    private static <T extends BaseReport> T load(T screen) throws Exception {
        ((BaseLookup) FormDriver.find(screen, "customerCodeField")).setEntity(em.find(Customer.class, "R7-C"));
        click(screen, "loadButton");
        return screen;
    }

    /**
     * For each entry, the \A delimiter makes next() read the rest of the current entry as one
     * token; the Scanner is left open so the zip stream moves on to the next entry.
     */
    static String xlsxText(File file) throws Exception {
        StringBuilder text = new StringBuilder();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                text.append(new Scanner(zip, "UTF-8").useDelimiter("\\A").next());
            }
        }
        return text.toString();
    }

    /**
     * Blocks until any modal dialog the button opens is closed.
     */
    static void click(BaseReport screen, String button) throws Exception {
        FormDriver.click((AbstractButton) FormDriver.find(screen, button));
    }

    /**
     * The text of the one-page print in the viewer window opened for the report, which is closed.
     */
    static String shown(String reportName) throws Exception {
        // Only displayable frames are considered, so viewers disposed by earlier calls are
        // skipped; the first frame whose title matches wins.
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof JasperViewPanel && frame.isDisplayable() && reportName.equals(frame.getTitle())) {
                // The viewer keeps its print in its controller.
                Field context = JRViewer.class.getDeclaredField("viewerContext");
                // The field is private, so access checks are turned off before reading it.
                context.setAccessible(true);
                // Component 0 of the viewer window's content pane is taken as the JRViewer whose
                // controller holds the print.
                JasperPrint print = ((JRViewerController) context.get(((JasperViewPanel) frame).getContentPane().getComponent(0))).getJasperPrint();
                // Disposed before the page check, so the window closes even when that assertion
                // fails.
                frame.dispose();
                assertEquals(1, print.getPages().size());
                // Starts with a pipe and adds one after each text, so every value is fenced on
                // both sides and contains() matches whole cells.
                StringBuilder text = new StringBuilder("|");
                for (JRPrintElement element : print.getPages().get(0).getElements()) {
                    if (element instanceof JRPrintText) {
                        text.append(((JRPrintText) element).getFullText()).append('|');
                    }
                }
                return text.toString();
            }
        }
        // fail throws, so the return after it is never reached.
        fail("no viewer for " + reportName);
        return null;
    }
}
