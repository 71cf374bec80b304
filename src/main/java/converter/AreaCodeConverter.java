/*
 * Maps one-letter area codes to display labels and back through a bidirectional map, and offers
 * the labels as a combo box model.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class AreaCodeConverter extends BaseConverter {
    BidiMap map;

    public AreaCodeConverter() {
        map = new DualHashBidiMap();
        map.put('M', "Manila ADV");
        map.put('A', "Manila NADV");
        map.put('N', "Navotas");
        map.put('P', "Province");
        map.put('W', "Walk-In");
    }

    /**
     * Only the first character counts, so "Mxyz" gives "Manila ADV". Blank input or an unknown
     * letter gives null.
     */
    public Object convertForward(Object arg) {
        if(arg==null || arg.toString().trim().isEmpty()){
            return null;
        }
        Object result = map.get(arg.toString().charAt(0));
        if(result==null){
            return null;
        }
        return result.toString();
    }

    /**
     * Gives the Character key for an exact label match, or null.
     */
    public Object convertReverse(Object arg) {
        if(arg==null){
            return null;
        }
        Object result = map.getKey(arg.toString());
        if(result==null){
            return null;
        }
        return result.toString().charAt(0);
    }

    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel m = new DefaultComboBoxModel();
        // Labels come in the hash map's iteration order, not in the order they were put.
        for(Object i : map.values().toArray()){
            m.addElement(i.toString());
        }
        return m;
    }
}
