package form.master;

import static org.junit.Assert.assertEquals;

import entity.Area;
import entity.Itemsub;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lookup.BaseLookup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import support.TestDatabase;

public class CustomerMasterTest {

    @Before
    public void addRows() {
        TestDatabase.execute("INSERT INTO itemsub (ItemSubCode, ItemSubDesc) VALUES ('T6A', 'T6 A'), ('T6B', 'T6 B')");
        TestDatabase.execute("INSERT INTO area (AreaCode, AreaDesc) VALUES ('T6AR', 'T6 Area')");
    }

    @After
    public void removeRows() {
        TestDatabase.execute("DELETE FROM customeritem WHERE CustomerCode LIKE 'T6%'");
        TestDatabase.execute("DELETE FROM customerdiscount WHERE CustomerCode LIKE 'T6%'");
        TestDatabase.execute("DELETE FROM customer WHERE CustomerCode LIKE 'T6%'");
        TestDatabase.execute("DELETE FROM item WHERE ItemCode LIKE 'T6%'");
        TestDatabase.execute("DELETE FROM itemsub WHERE ItemSubCode LIKE 'T6%'");
        TestDatabase.execute("DELETE FROM area WHERE AreaCode LIKE 'T6%'");
    }

    private static void select(JTable table, Object value) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (value.equals(table.getValueAt(row, 0))) {
                table.setRowSelectionInterval(row, row);
            }
        }
    }

    /**
     * A local customer added with a company and two discount rows is saved with both rows, which
     * stay on screen after the save.
     */
    @Test
    public void addsACustomerWithTwoDiscountRows() {
        EntityManager em = TestDatabase.entityManager();
        JInternalFrame form = FormDriver.open("localCustomerMasterMenuItem");
        Container panel = FormDriver.find(form, "panelContainer");
        ((JButton) FormDriver.find(form, "addButton")).doClick();
        ((JTextField) FormDriver.find(panel, "customerCodeField")).setText("T6C1");
        ((JTextField) FormDriver.find(panel, "customerNameField")).setText("T6 Customer");
        ((BaseLookup) FormDriver.find(panel, "groupField")).setEntity(em.find(Area.class, "T6AR"));
        ((JButton) FormDriver.find(panel, "addButton")).doClick();
        ((JButton) FormDriver.find(panel, "addButton")).doClick();
        JTable discounts = FormDriver.find(panel, "customerDiscountTable");
        discounts.setValueAt(em.find(Itemsub.class, "T6A"), 0, 0);
        discounts.setValueAt("10", 0, 1);
        discounts.setValueAt(em.find(Itemsub.class, "T6B"), 1, 0);
        discounts.setValueAt("5+2", 1, 1);
        ((JButton) FormDriver.find(form, "saveButton")).doClick();

        List<Object[]> rows = em.createNativeQuery("SELECT c.Type, c.AreaCode, d.ItemSubCode, d.Discount FROM customer c"
                + " JOIN customerdiscount d ON d.CustomerCode = c.CustomerCode WHERE c.CustomerCode = 'T6C1' ORDER BY d.ItemSubCode").getResultList();
        assertEquals(2, rows.size());
        assertEquals("L", rows.get(0)[0].toString());
        assertEquals("T6AR", rows.get(0)[1]);
        assertEquals("10", rows.get(0)[3]);
        assertEquals("5+2", rows.get(1)[3]);
        assertEquals(2, discounts.getRowCount());
    }

    /**
     * Editing a discount opens the update-price dialog, which offers the customer's items of that
     * class at the selling price less the new discount and writes that price on Update.
     */
    @Test
    public void aChangedDiscountUpdatesTheCustomersPrices() throws Exception {
        TestDatabase.execute("INSERT INTO customer (CustomerCode, CustomerName, Type, Status) VALUES ('T6C2', 'T6 Priced', 'L', 'A')");
        TestDatabase.execute("INSERT INTO item (ItemCode, ItemSpecs, ItemSubCode, SellingPrice, Status) VALUES ('T6I', 'T6 Item', 'T6A', 100, 'A')");
        TestDatabase.execute("INSERT INTO customeritem (CustomerCode, ItemCode, Price, Status) VALUES ('T6C2', 'T6I', 90, 'A')");
        TestDatabase.execute("INSERT INTO customerdiscount (CustomerCode, ItemSubCode, Discount) VALUES ('T6C2', 'T6A', '10')");
        JInternalFrame form = FormDriver.open("localCustomerMasterMenuItem");
        select((JTable) FormDriver.find(form, "masterTable"), "T6C2");
        ((JButton) FormDriver.find(form, "editButton")).doClick();
        final JTable discounts = FormDriver.find(form, "customerDiscountTable");
        discounts.setRowSelectionInterval(0, 0);
        discounts.dispatchEvent(new MouseEvent(discounts, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        discounts.editCellAt(0, 1);
        ((JTextField) discounts.getEditorComponent()).setText("20");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                discounts.getCellEditor().stopCellEditing();
            }
        });

        JDialog dialog = FormDriver.waitForDialog();
        JTable prices = FormDriver.find(dialog, "priceTable");
        assertEquals(1, prices.getRowCount());
        assertEquals(90.0, prices.getValueAt(0, 3));
        assertEquals(80.0, prices.getValueAt(0, 4));
        ((JButton) FormDriver.find(dialog, "updateButton")).doClick();
        // Lets the edit that opened the dialog finish.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        discounts.clearSelection();
        ((JButton) FormDriver.find(form, "cancelButton")).doClick();

        Object price = TestDatabase.entityManager()
                .createNativeQuery("SELECT Price FROM customeritem WHERE CustomerCode = 'T6C2'").getSingleResult();
        assertEquals(80.0, ((Number) price).doubleValue(), 0.001);
    }
}
