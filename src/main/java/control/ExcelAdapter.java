package control;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Lets a table exchange cells with a spreadsheet: Ctrl+C copies the selected cells as
 * tab-separated text, Ctrl+V pastes such text from the selected cell on, into editable cells
 * only.
 */
public class ExcelAdapter implements ActionListener {

    private final JTable table;

    public ExcelAdapter(JTable table) {
        this.table = table;
        KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK, false);
        KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK, false);
        table.registerKeyboardAction(this, "Copy", copy, JComponent.WHEN_FOCUSED);
        table.registerKeyboardAction(this, "Paste", paste, JComponent.WHEN_FOCUSED);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if ("Copy".equals(e.getActionCommand())) {
            copy(table, table.getSelectedRows(), table.getSelectedColumns(), false);
        } else if ("Paste".equals(e.getActionCommand())) {
            try {
                paste((String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
            } catch (Exception ex) {
                // Nothing that reads as text is on the clipboard.
            }
        }
    }

    /**
     * Puts the given view rows and columns of the table on the clipboard as tab-separated text,
     * with the column headers first when header is set.
     */
    public static void copy(JTable table, int[] rows, int[] columns, boolean header) {
        StringBuilder sb = new StringBuilder();
        if (header) {
            for (int j = 0; j < columns.length; j++) {
                sb.append(j > 0 ? "\t" : "").append(table.getColumnName(columns[j]));
            }
            sb.append("\n");
        }
        for (int row : rows) {
            for (int j = 0; j < columns.length; j++) {
                sb.append(j > 0 ? "\t" : "").append(text(table.getValueAt(row, columns[j])));
            }
            sb.append("\n");
        }
        StringSelection selection = new StringSelection(sb.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }

    private static String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Double || value instanceof Float) {
            return new DecimalFormat("0.##########").format(value);
        }
        if (value instanceof Date) {
            return new SimpleDateFormat("yyyy-MM-dd").format((Date) value);
        }
        return value.toString();
    }

    /**
     * Writes the lines and tab-separated cells of the text into the table from the first selected
     * cell on. Cells outside the table or not editable are skipped; numbers are read into the
     * column's number type.
     */
    void paste(String text) {
        int startRow = table.getSelectedRow();
        int startColumn = table.getSelectedColumn();
        if (startRow == -1 || startColumn == -1) {
            return;
        }
        String[] lines = text.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            String[] cells = lines[i].split("\t", -1);
            for (int j = 0; j < cells.length; j++) {
                int row = startRow + i;
                int column = startColumn + j;
                if (row < table.getRowCount() && column < table.getColumnCount() && table.isCellEditable(row, column)) {
                    table.setValueAt(value(cells[j].trim(), table.getColumnClass(column)), row, column);
                }
            }
        }
    }

    private static Object value(String text, Class type) {
        if (!Number.class.isAssignableFrom(type)) {
            return text;
        }
        if (text.isEmpty()) {
            return null;
        }
        double number = Double.parseDouble(text.replace(",", ""));
        if (type == Integer.class) {
            return (int) number;
        }
        if (type == Long.class) {
            return (long) number;
        }
        if (type == Float.class) {
            return (float) number;
        }
        return number;
    }
}
