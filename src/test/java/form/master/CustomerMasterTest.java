/*
 * Drives the local customer master form as a user would and then checks what was stored with
 * native SQL queries. Each test runs its whole screen session inside one FormDriver.edt call, or
 * hands work to the event thread with invokeLater when a modal dialog would otherwise block. Rows
 * are keyed with a 'T6' prefix, so the @After cleanup removes only what the tests made.
 * Screen.answer is armed before the action that raises a message box; the box is answered with the
 * given option, and the future later yields the message text.
 */
package form.master;

import static org.junit.Assert.assertEquals;

import entity.Area;
import entity.Itemsub;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lookup.BaseLookup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import support.FormDriver;
import support.Screen;
import support.TestDatabase;

public class CustomerMasterTest {

    @Before
    public void addRows() {
        // Two item classes are seeded for the discount rows and one area is seeded for the company
        // lookup, because the form's lookups and table cells take entities found by these keys.
        TestDatabase.execute("INSERT INTO itemsub (ItemSubCode, ItemSubDesc) VALUES ('T6A', 'T6 A'), ('T6B', 'T6 B')");
        TestDatabase.execute("INSERT INTO area (AreaCode, AreaDesc) VALUES ('T6AR', 'T6 Area')");
    }

    @After
    public void removeRows() {
        // Rows that name a customer or an item are deleted before the customers, items, classes
        // and areas they name.
        TestDatabase.execute("DELETE FROM customeritem WHERE CustomerCode LIKE 'T6%'");
        TestDatabase.execute("DELETE FROM customerdiscount WHERE CustomerCode LIKE 'T6%'");
        TestDatabase.execute("DELETE FROM customer WHERE CustomerCode LIKE 'T6%'");
        TestDatabase.execute("DELETE FROM item WHERE ItemCode LIKE 'T6%'");
        TestDatabase.execute("DELETE FROM itemsub WHERE ItemSubCode LIKE 'T6%'");
        TestDatabase.execute("DELETE FROM area WHERE AreaCode LIKE 'T6%'");
    }

    /**
     * doClick runs the button's listeners at once on the calling thread, so callers invoke this
     * inside FormDriver.edt and see the form's reaction on the next line.
     */
    private static void click(Container root, String name) {
        ((JButton) FormDriver.find(root, name)).doClick();
    }

    /**
     * A local customer added with a company and two discount rows is saved with both rows, which
     * stay on screen after the save.
     */
    @Test
    public void addsACustomerWithTwoDiscountRows() throws Exception {
        final EntityManager em = TestDatabase.entityManager();
        // The returned table is checked only after the save has run.
        JTable discounts = FormDriver.edt(() -> {
            JInternalFrame form = FormDriver.open("localCustomerMasterMenuItem");
            Container panel = FormDriver.find(form, "panelContainer");
            // This is the form-level add button, which starts a new customer; the add button under
            // panelContainer is a different one, pressed twice below to make discount rows 0 and
            // 1.
            click(form, "addButton");
            ((JTextField) FormDriver.find(panel, "customerCodeField")).setText("T6C1");
            ((JTextField) FormDriver.find(panel, "customerNameField")).setText("T6 Customer");
            ((BaseLookup) FormDriver.find(panel, "groupField")).setEntity(em.find(Area.class, "T6AR"));
            JFormattedTextField priceLevel = FormDriver.find(panel, "priceLevelField");
            priceLevel.setText("2");
            // A JFormattedTextField keeps its old value until an edit is committed, so without
            // commitEdit the typed price level would not become the field's value.
            priceLevel.commitEdit();
            click(panel, "addButton");
            click(panel, "addButton");
            JTable table = FormDriver.find(panel, "customerDiscountTable");
            // Column 0 takes the Itemsub entity itself and column 1 the discount as text, so "5+2"
            // is stored exactly as typed.
            table.setValueAt(em.find(Itemsub.class, "T6A"), 0, 0);
            table.setValueAt("10", 0, 1);
            table.setValueAt(em.find(Itemsub.class, "T6B"), 1, 0);
            table.setValueAt("5+2", 1, 1);
            click(form, "saveButton");
            return table;
        });

        // The join yields one row per discount, ordered by class code, so row 0 is T6A with "10"
        // and row 1 is T6B with "5+2".
        List<Object[]> rows = em.createNativeQuery("SELECT c.Type, c.AreaCode, d.ItemSubCode, d.Discount, c.PriceLevel FROM customer c"
                + " JOIN customerdiscount d ON d.CustomerCode = c.CustomerCode WHERE c.CustomerCode = 'T6C1' ORDER BY d.ItemSubCode").getResultList();
        assertEquals(2, rows.size());
        // toString makes the check pass whether the driver returns the type as a String or as a
        // Character.
        assertEquals("L", rows.get(0)[0].toString());
        assertEquals("T6AR", rows.get(0)[1]);
        assertEquals("10", rows.get(0)[3]);
        assertEquals("5+2", rows.get(1)[3]);
        assertEquals(2, ((Number) rows.get(0)[4]).intValue());
        // After the save the on-screen table still has both rows.
        assertEquals(2, discounts.getRowCount());
    }

