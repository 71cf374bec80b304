package support;

import form.Main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Drives the real windows of the tests: components are found by name, screens are opened from
 * the main window's menu, modal dialogs are waited for.
 */
public class FormDriver {

    private static final ExecutorService WAITER = Executors.newCachedThreadPool();

    public interface DialogAction<D, T> {
        T run(D dialog) throws Exception;
    }

    /**
     * The component of that name under root, menu items included; searched level by level, so a
     * form's own button comes before a same-named one inside its panel.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(Container root, String name) {
        LinkedList<Container> queue = new LinkedList<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            Container container = queue.removeFirst();
            for (Component child : container instanceof JMenu ? ((JMenu) container).getMenuComponents() : container.getComponents()) {
                if (name.equals(child.getName())) {
                    return (T) child;
                }
                if (child instanceof Container) {
                    queue.add((Container) child);
                }
            }
        }
        return null;
    }

    /**
     * Logs in as the seeded user, shows the main window and opens the screen of the menu item.
     */
    public static JInternalFrame open(String menuItemName) {
        TestDatabase.login();
        Main main = new Main();
        main.setVisible(true);
        ((JMenuItem) find(main, menuItemName)).doClick();
        JInternalFrame frame = ((JDesktopPane) find(main, "desktopPane")).getAllFrames()[0];
        return frame;
    }

    /**
     * Opens the master screen of the menu item with the record of that code selected in its list.
     */
    public static JInternalFrame open(String menuItemName, String code) {
        JInternalFrame form = open(menuItemName);
        JTable table = find(form, "masterTable");
        int row = row(table, code);
        table.setRowSelectionInterval(row, row);
        return form;
    }

    /**
     * The first row whose first column holds the code, or -1.
     */
    public static int row(JTable table, String code) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (code.equals(table.getValueAt(row, 0))) {
                return row;
            }
        }
        return -1;
    }

    /**
     * Runs the work on the event thread and returns its result; the windows are driven there only.
     */
    public static <T> T edt(final Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    /**
     * Waits up to ten seconds for a modal dialog to show.
     */
    public static JDialog waitForDialog() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && ((JDialog) window).isModal()) {
                    return (JDialog) window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No dialog showed.");
    }

    /**
     * Acts on the next modal dialog from another thread, on the event thread, then closes it; the
     * caller meanwhile clicks the button that opens it.
     */
    @SuppressWarnings("unchecked")
    public static <D extends JDialog, T> Future<T> onNextDialog(final DialogAction<D, T> action) {
        return WAITER.submit(() -> {
            final D dialog = (D) waitForDialog();
            return edt(() -> {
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
    public static void click(final AbstractButton button) throws Exception {
        edt(() -> {
            button.doClick();
            return null;
        });
    }
}
