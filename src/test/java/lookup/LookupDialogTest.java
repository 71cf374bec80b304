/*
 * Opens lookup dialogs directly on seeded 'LKT' rows, calls loadData and reads their tables,
 * checking the search rules, the order of picked keys, and the rows the receiving lookups offer.
 * Each dialog is built with an extra SQL condition that limits it to the test rows. Results are
 * read from column 0, or from a balance column, and the keys from getPrimaryKeyList are resolved
 * with EntityManager.find.
 */
package lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import entity.Itemsupplier;
import entity.Purchasing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.After;
import org.junit.Test;

import support.FormDriver;
import support.TestDatabase;

public class LookupDialogTest {

    @After
    public void removeRows() {
        // Purchase lines are deleted before their order summaries.
        TestDatabase.execute("DELETE FROM region WHERE RegionCode LIKE 'LKT%'");
        TestDatabase.execute("DELETE FROM item WHERE ItemCode LIKE 'LKT%'");
        TestDatabase.execute("DELETE FROM itemgroup WHERE ItemGroupCode LIKE 'LKT%'");
        TestDatabase.execute("DELETE FROM purchasing WHERE PurchasingNo LIKE 'LKT%'");
        TestDatabase.execute("DELETE FROM purchasingsummary WHERE PurchasingNo LIKE 'LKT%'");
        TestDatabase.execute("DELETE FROM itemsupplier WHERE ItemCode LIKE 'LKT%'");
    }

    /**
     * Column 0 holds each row's code, read in the table's current order.
     */
    private static List<Object> codes(LookupDialog dialog) {
        List<Object> codes = new ArrayList<>();
        for (int i = 0; i < dialog.table.getRowCount(); i++) {
            codes.add(dialog.table.getValueAt(i, 0));
        }
        return codes;
    }

    /**
     * Every part of the search text around & must match some column of the row. In the item
     * dialog, Group and Specs narrow the search to the group or the specs column.
     */
    @Test
    public void searchMatchesEachAmpersandPartAndTheChosenItemColumn() throws Exception {
        TestDatabase.execute("INSERT INTO region (RegionCode, RegionDesc, Status) VALUES ('LKT1', 'North Alpha', 'A'), ('LKT2', 'North Beta', 'A'), ('LKT3', 'South Alpha', 'A')");
        TestDatabase.execute("INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc) VALUES ('LKTG1', 'Lookup Alpha'), ('LKTG2', 'Lookup North')");
        TestDatabase.execute("INSERT INTO item (ItemCode, ItemGroupCode, ItemDesc, ItemSpecs, Status) VALUES "
                + "('LKTI1', 'LKTG1', 'North Pole', 'steel', 'A'), ('LKTI2', 'LKTG2', 'Tin', 'copper', 'A'), ('LKTI3', 'LKTG1', 'South', 'north wire', 'A')");
        final EntityManager em = TestDatabase.login();
        FormDriver.edt(() -> {
            RegionDialog regions = new RegionDialog(null, "AND RegionCode LIKE 'LKT%'", em);
            // Both "north" and "alpha" must match the same row, ignoring case: LKT1 "North Alpha"
            // matches, LKT2 has no "alpha", and LKT3 has no "north".
            regions.setTextFieldText("north&alpha");
            regions.loadData();
            assertEquals("[LKT1]", codes(regions).toString());

            ItemDialog items = new ItemDialog(null, " AND item.ItemCode LIKE 'LKT%' ", em);
            items.setTextFieldText("north");
            items.loadData();
            // "north" matches LKTI1 in its description, LKTI2 through its group description
            // "Lookup North" and LKTI3 through its specs "north wire".
            assertEquals("[LKTI1, LKTI2, LKTI3]", codes(items).toString());
            // No further loadData is called, so the narrowed rows are read straight after
            // setBrand.
            items.setBrand("Group");
            assertEquals("[LKTI2]", codes(items).toString());
            items.setBrand("Specs");
            assertEquals("[LKTI3]", codes(items).toString());
            return null;
        });
    }

