/*
 * Checks the receiving header entity: how its totals treat memo lines, empty lines and payments,
 * how stored payments are spread over its lines, the order of its save errors, and how a new
 * record with one line is stored. setUp seeds terms, a supplier that carries those terms, an item
 * and the header T3-RR1. tearDown deletes payments and lines before the headers they belong to,
 * then the seeded rows and the EUR currency that one test adds.
 */
package entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import support.TestDatabase;

public class ReceivingsummaryTest {

    private EntityManager em;

    @Before
    public void setUp() {
        em = TestDatabase.login();
        TestDatabase.execute("INSERT INTO terms (TermCode, TermDesc) VALUES ('T3-30', '30 days')");
        TestDatabase.execute("INSERT INTO supplier (SupplierCode, TermCode, Status) VALUES ('T3-SUP', 'T3-30', 'A')");
        TestDatabase.execute("INSERT INTO item (ItemCode) VALUES ('T3-ITEM')");
        TestDatabase.execute("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, SiteCode, TypeCode, TermCode,"
                + " Status, PreparedBy, Currency) VALUES ('T3-RR1', NOW(), 'MAIN', 'RR', 'T3-30', 'N', 'admin', 'Php')");
    }

    @After
    public void tearDown() {
        TestDatabase.execute("DELETE FROM payment WHERE ReceivingNo LIKE 'T3-%'");
        TestDatabase.execute("DELETE FROM receiving WHERE ReceivingNo LIKE 'T3-%'");
        TestDatabase.execute("DELETE FROM receivingsummary WHERE ReceivingNo LIKE 'T3-%'");
        TestDatabase.execute("DELETE FROM item WHERE ItemCode = 'T3-ITEM'");
        TestDatabase.execute("DELETE FROM supplier WHERE SupplierCode = 'T3-SUP'");
        TestDatabase.execute("DELETE FROM terms WHERE TermCode = 'T3-30'");
        TestDatabase.execute("DELETE FROM currency WHERE CurrencyCode = 'EUR'");
        em.close();
    }

    /**
     * Adds a line to T3-RR1 with nothing paid on it; a null amount makes an empty line and a memo
     * number makes a memo line.
     */
    private static void line(Double amount, String memoNo) {
        TestDatabase.execute("INSERT INTO receiving (ReceivingNo, ItemCode, Amount, PaidAmount, MemoNo) VALUES ('T3-RR1', 'T3-ITEM', ?, 0, ?)",
                amount, memoNo);
    }

    private static void payment(double paidAmount) {
        // Records a payment against T3-RR1 whose amount and paid amount are the same.
        TestDatabase.execute("INSERT INTO payment (ReceivingNo, Amount, PaidAmount) VALUES ('T3-RR1', ?, ?)", paidAmount, paidAmount);
    }

    private Receivingsummary stored() {
        // The rows come from SQL, so the shared cache is emptied first and the header and its
        // lines are read from the database.
        em.getEntityManagerFactory().getCache().evictAll();
        return em.find(Receivingsummary.class, "T3-RR1");
    }

