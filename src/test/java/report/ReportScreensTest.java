package report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import common.LoginInfo;
import common.ReportLoader;

import control.JasperViewPanel;
import control.ResultSetTable;

import entity.Customer;

import form.report.Aging;
import form.report.BaseReport;
import form.report.Deliveries;
import form.report.Statement;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.BeforeClass;
import org.junit.Test;

import support.TestDatabase;

/**
 * The report buttons of the report screens fill their reports from the rows of the screen's
 * table. The table is loaded through its own ResultSetTable from a SELECT of literal values under
 * the column names of the screen's query.
 */
public class ReportScreensTest {

    private static final String DELIVERY = "SELECT 'H7-DR1' `System #`, 'H7-INV1' `INV #`, 'SO1' SONo,"
            + " 'PO1' `C/O`, 'H7 Customer' Customer, 'North' Region, 'Retail' Channel,"
            + " TIMESTAMP '2024-03-01 00:00:00' `Delivery Date`, 'H7 Agent' Agent, 'H7 Brand' Brand,"
            + " 'H7 Item' Description, 'CLS' `Item Class`, 2.0 Dispatched, 2.0 `Delivered Qty`, 'PC' BuyUnit,"
            + " 10.0 Price, 9.5 `Net Price`, 19.0 Amount, 'WB1' WaybillNo, 'V1' VoyageNo, 'VAN1' VanNo,"
            + " 'H7 Forwarder' Forwarder, '3' Bale2, 'H7 Vessel' Vessel, TIMESTAMP '2024-03-02 00:00:00' `Date`,"
            + " 'H7 Print' PrintName, 0.0 Balance, '' Discount, 'Php' currency";
    private static EntityManager em;

    @BeforeClass
    public static void login() {
        em = TestDatabase.login();
    }

    @Test(timeout = 60000)
    public void deliveriesButtonsShowTheirReportsOfTheTableRows() throws Exception {
        Deliveries screen = new Deliveries();
        load(screen, DELIVERY + " UNION ALL " + DELIVERY.replace("H7-INV1", "H7-INV2"));
        click(screen, "dailyReportButtton");
        assertTrue(shown("Daily Delivery").contains("|H7-INV2|"));
        click(screen, "deliveryWithWaybillButton");
        assertTrue(shown("DeliveredWaybill").contains("|H7 Vessel|"));
        click(screen, "deliveredOrderButton");
        assertTrue(shown("CustomerGPM").contains("|Total|4.00|38.00|"));
        click(screen, "itemAgentButton");
        assertTrue(shown("AgentItemVolume").contains("|H7 Agent|"));
        click(screen, "summaryOfDeliveriesButton");
        String summary = shown("DeliveriesSummary");
        // The caller's parameter: the user as "Last, First".
        assertTrue(summary.contains("|Prepared by:|" + LoginInfo.getUser().getLastName() + ", "
                + LoginInfo.getUser().getFirstName() + "|"));
        assertTrue(summary.contains("|Total|4.00|38.00|"));
    }

    @Test(timeout = 60000)
    public void pendingReportsGroupTheRowsAndTotalBalanceAndAmount() throws Exception {
        String row = "SELECT 'H7-SO1' `System #`, 'PO1' `C/O`, 'H7 Customer' Customer, 'North' Region,"
                + " 'Retail' Channel, TIMESTAMP '2024-03-01 00:00:00' `Ordered Date`, 'H7 Agent' Agent,"
                + " 'H7 Brand' Brand, 'H7 Item' Description, 'CLS' `Item Class`, 5.0 `Ordered Qty`,"
                + " 2.0 `Delivered Qty`, 3.0 Balance, 10.0 Price, '' Discount, 10.0 `Net Price`, 50.0 Amount,"
                + " 'rush' Remarks, 'Pending' Status, 'Php' currency";
        ResultSetTable table = new ResultSetTable();
        load(table, row + " UNION ALL " + row.replace("H7 Customer", "H7 Other"));
        ReportLoader.showPendingReport("Doe, Jane", table.getModel());
        assertTrue(shown("PendingReport").contains("|Total|6.00|100.00|"));
        ReportLoader.showPendingPerCustomer("Doe, Jane", table.getModel());
        String perCustomer = shown("PendingPerCustomer");
        assertTrue(perCustomer.contains("|H7 Other|"));
        assertTrue(perCustomer.contains("|Subtotal|3.00|50.00|"));
        ReportLoader.showPendingPerItem("Doe, Jane", table.getModel());
        assertTrue(shown("PendingPerItem").contains("|H7 Item|"));
    }

