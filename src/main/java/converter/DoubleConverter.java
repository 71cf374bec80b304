package converter;

import org.jdesktop.beansbinding.Converter;

/**
 * Between a Double property and a formatted field's value, which the field may hand back as a
 * Long or any other Number.
 */
public class DoubleConverter extends Converter {

    @Override
    public Object convertForward(Object arg) {
        return arg;
    }

    @Override
    public Object convertReverse(Object arg) {
        if (arg == null) {
            return null;
        }
        return ((Number) arg).doubleValue();
    }
}
