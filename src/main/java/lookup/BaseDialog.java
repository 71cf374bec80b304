package lookup;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Base of the dialogs: a JDialog that forms also use as a plain host for a panel.
 */
public class BaseDialog extends JDialog {

    public BaseDialog(Frame parent, boolean modal) {
        super(parent, modal);
    }
}
