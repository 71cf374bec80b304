package form.master;

import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import support.FormDriver;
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

        List<Object[]> rows = TestDatabase.entityManager()
                .createNativeQuery("SELECT RegionDesc, Status FROM region WHERE RegionCode = 'T6R'").getResultList();
        assertEquals("T6 Region", rows.get(0)[0]);
        assertEquals("A", rows.get(0)[1].toString());
        JTable table = FormDriver.find(form, "masterTable");
        assertEquals("T6R", table.getValueAt(table.getSelectedRow(), 0));
        assertEquals(false, FormDriver.find(form, "regionCodeField").isEnabled());
    }
}
