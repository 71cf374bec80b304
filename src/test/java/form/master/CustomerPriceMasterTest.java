/*
 * Exercises the customer price update form and the customer discount update form against seeded
 * 'P6' rows and checks both the stored results and the message texts. Setup gives class P6A two
 * items, one with a new selling price and one without, plus two active customers and one inactive
 * customer. The rows and value helpers read results with native queries, and type edits a
 * resultTable cell through its editor as a user does. Screen.answer futures collect the texts of
 * the message boxes that were answered, joined by newlines, and the tests compare that joined
 * text.
 */
package form.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import entity.Customer;
import entity.Itemsub;

import java.awt.Container;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JDialog;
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

public class CustomerPriceMasterTest {

    @Before
    public void addRows() {
        // P6I1 sells at 100 with a new price of 110, and P6I2 sells at 50 with no new price; P6C3
        // has status 'I', and only P6C1 starts with a customer price (90 for P6I1).
        TestDatabase.execute("INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc) VALUES ('P6G', 'P6 Group')");
        TestDatabase.execute("INSERT INTO itemsub (ItemSubCode, ItemSubDesc) VALUES ('P6A', 'P6 A'), ('P6B', 'P6 B')");
        TestDatabase.execute("INSERT INTO item (ItemCode, ItemSpecs, ItemGroupCode, ItemSubCode, SellingPrice, NewSellingPrice, Status) VALUES"
                + " ('P6I1', 'P6 Priced', 'P6G', 'P6A', 100, 110, 'A'), ('P6I2', 'P6 Unpriced', 'P6G', 'P6A', 50, NULL, 'A')");
        TestDatabase.execute("INSERT INTO customer (CustomerCode, CustomerName, Type, Status) VALUES"
                + " ('P6C1', 'P6 One', 'L', 'A'), ('P6C2', 'P6 Two', 'L', 'A'), ('P6C3', 'P6 Closed', 'L', 'I')");
        TestDatabase.execute("INSERT INTO customeritem (CustomerCode, ItemCode, Price, Status) VALUES ('P6C1', 'P6I1', 90, 'A')");
    }

    @After
    public void removeRows() {
        // Customer prices are matched by customer or by item, so rows that any run made for
        // another customer on a P6 item are removed too.
        TestDatabase.execute("DELETE FROM customeritem WHERE CustomerCode LIKE 'P6%' OR ItemCode LIKE 'P6%'");
        TestDatabase.execute("DELETE FROM customergroupdiscount WHERE CustomerCode LIKE 'P6%'");
        TestDatabase.execute("DELETE FROM customerdiscount WHERE CustomerCode LIKE 'P6%'");
        TestDatabase.execute("DELETE FROM customer WHERE CustomerCode LIKE 'P6%'");
        TestDatabase.execute("DELETE FROM item WHERE ItemCode LIKE 'P6%'");
        TestDatabase.execute("DELETE FROM itemsub WHERE ItemSubCode LIKE 'P6%'");
        TestDatabase.execute("DELETE FROM itemgroup WHERE ItemGroupCode LIKE 'P6%'");
    }

    private static void click(Container root, String name) {
        ((JButton) FormDriver.find(root, name)).doClick();
    }

    private static List<Object[]> rows(String sql) {
        return TestDatabase.entityManager().createNativeQuery(sql).getResultList();
    }

    /**
     * getSingleResult throws when the query returns no rows or more than one, so callers use this
     * only for a single expected value.
     */
    private static Object value(String sql) {
        return TestDatabase.entityManager().createNativeQuery(sql).getSingleResult();
    }

