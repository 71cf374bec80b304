package lookup;

import support.FormDriver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JDialog;

/**
 * Acts on the next modal dialog from another thread, on the event thread, then closes it; the
 * caller meanwhile clicks the button that opens it.
 */
class LookupDriver {

    private static final ExecutorService WAITER = Executors.newCachedThreadPool();

    interface Action<D, T> {
        T run(D dialog) throws Exception;
    }

    @SuppressWarnings("unchecked")
    static <D extends JDialog, T> Future<T> onNextDialog(final Action<D, T> action) {
        return WAITER.submit(() -> {
            final D dialog = (D) FormDriver.waitForDialog();
            return FormDriver.edt(() -> {
                try {
                    return action.run(dialog);
                } finally {
                    dialog.setVisible(false);
                }
            });
        });
    }

    /**
     * Clicks the button on the event thread; it returns once the dialog it opened is closed.
     */
    static void click(final javax.swing.AbstractButton button) throws Exception {
        FormDriver.edt(() -> {
            button.doClick();
            return null;
        });
    }
}
