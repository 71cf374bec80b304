/*
 * Opens the receiving entry form in a Screen and drives it through its buttons and lookup dialogs
 * against a test database, then checks the stored rows with separate entity managers. A
 * class-level setup seeds H4-coded terms, supplier, items, supplier prices, two purchase orders, a
 * site and two posted receivings, and records the RR and Voucher series counters. The class
 * teardown deletes those rows and every receiving made for the H4 supplier, and puts both counters
 * back. Each test gets a fresh form and Screen, closed after it, and helpers fill fields, add
 * lines or pick lookup rows in one way for all tests.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Supplier;

import form.transaction.ReceivingEntry;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;
import lookup.LookupDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import support.FormDriver;
import support.Screen;
import support.TestDatabase;

/**
 * Receiving entry through its buttons: the form states and their editable fields, the save
 * checks, the series number, approval and the status filter.
 */
public class ReceivingEntryTest {

    /**
     * The invoice number of the main saved receiving; reusing it later triggers the duplicate
     * check.
     */
    private static final String RECEIPT = "H4-INV-1";
    /**
     * Series counters read before any test, so the saves that take numbers can be undone at the
     * end.
     */
    private static long lastNo;
    private static long voucherNo;
    private ReceivingEntry form;
    private Screen screen;

    @BeforeClass
    public static void data() {
        TestDatabase.login();
        TestDatabase.execute("INSERT INTO terms (TermCode, TermDesc, Status) VALUES ('H4T', 'H4 30 days', 'A')");
        TestDatabase.execute("INSERT INTO supplier (SupplierCode, SupplierName, TermCode, Status) VALUES ('H4SUP', 'H4 Supplier', 'H4T', 'A')");
        TestDatabase.execute("INSERT INTO unitofmeasure (UnitOfMeasureCode) VALUES ('H4U')");
        TestDatabase.execute("INSERT INTO item (ItemCode, ItemSpecs, BuyUnit, Status) VALUES ('H4I1', 'H4 One', 'H4U', 'A'), ('H4I2', 'H4 Two', 'H4U', 'A')");
        // The receiving function's item dialog offers P0 items only.
        TestDatabase.execute("INSERT INTO item (ItemCode, ItemSpecs, BuyUnit, Status) VALUES ('P0H4', 'H4 Three', 'H4U', 'A')");
        // Two prices for P0H4: the newest, 3.5, is what a picked item starts with, and searching
        // 2020 in the prices dialog later takes the older 3.
        TestDatabase.execute("INSERT INTO itemsupplier (ItemCode, SupplierCode, PriceDate, Price) VALUES ('P0H4', 'H4SUP', '2020-01-01', 3), ('P0H4', 'H4SUP', '2021-01-01', 3.5)");
        TestDatabase.execute("INSERT INTO purchasingsummary (PurchasingNo, PurchasingDate, CreatedDate, SiteCode, PreparedBy, Status, SupplierCode, CreatedID) VALUES ('H4PO', NOW(), NOW(), 'MAIN', 'admin', 'A', 'H4SUP', 'admin')");
        // H4PO has one line of 5 of H4I2 at 7; a line added from it starts at that ordered
        // quantity.
        TestDatabase.execute("INSERT INTO purchasing (PurchasingNo, ItemCode, ReceiveUnit, OrderQuantity, Price) VALUES ('H4PO', 'H4I2', 'H4U', 5, 7)");
        TestDatabase.execute("INSERT INTO site (SiteCode, SiteName, Status) VALUES ('H4S', 'H4 Site', 'A')");
        // A posted receiving of 60 against a line of another order, which had received 40 before.
        TestDatabase.execute("INSERT INTO purchasingsummary (PurchasingNo, PurchasingDate, CreatedDate, SiteCode, PreparedBy, Status, SupplierCode, CreatedID) VALUES ('H4PO2', NOW(), NOW(), 'MAIN', 'admin', 'A', 'H4SUP', 'admin')");
        TestDatabase.execute("INSERT INTO purchasing (PurchasingID, PurchasingNo, ItemCode, ReceiveUnit, OrderQuantity, ReceivedQuantity, Price) VALUES (4501, 'H4PO2', 'H4I1', 'H4U', 100, 100, 7)");
        TestDatabase.execute("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, ActualReceivedDate, SiteCode, TypeCode, TermCode, Status, ReceiptNo, SupplierCode, PreparedBy) VALUES "
                + "('H4RR1', NOW(), NOW(), 'MAIN', 'RR', 'H4T', 'A', 'H4-INV-4', 'H4SUP', 'admin'), ('H4RR2', NOW(), NOW(), 'MAIN', 'RR', 'H4T', 'A', 'H4-INV-5', 'H4SUP', 'admin')");
        TestDatabase.execute("INSERT INTO receiving (ReceivingNo, ItemCode, PurchasingID, ReceivingUnit, ReceivedQuantity, Price) VALUES "
                + "('H4RR1', 'H4I1', 4501, 'H4U', 40, 7), ('H4RR2', 'H4I1', 4501, 'H4U', 60, 7)");
        // Read after seeding, so the teardown can restore the counters that the saves in the tests
        // move forward.
        lastNo = seriesNo("RR");
        voucherNo = seriesNo("Voucher");
    }