    /**
     * The items of the class take their new selling price as the price of the chosen customer
     * (its row updated, none made for an item without a new price); with no customer, after the
     * confirmation and the progress dialog, as the price of every active customer.
     */
    @Test
    public void updatesPricesForOneCustomerThenForAllActiveCustomers() throws Exception {
        final EntityManager em = TestDatabase.entityManager();
        final JInternalFrame form = FormDriver.edt(() -> {
            JInternalFrame opened = FormDriver.open("customerPriceUpdateMenuItem");
            ((BaseLookup) FormDriver.find(opened, "itemClassCodeField")).setEntity(em.find(Itemsub.class, "P6A"));
            ((BaseLookup) FormDriver.find(opened, "customerField")).setEntity(em.find(Customer.class, "P6C1"));
            click(opened, "filterButton");
            return opened;
        });
        // Both P6A items are listed, including P6I2, which has no new price.
        assertEquals(2, ((JTable) FormDriver.find(form, "resultTable")).getRowCount());

        Future<String> messages = Screen.answer(JOptionPane.OK_OPTION);
        FormDriver.edt(() -> {
            click(form, "updateButton");
            return null;
        });
        assertEquals("Updated price succesfully saved", messages.get(30, TimeUnit.SECONDS));
        // Only P6C1's P6I1 row exists, now 110; P6I2 had no new price, so no row was made for it.
        List<Object[]> prices = rows("SELECT CustomerCode, ItemCode, Price FROM customeritem WHERE ItemCode LIKE 'P6%' ORDER BY CustomerCode, ItemCode");
        assertEquals(1, prices.size());
        assertEquals(110.0, ((Number) prices.get(0)[2]).doubleValue(), 0.001);

        // Two boxes are expected: YES answers the all-customers confirmation and OK answers the
        // success message.
        messages = Screen.answer(JOptionPane.YES_OPTION, JOptionPane.OK_OPTION);
        FormDriver.edt(() -> {
            ((BaseLookup) FormDriver.find(form, "customerField")).setEntity(null);
            click(form, "updateButton");
            return null;
        });
        assertEquals("No customer has been selected. This action will apply to all customers. Do you want to proceed?\n"
                + "Updated price succesfully saved", messages.get(60, TimeUnit.SECONDS));
        // Rows are ordered by customer and then item, so index 1 is P6C2's new P6I1 row at 110; a
        // count of 2 shows that inactive P6C3 and the unpriced P6I2 got none.
        prices = rows("SELECT CustomerCode, ItemCode, Price FROM customeritem WHERE CustomerCode LIKE 'P6%' ORDER BY CustomerCode, ItemCode");
        assertEquals(2, prices.size());
        assertEquals("P6C2", prices.get(1)[0]);
        assertEquals("P6I1", prices.get(1)[1]);
        assertEquals(110.0, ((Number) prices.get(1)[2]).doubleValue(), 0.001);

        // An item deleted meanwhile fails the update, which says so.
        TestDatabase.execute("DELETE FROM item WHERE ItemCode = 'P6I2'");
        messages = Screen.answer(JOptionPane.YES_OPTION, JOptionPane.OK_OPTION);
        FormDriver.edt(() -> {
            click(form, "updateButton");
            return null;
        });
        // The failure text is checked only at its end, because it follows the answered
        // confirmation in the joined message text.
        assertTrue(messages.get(60, TimeUnit.SECONDS).endsWith("\nEntity no longer exists in the database: P6I2."));
    }

