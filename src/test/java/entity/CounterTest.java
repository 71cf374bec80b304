/*
 * Tests Counter's amount, payment spreading, tax totals and save checks. Some tests use rows
 * inserted by SQL and read back after the shared cache is evicted; another uses a bare Counter in
 * memory. setUp logs in so the session defaults exist, and tearDown deletes every T3 row.
 */
package entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import support.TestDatabase;

public class CounterTest {

    private EntityManager em;

    @Before
    public void setUp() {
        em = TestDatabase.login();
    }

    @After
    public void tearDown() {
        TestDatabase.execute("DELETE FROM payment WHERE CounterNo LIKE 'T3-%'");
        TestDatabase.execute("DELETE FROM withdrawal WHERE WithdrawalNo LIKE 'T3-%'");
        TestDatabase.execute("DELETE FROM withdrawalsummary WHERE WithdrawalNo LIKE 'T3-%'");
        TestDatabase.execute("DELETE FROM withdrawalreturn WHERE ReturnNo LIKE 'T3-%'");
        TestDatabase.execute("DELETE FROM counter WHERE CounterNo LIKE 'T3-%'");
        TestDatabase.execute("DELETE FROM area WHERE AreaCode = 'T3-AREA'");
        em.close();
    }

    @Test
    public void paymentsReturnsAndDiscountsArePaidOverTheWithdrawalsInOrder() {
        TestDatabase.execute("INSERT INTO counter (CounterNo, CounterDate, CreatedID, CreatedDate, Status, Vatable, Type)"
                + " VALUES ('T3-C1', CURDATE(), 'admin', NOW(), 'N', 1, 'CR')");
        // T3-W1 carries lines of 100 and 80 with a discount of 10, and T3-W2 one line of 50, none
        // of them paid yet.
        TestDatabase.execute("INSERT INTO withdrawalsummary (WithdrawalNo, CounterNo, Discount) VALUES ('T3-W1', 'T3-C1', 10), ('T3-W2', 'T3-C1', 0)");
        TestDatabase.execute("INSERT INTO withdrawal (WithdrawalNo, Amount, PaidAmount) VALUES ('T3-W1', 100, 0), ('T3-W1', 80, 0), ('T3-W2', 50, 0)");
        TestDatabase.execute("INSERT INTO withdrawalreturn (ReturnNo, CounterNo, Amount) VALUES ('T3-R1', 'T3-C1', 20)");
        TestDatabase.execute("INSERT INTO payment (CounterNo, Amount, PaidAmount) VALUES ('T3-C1', 100, 100)");
        // Evicting the second-level cache makes find read the rows just inserted by SQL rather
        // than any cached copy.
        em.getEntityManagerFactory().getCache().evictAll();
        Counter counter = em.find(Counter.class, "T3-C1");

        counter.recomputeAmount();
        assertEquals(250.0, counter.getAmount(), 0);

        // Records each paidAmount value fired, to check that recomputePayments notifies bound
        // listeners.
        final List<Object> paid = new ArrayList<>();
        counter.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("paidAmount")) {
                    paid.add(evt.getNewValue());
                }
            }
        });
        counter.recomputePayments();
        assertEquals(100.0, counter.getPaidAmount(), 0);
        assertEquals(100.0, paid.get(0));
        // 150 is the 250 amount less the 100 paid.
        assertEquals(150.0, counter.getBalance(), 0);
        // Pool 100 paid + 20 returned + 10 discount = 130: 100 and 30 on T3-W1, nothing on T3-W2.
        List<Withdrawal> first = counter.getWithdrawalsummaryList().get(0).getWithdrawalList();
        // The 100 line takes 100 of the 130 pool, leaving 30 against the 80 line, so its balance
        // is 80 − 30 = 50.
        assertEquals(0.0, first.get(0).getBalance(), 0);
        assertEquals(50.0, first.get(1).getBalance(), 0);
        assertEquals(50.0, counter.getWithdrawalsummaryList().get(1).getWithdrawalList().get(0).getBalance(), 0);
    }

    @Test
    public void taxComesOffTheTotal() {
        // A bare Counter, never persisted, so only the tax arithmetic is tested.
        Counter counter = new Counter();
        counter.setAmount(1120);
        // While vatable, the expected 20 equals 2% of 1120 / 1.12. Once not vatable, 22.4 is 2% of
        // the whole 1120.
        counter.setWTax(0.02f);
        assertEquals(20.0, counter.getTaxAmount(), 1e-4);
        counter.setVatable(false);
        assertEquals(22.4, counter.getTaxAmount(), 1e-4);
        counter.setInputTax(30);
        // 1120 − 22.4 tax − 30 input tax = 1067.6, printed with the peso sign and two decimals.
        assertEquals(1067.6, counter.getTotalAmount(), 1e-4);
        assertEquals("\u20B1 1,067.60", counter.getTotalAmountWithCurrency());
        // A zero rate gives zero tax.
        counter.setWTax(0);
        assertEquals(0.0, counter.getTaxAmount(), 0);
    }

    @Test
    public void aNewCounterNeedsItsCustomerAndCompanyAndIsStoredWithTheSessionDefaults() {
        TestDatabase.execute("INSERT INTO area (AreaCode) VALUES ('T3-AREA')");
        em.getTransaction().begin();
        Counter counter = new Counter();
        counter.setCounterNo("T3-C2");
        // With no type yet, the check asks for a company, as it does for CD; only CR asks for a
        // customer.
        assertEquals("Company is required.", counter.getSaveError());
        // With no lines or payments, recomputing leaves a balance of 0.
        counter.recomputeAmount();
        counter.recomputePayments();
        assertEquals(0.0, counter.getBalance(), 0);
        counter.setType("CR");
        assertEquals("Customer is required.", counter.getSaveError());
        counter.setType("CD");
        assertEquals("Company is required.", counter.getSaveError());
        // Setting an area is what clears the company error for CD.
        counter.setAreaCode(em.find(Area.class, "T3-AREA"));
        assertNull(counter.getSaveError());
        // Status, vatable, creator, preparer, site and currency are not set here; the read-back
        // expects them filled from the logged-in session.
        em.persist(counter);
        em.getTransaction().commit();

        // After the cache is cleared, a second manager reads the stored row rather than the
        // instance just persisted.
        em.getEntityManagerFactory().getCache().evictAll();
        EntityManager other = TestDatabase.entityManager();
        Counter read = other.find(Counter.class, "T3-C2");
        assertEquals('N', read.getStatus());
        assertEquals(true, read.isVatable());
        assertEquals("admin", read.getCreatedID());
        assertEquals("admin", read.getPreparedBy().getUserCode());
        assertEquals("MAIN", read.getSiteCode().getSiteCode());
        assertEquals("Php", read.getCurrency().getCurrencyCode());
        other.close();
    }
}