    /**
     * Reads the last number of a series for site MAIN through a manager of its own, closed even
     * when the query fails; getSingleResult throws if there is no such row.
     */
    private static long seriesNo(String series) {
        EntityManager em = TestDatabase.entityManager();
        try {
            return ((Number) em.createNativeQuery("SELECT LastNo FROM series WHERE SeriesCode = ? AND SiteCode = 'MAIN'")
                    .setParameter(1, series).getSingleResult()).longValue();
        } finally {
            em.close();
        }
    }

    @AfterClass
    public static void removeData() {
        // Receivings are found by supplier rather than by number, so those numbered from the
        // series during the tests are removed too; lines go before their headers.
        TestDatabase.execute("DELETE FROM receiving WHERE ReceivingNo IN (SELECT ReceivingNo FROM receivingsummary WHERE SupplierCode = 'H4SUP')");
        TestDatabase.execute("DELETE FROM receivingsummary WHERE SupplierCode = 'H4SUP'");
        TestDatabase.execute("DELETE FROM purchasing WHERE PurchasingNo LIKE 'H4PO%'");
        TestDatabase.execute("DELETE FROM purchasingsummary WHERE PurchasingNo LIKE 'H4PO%'");
        TestDatabase.execute("DELETE FROM itemsupplier WHERE SupplierCode = 'H4SUP'");
        TestDatabase.execute("DELETE FROM site WHERE SiteCode = 'H4S'");
        TestDatabase.execute("DELETE FROM item WHERE ItemCode LIKE 'H4I%' OR ItemCode = 'P0H4'");
        TestDatabase.execute("DELETE FROM unitofmeasure WHERE UnitOfMeasureCode = 'H4U'");
        TestDatabase.execute("DELETE FROM supplier WHERE SupplierCode = 'H4SUP'");
        TestDatabase.execute("DELETE FROM terms WHERE TermCode = 'H4T'");
        // Restores both counters to the values read before the tests ran.
        TestDatabase.execute("UPDATE series SET LastNo = ? WHERE SeriesCode = 'RR' AND SiteCode = 'MAIN'", lastNo);
        TestDatabase.execute("UPDATE series SET LastNo = ? WHERE SeriesCode = 'Voucher' AND SiteCode = 'MAIN'", voucherNo);
    }

    @Before
    public void open() {
        // Each test starts from a new form in the Receiving function.
        form = new ReceivingEntry(ReceivingEntry.FormFunction.Receiving);
        form.setTitle("Receiving Entry");
        screen = new Screen(form);
    }

    @After
    public void close() {
        screen.close();
    }

    private Receivingsummary selected() {
        // The record the form's list points to; after add this is the new, unsaved one.
        return (Receivingsummary) form.fetchEntityFromList();
    }