    /**
     * A new discount typed in edit mode is saved as the customer's discount2, and an edit
     * cancelled shows the saved one again; Update Discount then makes it the discount, with a
     * customergroupdiscount row, and the update-price dialog it opens prices the customer's items
     * of that class at the selling price less the new discount.
     */
    @Test
    public void savesANewDiscountAndUpdatesIt() throws Exception {
        // P6C1 starts with discount 10 on P6A and 5 on P6B.
        TestDatabase.execute("INSERT INTO customerdiscount (CustomerCode, ItemSubCode, Discount) VALUES ('P6C1', 'P6A', '10'), ('P6C1', 'P6B', '5')");
        final EntityManager em = TestDatabase.entityManager();
        final JInternalFrame form = FormDriver.edt(() -> {
            JInternalFrame opened = FormDriver.open("customerDiscountUpdateMenuItem");
            ((BaseLookup) FormDriver.find(opened, "customerField")).setEntity(em.find(Customer.class, "P6C1"));
            click(opened, "filterButton");
            click(opened, "editButton");
            // Row 0 (P6A) gets new discount 20 in column 5, and row 1 (P6B) gets discount 6
            // directly in column 4.
            type(opened, 0, 5, "20");
            type(opened, 1, 4, "6");
            click(opened, "saveButton");
            click(opened, "editButton");
            type(opened, 0, 5, "30");
            // The cancelled 30 must not replace the saved 20 on screen or in storage.
            click(opened, "cancelButton");
            return opened;
        });
        final JTable table = FormDriver.find(form, "resultTable");
        assertEquals(2, table.getRowCount());
        assertEquals("20", table.getValueAt(0, 5));
        assertEquals("20", value("SELECT Discount2 FROM customerdiscount WHERE CustomerCode = 'P6C1' AND ItemSubCode = 'P6A'"));

        Future<String> messages = Screen.answer(JOptionPane.OK_OPTION);
        // The button is pressed later on the event thread because it opens a modal dialog that
        // would block an edt call; the test thread then waits for that dialog.
        SwingUtilities.invokeLater(() -> click(form, "updateDiscountButton"));
        final JDialog dialog = FormDriver.waitForDialog();
        JTable prices = FormDriver.edt(() -> FormDriver.find(dialog, "priceTable"));
        assertEquals(1, prices.getRowCount());
        // The new price is the selling price of 100 less the new 20 percent, so 100 × 0.8 = 80.
        assertEquals(80.0, prices.getValueAt(0, 4));
        FormDriver.edt(() -> {
            click(dialog, "updateButton");
            return null;
        });
        assertEquals("Updated discount succesfully saved", messages.get(30, TimeUnit.SECONDS));

        List<Object[]> discounts = rows("SELECT ItemSubCode, Discount, Discount2 FROM customerdiscount WHERE CustomerCode = 'P6C1' ORDER BY ItemSubCode");
        // The P6A discount becomes 20 and its discount2 is emptied to ""; P6B keeps the 6 saved
        // earlier, and its discount2 stays null because none was ever typed.
        assertEquals("20", discounts.get(0)[1]);
        assertEquals("", discounts.get(0)[2]);
        assertEquals("6", discounts.get(1)[1]);
        assertEquals(null, discounts.get(1)[2]);
        // Only P6A had a new discount, so exactly one group discount row is written, holding 20.
        List<Object[]> groupDiscounts = rows("SELECT ItemsubCode, Discount FROM customergroupdiscount WHERE CustomerCode = 'P6C1'");
        assertEquals(1, groupDiscounts.size());
        assertEquals("20", groupDiscounts.get(0)[1]);
        assertEquals(80.0, ((Number) value("SELECT Price FROM customeritem WHERE CustomerCode = 'P6C1'")).doubleValue(), 0.001);

        // A row deleted meanwhile fails the update, which then saves nothing.
        FormDriver.edt(() -> {
            click(form, "editButton");
            type(form, 0, 5, "25");
            // P6B gets a new discount of 7 in the same save; after the failed update below, its
            // discount must still be 6.
            type(form, 1, 5, "7");
            click(form, "saveButton");
            return null;
        });
        // The P6A row is removed behind the form's back, so the update meets an entity that no
        // longer exists.
        TestDatabase.execute("DELETE FROM customerdiscount WHERE CustomerCode = 'P6C1' AND ItemSubCode = 'P6A'");
        messages = Screen.answer(JOptionPane.OK_OPTION);
        SwingUtilities.invokeLater(() -> click(form, "updateDiscountButton"));
        assertTrue(messages.get(30, TimeUnit.SECONDS).startsWith("Entity no longer exists in the database"));
        assertEquals("6", value("SELECT Discount FROM customerdiscount WHERE CustomerCode = 'P6C1' AND ItemSubCode = 'P6B'"));
    }

    /**
     * Types a discount (column 4) or new discount (column 5) as a user does: the row selected,
     * the cell edited and the edit stopped.
     */
    private static void type(Container form, int row, int column, String discount) {
        JTable table = FormDriver.find(form, "resultTable");
        // Selecting the row first matches what a user's click does before editing.
        table.setRowSelectionInterval(row, row);
        table.editCellAt(row, column);
        ((JTextField) table.getEditorComponent()).setText(discount);
        // stopCellEditing writes the editor's text into the table model, which is what the form
        // reacts to; without it the value would stay in the editor only.
        table.getCellEditor().stopCellEditing();
    }
}
