package editor;

/**
 * Editor of discount text such as "10", "10+5" or "10%": numbers joined by + or /. Editing does
 * not stop while the text holds anything else; an empty text is taken.
 */
public class DiscountEditor extends StringEditor {

    @Override
    public Object getCellEditorValue() {
        return super.getCellEditorValue().toString().trim();
    }

    @Override
    public boolean stopCellEditing() {
        String text = getCellEditorValue().toString();
        if (!text.isEmpty() && !text.matches("\\d+(\\.\\d+)?%?(\\s*[+/]\\s*\\d+(\\.\\d+)?%?)*")) {
            return false;
        }
        return super.stopCellEditing();
    }
}