    /**
     * Fills the header the way the user does, through its fields.
     */
    private void fillHeader(final String receipt) {
        // Found through the form's own manager, so the supplier is managed by the same manager as
        // the record being edited.
        final Supplier supplier = form.getBaseEntityManager().find(Supplier.class, "H4SUP");
        Screen.run(new Runnable() {
            public void run() {
                ((BaseLookup) screen.find("supplierCodeField")).setEntity(supplier);
                ((JTextField) screen.find("receiptNoField")).setText(receipt);
                ((JDateChooser) screen.find("documentDateField")).setDate(new Date());
                ((JDateChooser) screen.find("receivedDateField")).setDate(new Date());
            }
        });
    }

    private void addLine(Receivingsummary summary, String itemCode, double quantity, double price) {
        Item item = form.getBaseEntityManager().find(Item.class, itemCode);
        Receiving receiving = new Receiving();
        receiving.setReceivingNo(summary);
        receiving.setItemCode(item);
        receiving.setReceivingUnit(item.getBuyUnit());
        receiving.setReceivedQuantity(quantity);
        receiving.setPrice(price);
        // Added straight to the header's list; the table shows it only after the rebuild below.
        summary.getReceivingList().add(receiving);
        // The lines table is rebuilt from the header, as after the item dialog.
        Screen.run(new Runnable() {
            public void run() {
                ((BaseForm) form).rowSelectionChanged();
            }
        });
    }

    /**
     * Clicks the button and, in the lookup dialog it opens, takes the first row matching the
     * search text, as a double click does.
     */
    private void pick(String button, final String search) throws Exception {
        // The handler is registered before the click because the click opens the dialog; get waits
        // up to 30 seconds and surfaces any failure thrown in the handler.
        Future<?> picked = FormDriver.<LookupDialog, Void>onNextDialog(dialog -> {
            dialog.setTextFieldText(search);
            // Loading after setting the search text filters the rows, so row 0 is the wanted
            // match.
            dialog.loadData();
            ((JTable) FormDriver.find(dialog.getContentPane(), "table")).setRowSelectionInterval(0, 0);
            dialog.returnValue();
            return null;
        });
        screen.click(button);
        picked.get(30, TimeUnit.SECONDS);
    }

    private void selectHeader() {
        Screen.run(new Runnable() {
            public void run() {
                ((JTable) screen.find("summaryTable")).setRowSelectionInterval(0, 0);
            }
        });
    }

    private void selectLine(final int row) {
        Screen.run(new Runnable() {
            public void run() {
                ((JTable) screen.find("receivingTable")).setRowSelectionInterval(row, row);
            }
        });
    }

    @Test
    public void addOpensTheHeaderFieldsAndCancelDropsTheNewRecord() {
        // In NORMAL state only add is offered, and the header fields stay closed.
        assertTrue(screen.enabled("addButton"));
        assertFalse(screen.enabled("saveButton"));
        assertFalse(screen.enabled("supplierCodeField"));
        // Kept to show that cancel leaves the list with as many rows as before.
        int rows = ((JTable) screen.find("summaryTable")).getRowCount();

        screen.click("addButton");
        assertEquals(BaseForm.FormState.ADD, form.formState);
        assertTrue(screen.enabled("supplierCodeField"));
        assertTrue(screen.enabled("receiptNoField"));
        assertTrue(screen.enabled("saveButton"));
        assertTrue(screen.enabled("cancelButton"));
        assertFalse(screen.enabled("addButton"));
        assertFalse(screen.enabled("approveButton"));
        // The list cannot move to another record while one is being added.
        assertFalse(screen.enabled("summaryTable"));
        // A new record starts as a draft with status N.
        assertEquals('N', selected().getStatus());

        screen.click("cancelButton");
        assertEquals(BaseForm.FormState.NORMAL, form.formState);
        assertFalse(screen.enabled("supplierCodeField"));
        assertTrue(screen.enabled("summaryTable"));
        assertEquals(rows, ((JTable) screen.find("summaryTable")).getRowCount());
    }

