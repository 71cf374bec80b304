/*
 * Drives the login dialog and then the main window, checking that a wrong password is refused and
 * that the main menu shows only the screens the user's group has access rows for. The rights test
 * seeds group T6G with one access row and the user t6user, and removeRows deletes them after each
 * test. The second test logs in as the seeded admin user.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import support.FormDriver;
import support.Screen;
import support.TestDatabase;

public class MainTest {

    /**
     * The menu items checked in both tests; each is visible or hidden according to the user's
     * rights.
     */
    private static final String[] MENU_ITEMS = {"receivingEntryMenuItem", "voucherEntryMenuItem",
        "expensesEntryMenuItem", "customerPriceUpdateMenuItem", "customerDiscountUpdateMenuItem",
        "localCustomerMasterMenuItem", "importedCustomerMasterMenuItem", "regionMasterMenuItem",
        "agingMenuItem", "deliveriesMenuItem", "pendingOrdersMenuItem", "statementMenuItem"};

    @After
    public void removeRows() {
        // The access row and the user go before the group they refer to.
        TestDatabase.execute("DELETE FROM usergroupaccess WHERE GroupCode = 'T6G'");
        TestDatabase.execute("DELETE FROM user WHERE UserCode = 't6user'");
        TestDatabase.execute("DELETE FROM usergroup WHERE GroupCode = 'T6G'");
    }

    private static Login login(String user, String password) {
        // Builds a login dialog on its own entity manager and types the user and password into its
        // named fields; the caller clicks the button.
        Login login = new Login(null, false, TestDatabase.entityManager());
        ((JTextField) FormDriver.find(login, "userCodeField")).setText(user);
        ((JPasswordField) FormDriver.find(login, "passwordField")).setText(password);
        return login;
    }

    /**
     * A wrong password is told and logs no one in; the right one logs the user in, and the main
     * window offers only the screens the user's group has rights to.
     */
    @Test
    public void loginChecksThePasswordAndTheMenuFollowsTheRights() throws Exception {
        TestDatabase.execute("INSERT INTO usergroup (GroupCode) VALUES ('T6G')");
        TestDatabase.execute("INSERT INTO user (UserCode, Password, GroupCode, SiteCode, Status) VALUES ('t6user', 't6pass', 'T6G', 'MAIN', 'A')");
        TestDatabase.execute("INSERT INTO usergroupaccess (GroupCode, AccessCode, Status) VALUES ('T6G', 'Region Master', 'A')");

        final Login wrong = FormDriver.edt(() -> login("t6user", "admin"));
        // Set up before the click, so the message dialog the click opens is answered with OK and
        // its text comes back through the future.
        Future<String> message = Screen.answer(JOptionPane.OK_OPTION);
        FormDriver.edt(() -> {
            ((JButton) FormDriver.find(wrong, "loginButton")).doClick();
            return null;
        });
        // Waits up to 30 seconds for the message text; the refused login leaves the dialog with no
        // user.
        assertEquals("Invalid user or password.", message.get(30, TimeUnit.SECONDS));
        assertNull(wrong.getUser());

        // The login and the main window are made in one task on the Swing event thread, so Main is
        // built after the user has logged in.
        Main main = FormDriver.edt(() -> {
            Login right = login("t6user", "t6pass");
            ((JButton) FormDriver.find(right, "loginButton")).doClick();
            assertNotNull(right.getUser());
            return new Main();
        });
        for (String name : MENU_ITEMS) {
            // Only the Region Master right was granted, so regionMasterMenuItem alone is visible;
            // the item name is the assertion message, to tell which item failed.
            assertEquals(name, name.equals("regionMasterMenuItem"), ((JMenuItem) FormDriver.find(main, name)).isVisible());
        }
    }

    /**
     * The seeded user has a right named after every screen.
     */
    @Test
    public void theSeededUserIsOfferedEveryScreen() throws Exception {
        Main main = FormDriver.edt(() -> {
            ((JButton) FormDriver.find(login("admin", "admin"), "loginButton")).doClick();
            return new Main();
        });
        for (String name : MENU_ITEMS) {
            assertTrue(name, ((JMenuItem) FormDriver.find(main, name)).isVisible());
        }
    }
}
