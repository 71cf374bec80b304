/*
 * Checks the item dialog's Stock Card and Image buttons against rows seeded in the test database.
 * Small helpers insert receipts and issues, each as a header plus one line. Those seeds cover rows
 * the card must show, rows it must skip, and a cancelled issue. The dialog is built and loaded on
 * the event thread with its first row selected. Each button is then clicked after onNextDialog
 * registers a reader for the dialog it opens. The @After hook clears every table the test writes,
 * by the LKT prefix of their keys.
 */
package lookup;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

import support.FormDriver;
import support.TestDatabase;

public class StockCardDialogTest {

    @After
    public void removeRows() {
        // Every key this test inserts starts with LKT, and for withdrawals and supplier returns
        // the detail rows are deleted before their headers.
        TestDatabase.execute("DELETE FROM item WHERE ItemCode LIKE 'LKT%'");
        TestDatabase.execute("DELETE FROM image WHERE ItemCode LIKE 'LKT%'");
        TestDatabase.execute("DELETE FROM supplier WHERE SupplierCode LIKE 'LKT%'");
        TestDatabase.execute("DELETE FROM receiving WHERE ReceivingNo LIKE 'LKT%'");
        TestDatabase.execute("DELETE FROM receivingsummary WHERE ReceivingNo LIKE 'LKT%'");
        TestDatabase.execute("DELETE FROM withdrawal WHERE WithdrawalNo LIKE 'LKT%'");
        TestDatabase.execute("DELETE FROM withdrawalsummary WHERE WithdrawalNo LIKE 'LKT%'");
        TestDatabase.execute("DELETE FROM receivingreturndetail WHERE ReturnNo LIKE 'LKT%'");
        TestDatabase.execute("DELETE FROM receivingreturn WHERE ReturnNo LIKE 'LKT%'");
    }

    /**
     * One receiving header, with the date used as both document and actual received date and the
     * receipt number built as INV- plus the number, and one line of the item in PC at MAIN.
     */
    private static void receipt(String receivingNo, String date, char status, String itemCode, double quantity) {
        TestDatabase.execute("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, ActualReceivedDate, SiteCode, TermCode, Status, SupplierCode, PreparedBy, ReceiptNo) "
                + "VALUES (?, ?, ?, 'MAIN', 'LKT', ?, 'LKTS', 'admin', ?)", receivingNo, date, date, String.valueOf(status), "INV-" + receivingNo);
        TestDatabase.execute("INSERT INTO receiving (ReceivingNo, ItemCode, ReceivingUnit, ReceivedQuantity, ReceivingSite) VALUES (?, ?, 'PC', ?, 'MAIN')",
                receivingNo, itemCode, quantity);
    }

    /**
     * One withdrawal header with separate approved and document dates (approved may be null) and
     * one line, always of LKTSC.
     */
    private static void issue(String withdrawalNo, String typeCode, char status, String approvedDate, String documentDate, double quantity) {
        TestDatabase.execute("INSERT INTO withdrawalsummary (WithdrawalNo, TypeCode, Status, SiteCode, ApprovedDate, DocumentDate, DocumentNo, PreparedBy) "
                + "VALUES (?, ?, ?, 'MAIN', ?, ?, ?, 'admin')", withdrawalNo, typeCode, String.valueOf(status), approvedDate, documentDate, "DOC-" + withdrawalNo);
        TestDatabase.execute("INSERT INTO withdrawal (WithdrawalNo, ItemCode, Unit, ReleasedQuantity) VALUES (?, 'LKTSC', 'PC', ?)", withdrawalNo, quantity);
    }

