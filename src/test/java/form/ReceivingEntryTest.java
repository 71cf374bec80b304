package form;

import support.Screen;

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

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import support.TestDatabase;

/**
 * Receiving entry through its buttons: the form states and their editable fields, the save
 * checks, the series number, approval and the status filter.
 */
public class ReceivingEntryTest {

    private static final String RECEIPT = "H4-INV-1";
    private static long lastNo;
    private ReceivingEntry form;
    private Screen screen;

    @BeforeClass
    public static void data() {
        TestDatabase.login();
        TestDatabase.execute("INSERT INTO terms (TermCode, TermDesc, Status) VALUES ('H4T', 'H4 30 days', 'A')");
        TestDatabase.execute("INSERT INTO supplier (SupplierCode, SupplierName, TermCode, Status) VALUES ('H4SUP', 'H4 Supplier', 'H4T', 'A')");
        TestDatabase.execute("INSERT INTO unitofmeasure (UnitOfMeasureCode) VALUES ('H4U')");
        TestDatabase.execute("INSERT INTO item (ItemCode, ItemSpecs, BuyUnit, Status) VALUES ('H4I1', 'H4 One', 'H4U', 'A'), ('H4I2', 'H4 Two', 'H4U', 'A')");
        EntityManager em = TestDatabase.entityManager();
        lastNo = ((Number) em.createNativeQuery("SELECT LastNo FROM series WHERE SeriesCode = 'RR' AND SiteCode = 'MAIN'").getSingleResult()).longValue();
        em.close();
    }

    @AfterClass
    public static void removeData() {
        TestDatabase.execute("DELETE FROM receiving WHERE ReceivingNo IN (SELECT ReceivingNo FROM receivingsummary WHERE SupplierCode = 'H4SUP')");
        TestDatabase.execute("DELETE FROM receivingsummary WHERE SupplierCode = 'H4SUP'");
        TestDatabase.execute("DELETE FROM item WHERE ItemCode LIKE 'H4I%'");
        TestDatabase.execute("DELETE FROM unitofmeasure WHERE UnitOfMeasureCode = 'H4U'");
        TestDatabase.execute("DELETE FROM supplier WHERE SupplierCode = 'H4SUP'");
        TestDatabase.execute("DELETE FROM terms WHERE TermCode = 'H4T'");
        TestDatabase.execute("UPDATE series SET LastNo = ? WHERE SeriesCode = 'RR' AND SiteCode = 'MAIN'", lastNo);
    }

    @Before
    public void open() {
        form = new ReceivingEntry(ReceivingEntry.FormFunction.Receiving);
        form.setTitle("Receiving Entry");
        screen = new Screen(form);
    }

    @After
    public void close() {
        screen.close();
    }

    private Receivingsummary selected() {
        return (Receivingsummary) form.fetchEntityFromList();
    }

    /**
     * Fills the header the way the user does, through its fields.
     */
    private void fillHeader(final String receipt) {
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
        summary.getReceivingList().add(receiving);
        // The lines table is rebuilt from the header, as after the item dialog.
        Screen.run(new Runnable() {
            public void run() {
                ((BaseForm) form).rowSelectionChanged();
            }
        });
    }

    @Test
    public void addOpensTheHeaderFieldsAndCancelDropsTheNewRecord() {
        assertTrue(screen.enabled("addButton"));
        assertFalse(screen.enabled("saveButton"));
        assertFalse(screen.enabled("supplierCodeField"));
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
        String first = form.generateTransactionSeries("RR", "MAIN", new Date());
        String second = form.generateTransactionSeries("RR", "MAIN", new Date());
        em.getTransaction().rollback();
        assertTrue(first.startsWith("RRMAIN"));
        assertEquals(Long.parseLong(first.substring(first.length() - 5)) + 1, Long.parseLong(second.substring(second.length() - 5)));
        em.getTransaction().begin();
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
        screen.click("saveButton");
        assertEquals(BaseForm.FormState.NORMAL, form.formState);
        String number = summary.getReceivingNo();
        assertEquals("RRMAIN" + new java.text.SimpleDateFormat("yyMM").format(new Date())
                + new java.text.DecimalFormat("00000").format(lastNo + 1), number);
        assertEquals(number, ((JTextField) screen.find("receivingNoField")).getText());
        assertEquals(2, ((JTable) screen.find("receivingTable")).getRowCount());

        // Editing a draft opens the header fields again; its save stamps the record as updated.
        screen.click("editButton");
        assertEquals(BaseForm.FormState.EDIT, form.formState);
        assertTrue(screen.enabled("remarksField"));
        assertFalse(screen.enabled("addButton"));
        // The received quantity of a line can be changed while editing only.
        assertTrue(((JTable) screen.find("receivingTable")).isCellEditable(0, 2));
        Screen.run(new Runnable() {
            public void run() {
                ((JTextField) screen.find("remarksField")).setText("H4 edited");
            }
        });
        screen.click("saveButton");
        assertEquals(BaseForm.FormState.NORMAL, form.formState);

        assertFalse(((JTable) screen.find("receivingTable")).isCellEditable(0, 2));
        assertTrue(screen.enabled("approveButton"));
        assertEquals(number + " has been approved.", screen.clickAndAnswer("approveButton", JOptionPane.OK_OPTION));

        EntityManager em = TestDatabase.entityManager();
        Receivingsummary stored = em.find(Receivingsummary.class, number);
        assertEquals('A', stored.getStatus());
        assertEquals(TestDatabase.USER, stored.getApprovedBy().getUserCode());
        assertEquals(2, stored.getReceivingList().size());
        assertEquals("H4 edited", stored.getRemarks());
        assertEquals(TestDatabase.USER, stored.getUpdatedID());
        assertEquals(2.5, em.find(Item.class, "H4I1").getLastReceivingPrice(), 0);
        em.close();

        // The status filter finds the approved record among the posted ones only.
        ((JTextField) screen.find("documentNoFilter")).setText(RECEIPT);
        ((JComboBox) screen.find("statusFilter")).setSelectedItem("Draft");
        screen.click("filterButton");
        assertEquals(0, ((JTable) screen.find("summaryTable")).getRowCount());
        ((JComboBox) screen.find("statusFilter")).setSelectedItem("Posted");
        screen.click("filterButton");
        assertEquals(1, ((JTable) screen.find("summaryTable")).getRowCount());

        // A second record with the same invoice number from the same supplier is refused.
        screen.click("addButton");
        fillHeader(RECEIPT);
        addLine(selected(), "H4I1", 1, 1);
        assertEquals("Invoice # " + RECEIPT + " already exist.", screen.clickAndAnswer("saveButton", JOptionPane.OK_OPTION));
        assertEquals(BaseForm.FormState.ADD, form.formState);
        screen.click("cancelButton");

        // Deleting keeps the record with status C.
        Screen.run(new Runnable() {
            public void run() {
                ((JTable) screen.find("summaryTable")).setRowSelectionInterval(0, 0);
            }
        });
        assertEquals("Are you sure you want to delete this record?\nRecord deleted.",
                screen.clickAndAnswer("deleteButton", JOptionPane.YES_OPTION, JOptionPane.OK_OPTION));
        em = TestDatabase.entityManager();
        assertEquals('C', em.find(Receivingsummary.class, number).getStatus());
        em.close();
    }
}