    @Test
    public void saveRefusesARecordWithASaveError() throws Exception {
        screen.click("addButton");
        assertEquals("Supplier is required.", screen.clickAndAnswer("saveButton", JOptionPane.OK_OPTION));
        assertEquals(BaseForm.FormState.ADD, form.formState);
        // The refused record has no number; the other tests show that a number is given on a
        // successful save.
        assertEquals(null, selected().getReceivingNo());
        screen.click("cancelButton");
    }

    /**
     * Two numbers taken in one transaction follow each other; a rollback gives them back.
     */
    @Test
    public void seriesNumbersFollowEachOtherAndRollBackWithTheSave() {
        EntityManager em = form.getBaseEntityManager();
        em.getTransaction().begin();
        // Both calls run in one transaction, so the second one counts on from the first.
        String first = form.generateTransactionSeries("RR", "MAIN", new Date());
        String second = form.generateTransactionSeries("RR", "MAIN", new Date());
        em.getTransaction().rollback();
        assertTrue(first.startsWith("RRMAIN"));
        // The last five characters hold the counter: a first number ending 00041 makes the second
        // end 00042.
        assertEquals(Long.parseLong(first.substring(first.length() - 5)) + 1, Long.parseLong(second.substring(second.length() - 5)));
        em.getTransaction().begin();
        // The rollback undid both increments, so a new transaction gets the first number again.
        assertEquals(first, form.generateTransactionSeries("RR", "MAIN", new Date()));
        em.getTransaction().rollback();
    }

    @Test
    public void receivingWithTwoItemsIsSavedNumberedAndApproved() throws Exception {
        screen.click("addButton");
        fillHeader(RECEIPT);
        Receivingsummary summary = selected();
        addLine(summary, "H4I1", 10, 2.5);
        addLine(summary, "H4I2", 4, 10);
        // The save takes the next counter value: RR, the site, the year and month as yyMM, then
        // five digits, so a LastNo of 41 gives the suffix 00042.
        long next = seriesNo("RR") + 1;
        screen.click("saveButton");
        assertEquals(BaseForm.FormState.NORMAL, form.formState);
        String number = summary.getReceivingNo();
        assertEquals("RRMAIN" + new java.text.SimpleDateFormat("yyMM").format(new Date())
                + new java.text.DecimalFormat("00000").format(next), number);
        assertEquals(number, ((JTextField) screen.find("receivingNoField")).getText());
        // Both added lines show in the table after the save.
        assertEquals(2, ((JTable) screen.find("receivingTable")).getRowCount());

        // Editing a draft opens the header fields again; its save stamps the record as updated.
        screen.click("editButton");
        assertEquals(BaseForm.FormState.EDIT, form.formState);
        assertTrue(screen.enabled("remarksField"));
        assertFalse(screen.enabled("addButton"));
        // The received quantity and the unit of a line can be changed while editing only.
        assertTrue(((JTable) screen.find("receivingTable")).isCellEditable(0, 2));
        assertTrue(((JTable) screen.find("receivingTable")).isCellEditable(0, 3));
        Screen.run(new Runnable() {
            public void run() {
                ((JTextField) screen.find("remarksField")).setText("H4 edited");
            }
        });
        screen.click("saveButton");
        assertEquals(BaseForm.FormState.NORMAL, form.formState);

        // Back in NORMAL the quantity column is closed again, and the saved draft can be approved.
        assertFalse(((JTable) screen.find("receivingTable")).isCellEditable(0, 2));
        assertTrue(screen.enabled("approveButton"));
        assertEquals(number + " has been approved.", screen.clickAndAnswer("approveButton", JOptionPane.OK_OPTION));

        EntityManager em = TestDatabase.entityManager();
        // Read through a fresh manager so the committed values are checked.
        Receivingsummary stored = em.find(Receivingsummary.class, number);
        assertEquals('A', stored.getStatus());
        assertEquals(TestDatabase.USER, stored.getApprovedBy().getUserCode());
        assertEquals(2, stored.getReceivingList().size());
        assertEquals("H4 edited", stored.getRemarks());
        assertEquals(TestDatabase.USER, stored.getUpdatedID());
        // Approval records the line's price of 2.5 as the item's last receiving price.
        assertEquals(2.5, em.find(Item.class, "H4I1").getLastReceivingPrice(), 0);
        em.close();

        // The status filter finds the approved record among the posted ones only.
        ((JTextField) screen.find("documentNoFilter")).setText(RECEIPT);
        ((JComboBox) screen.find("statusFilter")).setSelectedItem("Draft");
        // The approved record is no longer a draft, so the Draft filter returns no rows.
        screen.click("filterButton");
        assertEquals(0, ((JTable) screen.find("summaryTable")).getRowCount());
        ((JComboBox) screen.find("statusFilter")).setSelectedItem("Posted");
        screen.click("filterButton");
        assertEquals(1, ((JTable) screen.find("summaryTable")).getRowCount());

        // A second record with the same invoice number from the same supplier is refused.
        screen.click("addButton");
        fillHeader(RECEIPT);
        addLine(selected(), "H4I1", 1, 1);
        // The refusal comes at save, and the form stays in ADD with the record unsaved.
        assertEquals("Invoice # " + RECEIPT + " already exist.", screen.clickAndAnswer("saveButton", JOptionPane.OK_OPTION));
        assertEquals(BaseForm.FormState.ADD, form.formState);
        screen.click("cancelButton");

        // Deleting keeps the record with status C.
        selectHeader();
        // Two dialogs follow: YES confirms the delete and OK closes the notice; their texts come
        // back joined by a newline.
        assertEquals("Are you sure you want to delete this record?\nRecord deleted.",
                screen.clickAndAnswer("deleteButton", JOptionPane.YES_OPTION, JOptionPane.OK_OPTION));
        em = TestDatabase.entityManager();
        // The row stays in the table with status C instead of being removed.
        assertEquals('C', em.find(Receivingsummary.class, number).getStatus());
        em.close();
    }