    /**
     * The item dialog's Stock Card lists the picked item's approved receipts, issues and returns to
     * the supplier at the login site by date, with the balance after each row; a cancelled return issue adds back what it
     * took out. Its Image button shows the item's stored image.
     */
    @Test
    public void stockCardAndImageOfThePickedItem() throws Exception {
        TestDatabase.execute("INSERT INTO item (ItemCode, ItemSpecs, Status) VALUES ('LKTSC', 'Stock card item', 'A')");
        TestDatabase.execute("INSERT INTO supplier (SupplierCode, SupplierName, Status) VALUES ('LKTS', 'Lookup Supplier', 'A')");
        // LKTR1 is the only receipt expected on the card: LKTR2 is for another item and LKTR3 has
        // status N.
        receipt("LKTR1", "2030-01-01", 'A', "LKTSC", 10);
        receipt("LKTR2", "2030-01-01", 'A', "LKTSX", 99);
        receipt("LKTR3", "2030-01-02", 'N', "LKTSC", 50);
        // LKTW1 is approved on 01-02 but documented on 01-09; the expected card lists it second,
        // before LKTW2 of 01-03, which fits ordering by approved date.
        issue("LKTW1", "ADJ", 'A', "2030-01-02", "2030-01-09", 4);
        // A cancelled DRT issue with no approved date; the card shows it as out 3 and cancelled 3.
        issue("LKTW2", "DRT", 'C', null, "2030-01-03", 3);
        // LKTRR1 is approved and returns 2; LKTRR2 has status N, and its 5 must not reach the
        // card.
        TestDatabase.execute("INSERT INTO receivingreturn (ReturnNo, ReturnDate, SupplierCode, Status) VALUES ('LKTRR1', '2030-01-04', 'LKTS', 'A'), ('LKTRR2', '2030-01-05', 'LKTS', 'N')");
        // INSERT ... SELECT picks up the generated ReceivingID of LKTR1's line, so the return
        // detail points at that receipt line.
        TestDatabase.execute("INSERT INTO receivingreturndetail (ReturnNo, ReceivingID, Quantity) SELECT 'LKTRR1', ReceivingID, 2 FROM receiving WHERE ReceivingNo = 'LKTR1'");
        TestDatabase.execute("INSERT INTO receivingreturndetail (ReturnNo, ReceivingID, Quantity) SELECT 'LKTRR2', ReceivingID, 5 FROM receiving WHERE ReceivingNo = 'LKTR1'");
        // A blank 7 by 5 image stored as PNG; the later check reads only the width, 7.
        BufferedImage picture = new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        TestDatabase.execute("INSERT INTO image (ItemCode, Image) VALUES ('LKTSC', ?)", png.toByteArray());
        final EntityManager em = TestDatabase.login();
        final ItemDialog items = FormDriver.edt(() -> {
            // The extra condition narrows the dialog's query to LKTSC, and selecting row 0 makes
            // that item the one both buttons act on.
            ItemDialog dialog = new ItemDialog(null, " AND item.ItemCode = 'LKTSC' ", em);
            dialog.loadData();
            dialog.table.setRowSelectionInterval(0, 0);
            return dialog;
        });

        // Reads column 0 as the document number, 4 as in, 5 as out, 6 as cancelled and 7 as the
        // balance; empty cells print as null.
        Future<List<String>> card = FormDriver.<StockCardDialog, List<String>>onNextDialog(dialog -> {
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < dialog.table.getRowCount(); i++) {
                rows.add(dialog.table.getValueAt(i, 0) + " in " + dialog.table.getValueAt(i, 4) + " out " + dialog.table.getValueAt(i, 5)
                        + " cancelled " + dialog.table.getValueAt(i, 6) + " balance " + dialog.table.getValueAt(i, 7));
            }
            return rows;
        });
        FormDriver.click(items.stockCardButton);
        // Balance trace: 10 in gives 10; 4 out gives 6; LKTW2 takes out 3 and adds back 3, staying
        // at 6; LKTRR1 takes 2, giving 4.
        assertEquals("[LKTR1 in 10.0 out null cancelled null balance 10.0, "
                + "LKTW1 in null out 4.0 cancelled null balance 6.0, "
                + "LKTW2 in null out 3.0 cancelled 3.0 balance 6.0, "
                + "LKTRR1 in null out 2.0 cancelled null balance 4.0]", card.get(30, TimeUnit.SECONDS).toString());

        // The dialog opened by the Image button is read through its imageLabel's icon width.
        Future<Integer> width = FormDriver.<JDialog, Integer>onNextDialog(dialog
                -> ((JLabel) FormDriver.find(dialog, "imageLabel")).getIcon().getIconWidth());
        FormDriver.click(items.imageButton);
        assertEquals(7, (int) width.get(30, TimeUnit.SECONDS));
    }
}