    /**
     * "-" takes out the selected one of two new discount rows; a save refused for a stored code
     * goes through with the remaining row once the code is corrected.
     */
    @Test
    public void aRefusedNewCustomerIsSavedWithTheRowsLeftAfterMinus() throws Exception {
        // Because this customer is already stored, the first save under the code T6C5 is refused.
        TestDatabase.execute("INSERT INTO customer (CustomerCode, CustomerName, Type, Status) VALUES ('T6C5', 'T6 Stored', 'L', 'A')");
        final EntityManager em = TestDatabase.entityManager();
        Future<String> refused = Screen.answer(JOptionPane.OK_OPTION);
        FormDriver.edt(() -> {
            JInternalFrame form = FormDriver.open("localCustomerMasterMenuItem");
            Container panel = FormDriver.find(form, "panelContainer");
            click(form, "addButton");
            JTextField code = FormDriver.find(panel, "customerCodeField");
            code.setText("T6C5");
            ((JTextField) FormDriver.find(panel, "customerNameField")).setText("T6 New");
            click(panel, "addButton");
            click(panel, "addButton");
            JTable table = FormDriver.find(panel, "customerDiscountTable");
            table.setValueAt(em.find(Itemsub.class, "T6A"), 0, 0);
            table.setValueAt("5", 0, 1);
            table.setValueAt(em.find(Itemsub.class, "T6B"), 1, 0);
            table.setValueAt("6", 1, 1);
            // Row 1 (T6B) is selected, so minus removes it and only the T6A row is left for the
            // save.
            table.setRowSelectionInterval(1, 1);
            click(panel, "minusButton");
            click(form, "saveButton");
            // The same unsaved customer is retried under a free code, and the second save must
            // carry the row that minus left.
            code.setText("T6C4");
            click(form, "saveButton");
            return null;
        });
        // The call waits up to 30 seconds for the refusal message, which shows that the first save
        // really was refused; if no message appears, get throws TimeoutException.
        refused.get(30, TimeUnit.SECONDS);

        // Only the T6A row may exist for T6C4, so the removed T6B row must not come back on the
        // retried save.
        List<Object[]> rows = em.createNativeQuery("SELECT ItemSubCode, Discount FROM customerdiscount WHERE CustomerCode = 'T6C4'").getResultList();
        assertEquals(1, rows.size());
        assertEquals("T6A", rows.get(0)[0]);
    }

