/*
 * Drives ExcelAdapter directly by its Paste and Copy action commands on a small three-row table
 * through the system clipboard, which a headless Java environment does not provide.
 */
package control;

import static org.junit.Assert.assertEquals;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/**
 * Cells go to and come from a spreadsheet through the clipboard.
 */
public class ExcelAdapterTest {

    /**
     * Column 0 holds editable amounts, column 1 read-only text.
     */
    private static JTable table() {
        DefaultTableModel model = new DefaultTableModel(new Object[][]{{1.0, "a"}, {2.0, "b"}, {3.0, "c"}},
                new Object[]{"Amount", "Name"}) {
            @Override
            public Class<?> getColumnClass(int column) {
                return column == 0 ? Double.class : String.class;
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                return column == 0;
            }
        };
        return new JTable(model);
    }

    @Test
    public void pasteFillsEditableCellsFromTheSelectedCellAsNumbers() throws Exception {
        JTable table = table();
        // Row 1, column 0 is the anchor, so the first pasted line lands in row 1 and row 0 keeps
        // 1.0.
        table.changeSelection(1, 0, false, false);
        // Three lines of two tab-separated cells. The grouped text 1,234.5 must come back as the
        // Double 1234.5, and starting at row 1, the third line would fall on a row that does not
        // exist.
        StringSelection text = new StringSelection("1,234.5\tx\n7\ty\n9\tz");
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(text, text);
        new ExcelAdapter(table).actionPerformed(new ActionEvent(table, 0, "Paste"));
        assertEquals(1.0, table.getValueAt(0, 0));
        assertEquals(1234.5, table.getValueAt(1, 0));
        assertEquals(7.0, table.getValueAt(2, 0));
        // Read-only cells and lines past the last row are left out.
        assertEquals("b", table.getValueAt(1, 1));
        assertEquals(3, table.getRowCount());
    }

    @Test
    public void copyPutsTheSelectedCellsAsTabSeparatedLines() throws Exception {
        JTable table = table();
        // Rows 1 to 2 across columns 0 to 1 select four cells. The Double 2.0 is expected to copy
        // as 2, and each row ends with a newline.
        table.setRowSelectionInterval(1, 2);
        table.setColumnSelectionInterval(0, 1);
        new ExcelAdapter(table).actionPerformed(new ActionEvent(table, 0, "Copy"));
        assertEquals("2\tb\n3\tc\n",
                Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }
}
