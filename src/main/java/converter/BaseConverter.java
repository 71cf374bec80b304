package converter;

import javax.swing.ComboBoxModel;

import org.jdesktop.beansbinding.Converter;

/**
 * Base of the code-to-name converters: a beans binding converter that also offers its names as a
 * combo box model.
 */
public abstract class BaseConverter extends Converter {

    public abstract ComboBoxModel getModel();
}
