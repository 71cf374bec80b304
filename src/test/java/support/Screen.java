/*
 * Test helper that shows a form in a desktop inside a new frame, looks up its components by name
 * and clicks buttons on the event thread. Message boxes are answered by a pooled background thread
 * that polls the open windows. clickAndAnswer submits that answerer before it clicks, because a
 * modal box opened by the click keeps the event-thread call from returning until the box closes.
 */
package support;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives a form as the main window would: shown in a desktop, its components found by name and
 * clicked on the event thread, the message boxes it opens answered from another thread.
 */
public class Screen {

    private static final ExecutorService CLOSER = Executors.newCachedThreadPool();
    /**
     * Weak-key synchronized set. add returns false for a pane already answered, so a box still
     * showing after its value was queued is not taken again.
     */
    private static final Set<JOptionPane> ANSWERED = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<JOptionPane, Boolean>()));
    private final JFrame frame = new JFrame();

    public Screen(final JInternalFrame form) {
        run(new Runnable() {
            public void run() {
                JDesktopPane desktop = new JDesktopPane();
                frame.setContentPane(desktop);
                frame.setSize(1300, 800);
                frame.setVisible(true);
                desktop.add(form);
                form.setVisible(true);
            }
        });
    }

    public void close() {
        run(new Runnable() {
            public void run() {
                frame.dispose();
            }
        });
    }

    public static void run(Runnable runnable) {
        try {
            // Checked exceptions from the wait become unchecked, so callers declare no throws.
            SwingUtilities.invokeAndWait(runnable);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public Component find(String name) {
        return FormDriver.find(frame.getContentPane(), name);
    }

    public boolean enabled(String name) {
        return find(name).isEnabled();
    }

    /**
     * Returns only after doClick finishes, which a modal message box delays until it is answered.
     */
    public void click(final String name) {
        run(new Runnable() {
            public void run() {
                ((AbstractButton) find(name)).doClick();
            }
        });
    }

    /**
     * Clicks the button and answers the message boxes it opens, in turn, with the given options;
     * returns their messages, one a line.
     */
    public String clickAndAnswer(String name, Object... options) throws Exception {
        // Started first: once click blocks, nothing else would run to answer the boxes.
        Future<String> messages = answer(options);
        click(name);
        // If the boxes never appear or are not all answered within 30 seconds, get throws
        // TimeoutException.
        return messages.get(30, TimeUnit.SECONDS);
    }

    public static Future<String> answer(final Object... options) {
        return CLOSER.submit(new Callable<String>() {
            public String call() throws Exception {
                StringBuilder messages = new StringBuilder();
                for (Object option : options) {
                    // A separator goes only between messages, so answers to two boxes give
                    // "first\nsecond".
                    messages.append(messages.length() > 0 ? "\n" : "").append(answerNext(option));
                }
                return messages.toString();
            }
        });
    }

    /**
     * Polls every 50 ms for a showing dialog that holds a pane not yet answered. It has no timeout
     * of its own and ends only by answering or by interruption during the sleep.
     */
    private static String answerNext(final Object option) throws InterruptedException {
        while (true) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    final JOptionPane pane = findPane((JDialog) window);
                    if (pane != null && ANSWERED.add(pane)) {
                        // The value is set on the event thread. The dialog that JOptionPane builds
                        // closes when its value changes.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                pane.setValue(option);
                            }
                        });
                        return String.valueOf(pane.getMessage());
                    }
                }
            }
            Thread.sleep(50);
        }
    }

    /**
     * Depth-first search that returns the first pane found, or null if there is none.
     */
    private static JOptionPane findPane(Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof JOptionPane) {
                return (JOptionPane) component;
            }
            if (component instanceof Container) {
                JOptionPane found = findPane((Container) component);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
