package renderer;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Dates in the forms' date format; other values as their text.
 */
public class DateRenderer extends DefaultTableCellRenderer {

    public static final String FORMAT = "MM/dd/yyyy";

    private final SimpleDateFormat format = new SimpleDateFormat(FORMAT);

    @Override
    protected void setValue(Object value) {
        setText(value instanceof Date ? format.format((Date) value) : value == null ? "" : value.toString());
    }
}
