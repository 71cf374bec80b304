/*
 * Drives the region master form through add, edit-and-cancel, and a refused duplicate add, then
 * checks the stored 'T6' rows, the table and the field states. Each session runs inside one
 * FormDriver.edt call, and rows are removed after every test.
 */
package form.master;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import support.FormDriver;
import support.Screen;
import support.TestDatabase;

public class RegionMasterTest {

    @After
    public void removeRows() {
        TestDatabase.execute("DELETE FROM region WHERE RegionCode LIKE 'T6%'");
    }

    @Test
    public void addsARegion() throws Exception {
        JInternalFrame form = FormDriver.edt(() -> {
            JInternalFrame opened = FormDriver.open("regionMasterMenuItem");
            ((JButton) FormDriver.find(opened, "addButton")).doClick();
            ((JTextField) FormDriver.find(opened, "regionCodeField")).setText("T6R");
            ((JTextField) FormDriver.find(opened, "regionDescField")).setText("T6 Region");
            ((JComboBox) FormDriver.find(opened, "statusField")).setSelectedItem("Active");
            ((JButton) FormDriver.find(opened, "saveButton")).doClick();
            return opened;
        });

        // The status is stored as a code, so the "Active" chosen in the combo is read back as "A".
        List<Object[]> rows = TestDatabase.entityManager()
                .createNativeQuery("SELECT RegionDesc, Status FROM region WHERE RegionCode = 'T6R'").getResultList();
        assertEquals("T6 Region", rows.get(0)[0]);
        assertEquals("A", rows.get(0)[1].toString());
        JTable table = FormDriver.find(form, "masterTable");
        // After a save the table's selection is on the new region.
        assertEquals("T6R", table.getValueAt(table.getSelectedRow(), 0));
        // A saved region's code field is disabled.
        assertEquals(false, FormDriver.find(form, "regionCodeField").isEnabled());
    }

    /**
     * Cancel of an edit shows the stored description, not the typed one.
     */
    @Test
    public void cancelOfAnEditShowsTheStoredRegion() throws Exception {
        TestDatabase.execute("INSERT INTO region (RegionCode, RegionDesc, Status) VALUES ('T6S', 'T6 Stored', 'A')");
        JTextField description = FormDriver.edt(() -> {
            JInternalFrame form = FormDriver.open("regionMasterMenuItem", "T6S");
            ((JButton) FormDriver.find(form, "editButton")).doClick();
            ((JTextField) FormDriver.find(form, "regionDescField")).setText("T6 Typed");
            ((JButton) FormDriver.find(form, "cancelButton")).doClick();
            return FormDriver.find(form, "regionDescField");
        });
        assertEquals("T6 Stored", description.getText());
    }

    /**
     * A new region with a stored code is refused; Cancel then drops it and keeps the stored one.
     */
    @Test
    public void cancelAfterARefusedDuplicateKeepsTheStoredRegion() throws Exception {
        TestDatabase.execute("INSERT INTO region (RegionCode, RegionDesc, Status) VALUES ('T6S', 'T6 Stored', 'A')");
        // The duplicate save raises a message box that must be answered OK before the session can
        // go on.
        Future<String> refused = Screen.answer(JOptionPane.OK_OPTION);
        JTable table = FormDriver.edt(() -> {
            JInternalFrame form = FormDriver.open("regionMasterMenuItem", "T6S");
            ((JButton) FormDriver.find(form, "addButton")).doClick();
            ((JTextField) FormDriver.find(form, "regionCodeField")).setText("T6S");
            ((JTextField) FormDriver.find(form, "regionDescField")).setText("T6 Copy");
            ((JButton) FormDriver.find(form, "saveButton")).doClick();
            ((JButton) FormDriver.find(form, "cancelButton")).doClick();
            return FormDriver.find(form, "masterTable");
        });
        refused.get(30, TimeUnit.SECONDS);
        // FormDriver.row finds the table row holding T6S, and column 1 must still show the stored
        // description.
        assertEquals("T6 Stored", table.getValueAt(FormDriver.row(table, "T6S"), 1));
    }
}