    @Test(timeout = 60000)
    public void statementButtonsShowTheCustomerAndTheBalanceTotal() throws Exception {
        Statement screen = new Statement();
        Customer customer = new Customer();
        customer.setCustomerName("H7 Customer");
        ((BaseLookup) find(screen, "customerCodeField")).setEntity(customer);
        String row = "SELECT TIMESTAMP '2024-03-01 00:00:00' `Date`, 'H7-DR1' `System #`, 'H7-INV1' `Invoice #`,"
                + " 'R1' `Ref. #`, 'GRP' ItemGroup, 100.0 Amount, 40.0 PaidAmount, 60.0 Balance,"
                + " 'H7 Print' CustomerName, 'PO1' `PO #`";
        load(screen, row + " UNION ALL " + row.replace("H7-INV1", "H7-INV2"));
        click(screen, "statementOfAccountButton");
        String statement = shown("StatementOfAccount");
        assertTrue(statement.contains("|Customer:|H7 Customer|"));
        assertTrue(statement.contains("|Total|120.00|"));
        click(screen, "statementOfAccountButton1");
        assertTrue(shown("StatementOfAccount2").contains("|H7-INV2|"));
    }

    @Test(timeout = 60000)
    public void agingSaveToExcelWritesTheShownRowsToAnXlsxFile() throws Exception {
        long start = System.currentTimeMillis() - 1000;
        Aging screen = new Aging();
        load(screen, "SELECT 'H7C' CustomerCode, 'H7 Aging Customer' CustomerName, 10.0 `Outstanding Balance`,"
                + " 10.0 `Less than 60 days`, 0.0 `60-120 days`, 0.0 `121-150 days`, 0.0 `151-180 days`,"
                + " 0.0 `181-210 days`, 0.0 `More than 210 days`, 'Php' CurrencyCode");
        click(screen, "saveToExcelButton");
        File written = null;
        for (File f : new File(System.getProperty("java.io.tmpdir")).listFiles()) {
            if (f.getName().startsWith("NewAgingReport") && f.getName().endsWith(".xlsx") && f.lastModified() >= start) {
                written = f;
            }
        }
        assertTrue(written != null);
        assertTrue(xlsxText(written).contains("H7 Aging Customer"));
        written.delete();
    }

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
     * Loads the screen's result table with the rows of the SELECT.
     */
    static void load(Container screen, String select) throws Exception {
        load((ResultSetTable) find(screen, "resultTable"), select);
    }

    static void load(ResultSetTable table, String select) throws Exception {
        em.getTransaction().begin();
        try (java.sql.Statement statement = em.unwrap(Connection.class).createStatement()) {
            table.loadResultSet(statement.executeQuery(select));
        } finally {
            em.getTransaction().rollback();
        }
    }

    static Component find(Container parent, String name) {
        for (Component c : parent.getComponents()) {
            if (name.equals(c.getName())) {
                return c;
            }
            if (c instanceof Container && find((Container) c, name) != null) {
                return find((Container) c, name);
            }
        }
        return null;
    }

    static void click(BaseReport screen, String button) {
        ((AbstractButton) find(screen, button)).doClick();
    }

    /**
     * The text of the one-page print in the viewer window opened for the report, which is closed.
     */
    static String shown(String reportName) {
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof JasperViewPanel && frame.isDisplayable()
                    && reportName.equals(((JasperViewPanel) frame).getJasperPrint().getName())) {
                JasperPrint print = ((JasperViewPanel) frame).getJasperPrint();
                frame.dispose();
                assertEquals(1, print.getPages().size());
                StringBuilder text = new StringBuilder("|");
                for (JRPrintElement element : print.getPages().get(0).getElements()) {
                    if (element instanceof JRPrintText) {
                        text.append(((JRPrintText) element).getFullText()).append('|');
                    }
                }
                return text.toString();
            }
        }
        fail("no viewer for " + reportName);
        return null;
    }
}