    @Test
    public void totalsLeaveOutMemoAndEmptyLinesAndFollowTheCurrency() {
        line(100.0, null);
        line(50.0, "T3-MEMO");
        line(null, null);
        payment(30);
        payment(20);
        TestDatabase.execute("INSERT INTO currency (CurrencyCode) VALUES ('EUR')");
        Receivingsummary r = stored();

        // All three lines count as items, but only the 100 line adds to the original and total
        // amounts; the memo line and the empty one are left out.
        assertEquals(3, r.getNumberOfItems());
        assertEquals(100.0, r.getOriginalAmount(), 0);
        assertEquals(100.0, r.getTotalAmount(), 0);
        // Paid is 30 + 20 = 50 from the payment rows, yet the balance stays at the full 100; the
        // next test lowers it only after reassignPayments spreads the payments over the lines.
        assertEquals(50.0, r.getTotalPaid(), 0);
        assertEquals(100.0, r.getBalance(), 0);
        assertEquals("\u20B1 100.00", r.getOriginalAmountWithCurrency());

        final List<PropertyChangeEvent> events = new ArrayList<>();
        // Keeps only the events for the formatted amount, so its old and new texts can be checked
        // after the currency change.
        r.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("originalAmountWithCurrency")) {
                    events.add(evt);
                }
            }
        });
        // Changing the currency changes the prefix of the formatted amount, and the listener gets
        // the old and the new text.
        r.setCurrency(em.find(Currency.class, "EUR"));
        assertEquals("\u20AC 100.00", r.getOriginalAmountWithCurrency());
        assertEquals("\u20B1 100.00", events.get(0).getOldValue());
        assertEquals("\u20AC 100.00", events.get(0).getNewValue());
    }

    @Test
    public void paymentsFillTheLinesInOrderAndTheExcessGoesToTheLast() {
        line(100.0, null);
        line(null, null);
        line(80.0, null);
        line(40.0, null);
        payment(150);
        Receivingsummary r = stored();
        // Spreads the 150 paid over the lines in list order: 100 to the first, nothing to the
        // empty second, 50 to the 80 line and none to the 40 line, leaving balances of 0, 30 and
        // 40 and a total of 70.
        r.reassignPayments();
        List<Receiving> lines = r.getReceivingList();
        assertEquals(0.0, lines.get(0).getBalance(), 0);
        // A line without an amount takes nothing.
        assertEquals(0.0, lines.get(1).getPaidAmount(), 0);
        assertEquals(30.0, lines.get(2).getBalance(), 0);
        assertEquals(40.0, lines.get(3).getBalance(), 0);
        assertEquals(70.0, r.getBalance(), 0);

        payment(100);
        // The new payment was written by SQL, so the header is reloaded before the 250 is spread
        // again.
        em.refresh(r);
        r.reassignPayments();
        // 250 pays 100, 80 and 40; the 30 left goes to the last line.
        assertEquals(-30.0, r.getReceivingList().get(3).getBalance(), 0);
        assertEquals(-30.0, r.getBalance(), 0);
    }

    @Test
    public void saveErrorsComeInOrder() {
        Receivingsummary r = new Receivingsummary();
        r.setTypeCode(em.find(Transactiontype.class, "RR"));
        assertEquals("Supplier is required.", r.getSaveError());
        r.setSupplierCode(em.find(Supplier.class, "T3-SUP"));
        // Setting the supplier copies its terms onto the header, so no terms error comes between
        // these two checks.
        assertEquals("T3-30", r.getTermCode().toString());
        assertEquals("Invoice Date is required.", r.getSaveError());
        r.setDocumentDate(new Date(System.currentTimeMillis() + 86400000L));
        assertEquals("Invoice Date cannot be later than Today.", r.getSaveError());
        r.setDocumentDate(new Date());
        assertEquals("Received Date is required.", r.getSaveError());
        r.setActualReceivedDate(new Date());
        assertEquals("Invoice # is required.", r.getSaveError());
        r.setReceiptNo("T3-INV");
        // With the header complete the lines are checked next: a line without an item brings an
        // error back.
        assertNull(r.getSaveError());
        Receiving receiving = new Receiving();
        r.getReceivingList().add(receiving);
        assertEquals("Item is required.", r.getSaveError());
        receiving.setItemCode(em.find(Item.class, "T3-ITEM"));
        assertNull(r.getSaveError());
    }

    @Test
    public void aNewReceivingIsStoredWithItsLines() {
        em.getTransaction().begin();
        Receivingsummary r = new Receivingsummary();
        r.setTypeCode(em.find(Transactiontype.class, "RR"));
        r.setSupplierCode(em.find(Supplier.class, "T3-SUP"));
        r.setReceivingNo("T3-RR2");
        r.setDocumentDate(new Date());
        Receiving receiving = new Receiving();
        receiving.setReceivingNo(r);
        r.getReceivingList().add(receiving);
        receiving.setItemCode(em.find(Item.class, "T3-ITEM"));
        receiving.setReceivedQuantity(2.0);
        receiving.setPrice(100.0);
        receiving.setDiscount("10+5");
        // Persisting the header stores the line with it; the two were linked both ways beforehand.
        em.persist(r);
        em.getTransaction().commit();

        // Read back through a fresh manager so the computed and default values come from the
        // database.
        em.getEntityManagerFactory().getCache().evictAll();
        EntityManager other = TestDatabase.entityManager();
        Receivingsummary read = other.find(Receivingsummary.class, "T3-RR2");
        Receiving line = read.getReceivingList().get(0);
        // The discount 10+5 applies in turn: 100 × 0.90 = 90, then 90 × 0.95 = 85.5 net each, and
        // 2 × 85.5 = 171.
        assertEquals(85.5, line.getNet(), 1e-9);
        assertEquals(171.0, line.getAmount(), 1e-9);
        // The test set none of the site, creator, preparer, currency or status, so these are the
        // values filled in when the record was stored.
        assertEquals("MAIN", line.getReceivingSite().getSiteCode());
        assertEquals("admin", read.getCreatedID());
        assertEquals("admin", read.getPreparedBy().getUserCode());
        assertEquals("Php", read.getCurrency().getCurrencyCode());
        assertEquals('N', read.getStatus());
        other.close();
    }
}
