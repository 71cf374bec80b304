package converter;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * Maps one-letter codes to display names both ways; the names are offered in the order they were
 * put, so the first one is the combo box's default.
 */
public abstract class CodeConverter extends BaseConverter {

    private final Map<Character, String> map = new LinkedHashMap<>();

    protected void put(char code, String name) {
        map.put(code, name);
    }

    @Override
    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().isEmpty()) {
            return null;
        }
        // Only the first character counts, so a CHAR column read as "A" and the char 'A' agree.
        return map.get(arg.toString().charAt(0));
    }

    @Override
    public Object convertReverse(Object arg) {
        if (arg == null) {
            return null;
        }
        for (Map.Entry<Character, String> entry : map.entrySet()) {
            if (entry.getValue().equals(arg.toString())) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Override
    public ComboBoxModel getModel() {
        return new DefaultComboBoxModel(map.values().toArray());
    }
}
