package renderer;

import converter.TransactionStatusConverter;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a transaction status code by its name (N as Draft, A as Posted, C as Cancelled); an
 * unknown code as it is.
 */
public class TransactionStatusRenderer extends DefaultTableCellRenderer {

    private final TransactionStatusConverter converter = new TransactionStatusConverter();

    @Override
    protected void setValue(Object value) {
        Object name = converter.convertForward(value);
        setText(name != null ? name.toString() : value == null ? "" : value.toString());
    }
}
