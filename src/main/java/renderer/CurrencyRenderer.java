/*
 * Renders money cells with a currency symbol chosen per row from another column of the same row.
 * Each paint call reads that column, picks a two-decimal pattern for the code, and rewrites the
 * text of BigDecimal, Float or Double values right-aligned.
 */
package renderer;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CurrencyRenderer extends DefaultTableCellRenderer {

    DecimalFormat format = new DecimalFormat("₱ #,##0.00");
    /**
     * View column that holds the currency code; the no-argument constructor leaves it at 0, so the
     * first column is read.
     */
    int currencyIdx;

    public CurrencyRenderer() {
    }

    public CurrencyRenderer(int currencyIdx) {
        this.currencyIdx = currencyIdx;

    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // The currency symbol is taken from the row's currency column
        String currency = (String) table.getValueAt(row, currencyIdx);
        // Reset on each call because one renderer instance paints every row; without the reset, a
        // previous row's symbol would carry over to a row whose code is null or unrecognised.
        format = new DecimalFormat("₱ #,##0.00");
        if (currency != null) {
            // Matching ignores case, so "usd" with 1234.5 gives "$ 1,234.50". Codes outside these
            // five keep the peso pattern, and the code column must hold a String or null, or the
            // cast above fails.
            switch (currency.toUpperCase()) {
                case "USD":
                    format = new DecimalFormat("$ #,##0.00");
                    break;
                case "YEN":
                    format = new DecimalFormat("¥ #,##0.00");
                    break;
                case "PHP":
                    format = new DecimalFormat("₱ #,##0.00");
                    break;
                case "EUR":
                    format = new DecimalFormat("€ #,##0.00");
                    break;
                case "P":
                    format = new DecimalFormat("£ #,##0.00");
                    break;
            }
        }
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