    /**
     * Deleting a posted receiving gives its order line the quantity back, also after a declined
     * delete rolled the form's records back.
     */
    @Test
    public void deleteAfterADeclinedDeleteGivesTheOrderItsQuantityBack() throws Exception {
        ((JTextField) screen.find("documentNoFilter")).setText("H4-INV-5");
        ((JComboBox) screen.find("statusFilter")).setSelectedItem("Posted");
        screen.click("filterButton");
        selectHeader();
        // Answering NO shows only the question and deletes nothing.
        assertEquals("Are you sure you want to delete this record?", screen.clickAndAnswer("deleteButton", JOptionPane.NO_OPTION));
        assertEquals("Are you sure you want to delete this record?\nRecord deleted.",
                screen.clickAndAnswer("deleteButton", JOptionPane.YES_OPTION, JOptionPane.OK_OPTION));
        EntityManager em = TestDatabase.entityManager();
        // Deleting H4RR2 takes its 60 back from the 100 received: 100 - 60 = 40.
        assertEquals(40.0, em.find(entity.Purchasing.class, 4501L).getReceivedQuantity(), 0);
        em.close();
    }

    /**
     * Lines through the dialogs: an item with its newest supplier price, a purchase-order line at
     * its ordered quantity; an older supplier price and another site taken for a line, a line
     * deleted. Receiving more than ordered needs remarks; the save counts the receipt on the
     * order, and the print writes the report of the number.
     */
    @Test
    public void linesFromTheDialogsAreSavedAndPrinted() throws Exception {
        screen.click("addButton");
        fillHeader("H4-INV-2");
        // The P0 item starts at its newest supplier price, 3.5, in column 5; the H4PO line comes
        // in at its ordered 5 in column 2.
        pick("addItemButton", "P0H4");
        pick("addPOButton", "H4PO");
        final JTable lines = (JTable) screen.find("receivingTable");
        assertEquals(3.5, lines.getValueAt(0, 5));
        assertEquals(5.0, lines.getValueAt(1, 2));
        // With the first line selected, the prices dialog gives it the 2020 price of 3 and the
        // site dialog moves it to H4S.
        selectLine(0);
        pick("pricesButton", "2020");
        pick("changeSiteButton", "H4S");
        // A third line is added and deleted again; the stored first line keeps the price and site
        // set above, so the new line is the one removed.
        pick("addItemButton", "P0H4");
        screen.click("deleteDetailButton");
        assertEquals(2, lines.getRowCount());
        Screen.run(new Runnable() {
            public void run() {
                // Raising the order line to 6 against the 5 ordered makes the save ask for
                // remarks.
                lines.setValueAt(6.0, 1, 2);
            }
        });
        assertEquals("Received is more than order quantity, please input remarks!",
                screen.clickAndAnswer("saveButton", JOptionPane.OK_OPTION));
        Screen.run(new Runnable() {
            public void run() {
                ((JTextField) screen.find("remarksField")).setText("H4 over");
            }
        });
        screen.click("saveButton");
        assertEquals(BaseForm.FormState.NORMAL, form.formState);
        String number = selected().getReceivingNo();

        EntityManager em = TestDatabase.entityManager();
        // The save added the 6 received to the order line's received quantity, which was not set
        // when seeded.
        assertEquals(6.0, ((Number) em.createNativeQuery("SELECT ReceivedQuantity FROM purchasing WHERE PurchasingNo = 'H4PO'").getSingleResult()).doubleValue(), 0);
        List<Receiving> stored = em.find(Receivingsummary.class, number).getReceivingList();
        assertEquals(2, stored.size());
        assertEquals(3.0, stored.get(0).getPrice(), 0);
        assertEquals("H4S", stored.get(0).getReceivingSite().getSiteCode());
        em.close();

        // An old report file is deleted first, so the text read below comes from this print; the
        // report is expected in the temp folder.
        File pdf = new File(System.getProperty("java.io.tmpdir"), "ReceivingReport.pdf");
        pdf.delete();
        screen.click("printButton");
        // Page 1 of the report holds the receiving number.
        assertTrue(new com.lowagie.text.pdf.parser.PdfTextExtractor(new com.lowagie.text.pdf.PdfReader(pdf.getPath())).getTextFromPage(1).contains(number));
    }

