/*
 * Formats numeric cells of a Swing table as right-aligned amounts with two decimals and thousands
 * grouping. Each paint call first lets the default renderer set colors and plain text, then
 * replaces the text only for BigDecimal, Float or Double values.
 */
package renderer;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class AmountRenderer extends DefaultTableCellRenderer {

    /**
     * Default pattern: under the default locale, 1234.5 renders as "1,234.50", and further digits
     * are rounded half-even.
     */
    DecimalFormat format = new DecimalFormat("#,##0.00");

    public AmountRenderer() {
    }

    public AmountRenderer(String format) {
        this.format = new DecimalFormat(format);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Other types, including null, keep the text and alignment set by the default renderer. A
        // BigDecimal is converted to double before it is formatted.
        if (value instanceof BigDecimal) {
            String strAmount = format.format(((BigDecimal) value).doubleValue());
            setHorizontalAlignment(SwingConstants.RIGHT);
            setText(strAmount);
        }
        if (value instanceof java.lang.Float) {
            String strAmount = format.format(((java.lang.Float) value).doubleValue());
            setHorizontalAlignment(SwingConstants.RIGHT);
            setText(strAmount);
        }
        if (value instanceof java.lang.Double) {
            String strAmount = format.format((java.lang.Double) value);
            setHorizontalAlignment(SwingConstants.RIGHT);
            setText(strAmount);
        }
        return this;
    }//end method

}//end class
