/*
 * Wraps a formatted text field whose formatter shows and parses numbers with a DecimalFormat
 * pattern; each edit starts from the cell's value, and stopping either clears a blank field to
 * null or commits the parsed text first.
 */
package editor;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Number cell editor showing the value in the given pattern (e.g. "#,##0.00") and giving a Double
 * back. Editing does not stop while the text is not a number.
 */
public class DoubleEditor extends DefaultCellEditor {

    private final JFormattedTextField field;

    public DoubleEditor(String format) {
        super(new JFormattedTextField());
        field = (JFormattedTextField) getComponent();
        field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat(format))));
        field.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        field.setValue(value);
        field.selectAll();
        return field;
    }

    @Override
    public Object getCellEditorValue() {
        Object value = field.getValue();
        // field.getValue may be any Number, so it is turned into a Double; a cleared field gives
        // null.
        return value == null ? null : ((Number) value).doubleValue();
    }

    @Override
    public boolean stopCellEditing() {
        try {
            // Blank text is set to null directly rather than parsed, so clearing the cell leaves
            // it empty.
            if (field.getText().trim().isEmpty()) {
                field.setValue(null);
            } else {
                field.commitEdit();
            }
        } catch (ParseException e) {
            // Text that is not a number keeps the editor open.
            return false;
        }
        return super.stopCellEditing();
    }
}