    /**
     * Voucher and Expenses offer items by their Inventory flag, not by the P0 code; both list
     * Voucher records, but only Voucher entry numbers new records from the Voucher series.
     */
    @Test
    public void voucherAndExpensesEntries() throws Exception {
        // The Receiving form is closed and a Voucher form opened in its place; the last form
        // opened is closed by the After method.
        close();
        form = new ReceivingEntry(ReceivingEntry.FormFunction.Voucher);
        form.setTitle("Voucher Entry");
        screen = new Screen(form);
        screen.click("addButton");
        fillHeader("H4-INV-3");
        pick("addItemButton", "H4I1");
        long next = seriesNo("Voucher") + 1;
        screen.click("saveButton");
        // A voucher is numbered CV, then the site, yyMM and the next Voucher counter.
        assertEquals("CVMAIN" + new java.text.SimpleDateFormat("yyMM").format(new Date())
                + new java.text.DecimalFormat("00000").format(next), selected().getReceivingNo());
        close();

        form = new ReceivingEntry(ReceivingEntry.FormFunction.Expenses);
        form.setTitle("Expenses Entry");
        screen = new Screen(form);
        ((JTextField) screen.find("documentNoFilter")).setText("H4-INV-3");
        screen.click("filterButton");
        // The voucher saved above is listed in the Expenses form as well.
        assertEquals(1, ((JTable) screen.find("summaryTable")).getRowCount());
        screen.click("addButton");
        // A new Expenses record gets type RR.
        assertEquals("RR", selected().getTypeCode().getTypeCode());
        screen.click("cancelButton");
    }
}
