/*
 * Exercises the Region lookup field of a customer panel against the test database. The test seeds
 * two regions and builds a panel on the event thread, bound to a new customer in edit state. It
 * then opens the field's dialog twice through its button. Each time, the dialog action is
 * registered with FormDriver.onNextDialog before the click, because the click blocks until the
 * modal dialog closes, and the returned future is awaited after it.
 */
package lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import entity.Customer;

import form.BaseForm;
import form.master.CustomerMaster;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.persistence.EntityManager;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import panel.CustomerPanel;

import support.FormDriver;
import support.TestDatabase;

public class LookupFieldTest {

    @After
    public void removeRows() {
        // The LKT prefix matches only the rows this test inserts, so other region rows are left
        // alone.
        TestDatabase.execute("DELETE FROM region WHERE RegionCode LIKE 'LKT%'");
    }

    /**
     * Builds a key press with the dialog as its source, no modifiers and no character, enough for
     * the dialog's key listener, which the test calls directly.
     */
    private static KeyEvent key(LookupDialog dialog, int keyCode) {
        return new KeyEvent(dialog, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
    }

    /**
     * Enter on a row of the Region field's dialog puts that region into the customer the panel
     * edits, through the field's binding; Escape closes the dialog without a pick and empties both.
     */
    @Test
    public void pickingInTheDialogSetsTheBoundEntity() throws Exception {
        TestDatabase.execute("INSERT INTO region (RegionCode, RegionDesc, Status) VALUES ('LKT1', 'Lookup North', 'A'), ('LKT2', 'Lookup South', 'A')");
        final EntityManager em = TestDatabase.login();
        final Customer customer = new Customer();
        customer.setCustomerDiscountList(new ArrayList<>());
        // The panel is built, bound and put in edit state on the event thread, where the windows
        // are driven.
        CustomerPanel panel = FormDriver.edt(() -> {
            CustomerPanel p = new CustomerPanel(em, CustomerMaster.FormFunction.LocalCustomer);
            p.setEntity(customer);
            p.setFormState(BaseForm.FormState.EDIT);
            return p;
        });
        BaseLookup field = FormDriver.find(panel, "regionCodeField");

        // Runs on the waiter thread once the dialog shows: it scans column 0 for LKT2, so the pick
        // does not depend on row order, then presses Enter on the selection.
        Future<Void> pick = FormDriver.<LookupDialog, Void>onNextDialog(dialog -> {
            for (int i = 0; i < dialog.table.getRowCount(); i++) {
                if (dialog.table.getValueAt(i, 0).equals("LKT2")) {
                    dialog.table.setRowSelectionInterval(i, i);
                }
            }
            dialog.keyListener.keyPressed(key(dialog, KeyEvent.VK_ENTER));
            return null;
        });
        FormDriver.click(FormDriver.find(field, "lookupButton"));
        // Waiting on the future also rethrows anything the dialog action threw and bounds the wait
        // at 30 seconds.
        pick.get(30, TimeUnit.SECONDS);
        assertEquals("LKT2", customer.getRegionCode().getRegionCode());
        assertEquals("LKT2", ((JTextField) FormDriver.find(field, "textField")).getText());

        // Second round on the same field: Escape with no pick, after which the bound region must
        // be null and the text empty.
        Future<Void> escape = FormDriver.<LookupDialog, Void>onNextDialog(dialog -> {
            dialog.keyListener.keyPressed(key(dialog, KeyEvent.VK_ESCAPE));
            return null;
        });
        FormDriver.click(FormDriver.find(field, "lookupButton"));
        escape.get(30, TimeUnit.SECONDS);
        assertNull(customer.getRegionCode());
        assertEquals("", ((JTextField) FormDriver.find(field, "textField")).getText());
    }
}