    /**
     * Editing a discount opens the update-price dialog, which offers the customer's items of that
     * class at the selling price less the new discount and writes that price on Update.
     */
    @Test
    public void aChangedDiscountUpdatesTheCustomersPrices() throws Exception {
        // The seed data gives item T6I of class T6A a selling price of 100, a customer price of 90
        // and a stored discount of 10, which are the numbers the dialog is checked against.
        TestDatabase.execute("INSERT INTO customer (CustomerCode, CustomerName, Type, Status) VALUES ('T6C2', 'T6 Priced', 'L', 'A')");
        TestDatabase.execute("INSERT INTO item (ItemCode, ItemSpecs, ItemSubCode, SellingPrice, Status) VALUES ('T6I', 'T6 Item', 'T6A', 100, 'A')");
        TestDatabase.execute("INSERT INTO customeritem (CustomerCode, ItemCode, Price, Status) VALUES ('T6C2', 'T6I', 90, 'A')");
        TestDatabase.execute("INSERT INTO customerdiscount (CustomerCode, ItemSubCode, Discount) VALUES ('T6C2', 'T6A', '10')");
        final JInternalFrame form = FormDriver.edt(() -> {
            JInternalFrame opened = FormDriver.open("localCustomerMasterMenuItem", "T6C2");
            click(opened, "editButton");
            // A click on the row takes its discount as the one before the edit.
            JTable discounts = FormDriver.find(opened, "customerDiscountTable");
            discounts.setRowSelectionInterval(0, 0);
            discounts.dispatchEvent(new MouseEvent(discounts, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
            discounts.editCellAt(0, 1);
            ((JTextField) discounts.getEditorComponent()).setText("20");
            return opened;
        });
        // The dialog is modal: the edit is stopped later on the event thread, which it then holds.
        SwingUtilities.invokeLater(() -> ((JTable) FormDriver.find(form, "customerDiscountTable")).getCellEditor().stopCellEditing());

        // The test thread blocks here until the modal dialog that stopCellEditing opened is
        // showing.
        final JDialog dialog = FormDriver.waitForDialog();
        JTable prices = FormDriver.edt(() -> FormDriver.find(dialog, "priceTable"));
        assertEquals(1, prices.getRowCount());
        // Column 3 shows the current customer price of 90; column 4 shows 100 less the new 20
        // percent, so 100 × 0.8 = 80.
        assertEquals(90.0, prices.getValueAt(0, 3));
        assertEquals(80.0, prices.getValueAt(0, 4));
        FormDriver.edt(() -> {
            click(dialog, "updateButton");
            return null;
        });
        // The row's discount is now the one before any further edit, so starting one opens nothing.
        SwingUtilities.invokeLater(() -> ((JTable) FormDriver.find(form, "customerDiscountTable")).editCellAt(0, 1));
        // Tasks on the event thread run in order, so this check runs after the queued edit start;
        // if that edit opened a modal dialog, the dialog's own event loop still runs this task,
        // which closes the dialog so the test cannot hang.
        boolean reopened = FormDriver.edt(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    window.dispose();
                    return true;
                }
            }
            return false;
        });
        FormDriver.edt(() -> {
            JTable discounts = FormDriver.find(form, "customerDiscountTable");
            // The open edit is cancelled and the form is left with Cancel; the price was already
            // written by the dialog's Update, so leaving without a save keeps the 80 that the
            // query below reads.
            discounts.getCellEditor().cancelCellEditing();
            discounts.clearSelection();
            click(form, "cancelButton");
            return null;
        });
        // The assertion comes after the cleanup, so the form is closed even when a dialog did
        // reopen.
        assertEquals(false, reopened);

        Object price = TestDatabase.entityManager()
                .createNativeQuery("SELECT Price FROM customeritem WHERE CustomerCode = 'T6C2'").getSingleResult();
        assertEquals(80.0, ((Number) price).doubleValue(), 0.001);
    }

    /**
     * Picking another company for a customer being edited drops the customer's discounts.
     */
    @Test
    public void aNewCompanyClearsTheDiscounts() throws Exception {
        TestDatabase.execute("INSERT INTO customer (CustomerCode, CustomerName, Type, Status) VALUES ('T6C3', 'T6 Moved', 'L', 'A')");
        TestDatabase.execute("INSERT INTO customerdiscount (CustomerCode, ItemSubCode, Discount) VALUES ('T6C3', 'T6A', '10')");
        final EntityManager em = TestDatabase.entityManager();
        JTable discounts = FormDriver.edt(() -> {
            JInternalFrame form = FormDriver.open("localCustomerMasterMenuItem", "T6C3");
            click(form, "editButton");
            ((BaseLookup) FormDriver.find(form, "groupField")).setEntity(em.find(Area.class, "T6AR"));
            click(form, "saveButton");
            return FormDriver.find(form, "customerDiscountTable");
        });

        // The on-screen table and the stored rows must both be empty.
        assertEquals(0, discounts.getRowCount());
        assertEquals(0, ((Number) em.createNativeQuery("SELECT COUNT(*) FROM customerdiscount WHERE CustomerCode = 'T6C3'")
                .getSingleResult()).intValue());
    }
}