    /**
     * Rows picked from the keyboard come back in the order they were picked.
     */
    @Test
    public void rowsPickedFromTheKeyboardComeBackInTheOrderPicked() throws Exception {
        TestDatabase.execute("INSERT INTO region (RegionCode, RegionDesc, Status) VALUES ('LKT1', 'North Alpha', 'A'), ('LKT2', 'North Beta', 'A'), ('LKT3', 'South Alpha', 'A')");
        final EntityManager em = TestDatabase.login();
        FormDriver.edt(() -> {
            RegionDialog regions = new RegionDialog(null, "AND RegionCode LIKE 'LKT%'", em);
            regions.loadData();
            // Row 2 is picked first and row 0 second, so the keys come back as LKT3 then LKT1
            // rather than in table order.
            regions.table.setRowSelectionInterval(2, 2);
            regions.table.addRowSelectionInterval(0, 0);
            regions.returnValue();
            assertEquals("[LKT3, LKT1]", regions.getPrimaryKeyList().toString());
            return null;
        });
    }

    /**
     * Add PO offers the open lines of the supplier's active orders only; Prices offers the
     * supplier's prices newest first. Their keys are the ones the receiving entry finds.
     */
    @Test
    public void receivingDialogsOfferTheRowsTheirCallersFind() throws Exception {
        TestDatabase.execute("INSERT INTO item (ItemCode, ItemSpecs, Status) VALUES ('LKTI1', 'Lookup item', 'A')");
        TestDatabase.execute("INSERT INTO purchasingsummary (PurchasingNo, PurchasingDate, CreatedDate, SiteCode, PreparedBy, Status, SupplierCode, CreatedID) VALUES "
                + "('LKTPO1', NOW(), NOW(), 'MAIN', 'admin', 'A', 'LKTS', 'admin'), ('LKTPO2', NOW(), NOW(), 'MAIN', 'admin', 'C', 'LKTS', 'admin'), "
                + "('LKTPO3', NOW(), NOW(), 'MAIN', 'admin', 'A', 'LKTX', 'admin')");
        // On LKTPO1 the balances are 10 − 4 = 6, 5 − 5 = 0 and 7 with nothing received; LKTPO2 has
        // status 'C' and LKTPO3 belongs to another supplier.
        TestDatabase.execute("INSERT INTO purchasing (PurchasingNo, ItemCode, OrderQuantity, ReceivedQuantity) VALUES "
                + "('LKTPO1', 'LKTI1', 10, 4), ('LKTPO1', 'LKTI1', 5, 5), ('LKTPO1', 'LKTI1', 7, NULL), ('LKTPO2', 'LKTI1', 10, 0), ('LKTPO3', 'LKTI1', 10, 0)");
        TestDatabase.execute("INSERT INTO itemsupplier (ItemCode, SupplierCode, PriceDate, Price) VALUES "
                + "('LKTI1', 'LKTS', '2030-01-01', 8), ('LKTI1', 'LKTS', '2030-02-01', 9), ('LKTI1', 'LKTX', '2030-03-01', 7)");
        final EntityManager em = TestDatabase.login();
        FormDriver.edt(() -> {
            PurchasingDialog orders = new PurchasingDialog(null, "LKTS", null, em);
            orders.loadData();
            List<Object> balances = new ArrayList<>();
            for (int i = 0; i < orders.table.getRowCount(); i++) {
                balances.add(orders.table.getValueAt(i, 9));
            }
            // Only the open lines of active LKTS orders show, with balances 6.0 and 7.0 in column
            // 9; the fully received line and the other two orders are left out.
            assertEquals(2, balances.size());
            assertTrue(balances.containsAll(Arrays.asList(6.0, 7.0)));
            int open = balances.indexOf(7.0);
            orders.table.setRowSelectionInterval(open, open);
            orders.returnValue();
            // The returned key must find the very line picked, the one with order quantity 7.
            Purchasing line = em.find(Purchasing.class, orders.getPrimaryKeyList().get(0));
            assertEquals(7.0, line.getOrderQuantity(), 0);

            ItemSupplierDialog prices = new ItemSupplierDialog(null, "MAIN", " AND item.ItemCode = 'LKTI1'  AND SupplierCode = 'LKTS' ", em);
            prices.loadData();
            // Only LKTS's two prices for LKTI1 are listed; row 0 is the one with the later price
            // date, price 9.
            assertEquals(2, prices.table.getRowCount());
            prices.table.setRowSelectionInterval(0, 0);
            prices.returnValue();
            assertEquals(9.0, em.find(Itemsupplier.class, prices.getPrimaryKeyList().get(0)).getPrice(), 0);
            return null;
        });
    }
}
