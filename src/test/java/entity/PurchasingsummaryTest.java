/*
 * Checks the purchase-order header entity against a test database: how it totals its order lines,
 * how it converts the total by a rate, the order of its save errors, and the stamps it gets when
 * stored and updated. setUp seeds a terms, a supplier and an area row under T3 codes, and each
 * test adds its own order rows. tearDown deletes every T3 row and clears the entity manager held
 * in Variables, which the totals test sets.
 */
package entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import common.Variables;

import java.util.Date;

import javax.persistence.EntityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import support.TestDatabase;

public class PurchasingsummaryTest {

    /**
     * Opened by TestDatabase.login() before each test and closed at the end of tearDown.
     */
    private EntityManager em;

    @Before
    public void setUp() {
        em = TestDatabase.login();
        TestDatabase.execute("INSERT INTO terms (TermCode) VALUES ('T3-30')");
        TestDatabase.execute("INSERT INTO supplier (SupplierCode, Status) VALUES ('T3-SUP', 'A')");
        TestDatabase.execute("INSERT INTO area (AreaCode) VALUES ('T3-AREA')");
    }

    @After
    public void tearDown() {
        // Variables keeps a static entity manager that the totals test swaps, so it is cleared
        // here to keep it from carrying into the next test.
        Variables.setEntityManager(null);
        // Line rows go before their headers, and headers before the supplier, area and terms rows
        // they name; the LIKE patterns catch every order number a test made.
        TestDatabase.execute("DELETE FROM purchasing WHERE PurchasingNo LIKE 'T3-%'");
        TestDatabase.execute("DELETE FROM purchasingsummary WHERE PurchasingNo LIKE 'T3-%'");
        TestDatabase.execute("DELETE FROM area WHERE AreaCode = 'T3-AREA'");
        TestDatabase.execute("DELETE FROM supplier WHERE SupplierCode = 'T3-SUP'");
        TestDatabase.execute("DELETE FROM terms WHERE TermCode = 'T3-30'");
        em.close();
    }

    @Test
    public void totalsSkipEmptyLinesAndConvertByTheOwnOrTheSystemRate() {
        TestDatabase.execute("INSERT INTO purchasingsummary (PurchasingNo, PurchasingDate, CreatedDate, SiteCode, PreparedBy,"
                + " Status, SupplierCode, CreatedID, Currency) VALUES ('T3-PO1', NOW(), NOW(), 'MAIN', 'admin', 'A', 'T3-SUP', 'admin', 'Php')");
        // Three lines, one with a NULL amount: it counts as an item but adds nothing, so the total
        // is 100 + 50 = 150.
        TestDatabase.execute("INSERT INTO purchasing (PurchasingNo, Amount) VALUES ('T3-PO1', 100), ('T3-PO1', 50), ('T3-PO1', NULL)");
        // The rows were written by SQL outside JPA, so the shared cache is emptied to make find
        // read them from the database.
        em.getEntityManagerFactory().getCache().evictAll();
        Purchasingsummary p = em.find(Purchasingsummary.class, "T3-PO1");

        assertEquals(3, p.getNumberOfItems());
        assertEquals(150.0, p.getTotalAmount(), 0);
        // The total is shown with two decimals after the prefix of the order's currency.
        assertEquals("\u20B1 150.00", p.getTotalAmountWithCurrency());
        p.setRate(50.0);
        // An own rate divides the total: 150 / 50 = 3.
        assertEquals(3.0, p.getTotalAmountByCurrency(), 0);
        p.setRate(null);
        // With no own rate and no shared manager there is nothing to convert by, and the total
        // comes back unchanged.
        Variables.setEntityManager(null);
        assertEquals(150.0, p.getTotalAmountByCurrency(), 0);
        Variables.setEntityManager(em);
        // With the manager back, the total is divided by the system exchange rate read through
        // Variables.
        assertEquals(150.0 / Variables.getExchangeRate(), p.getTotalAmountByCurrency(), 1e-9);
    }

    @Test
    public void saveErrorsComeInOrder() {
        Purchasingsummary p = new Purchasingsummary();
        // The checks run in a fixed order and each message names the first field still missing, so
        // each step clears one error to expose the next.
        p.setSiteCode(null);
        assertEquals("Site is required.", p.getSaveError());
        p.setSiteCode(em.find(Site.class, "MAIN"));
        assertEquals("Supplier is required.", p.getSaveError());
        p.setSupplierCode(em.find(Supplier.class, "T3-SUP"));
        assertEquals("Terms is required.", p.getSaveError());
        p.setTermCode(em.find(Terms.class, "T3-30"));
        p.setPurchasingDate(null);
        assertEquals("PO Date is required.", p.getSaveError());
        // A date one day ahead of now, to trip the future-date check.
        p.setPurchasingDate(new Date(System.currentTimeMillis() + 86400000L));
        assertEquals("PO Date cannot be later than Today.", p.getSaveError());
        p.setPurchasingDate(new Date());
        // The company check is cleared by the area, as the last step shows.
        assertEquals("Company is required.", p.getSaveError());
        p.setAreaCode(em.find(Area.class, "T3-AREA"));
        assertNull(p.getSaveError());
    }

    @Test
    public void aStoredOrderIsStampedWithItsCreatorAndUpdater() {
        em.getTransaction().begin();
        Purchasingsummary p = new Purchasingsummary();
        p.setPurchasingNo("T3-PO2");
        p.setSupplierCode(em.find(Supplier.class, "T3-SUP"));
        em.persist(p);
        em.getTransaction().commit();
        // The record was only created, so it has no updater yet.
        assertNull(p.getUpdatedID());

        em.getTransaction().begin();
        // The listener is added before the change; the updater stamp checked below comes from the
        // change made after it.
        p.addUpdateListener();
        p.setRemarks("T3 changed");
        em.getTransaction().commit();

        // A second manager with an empty cache reads back what was committed rather than the
        // instance in memory.
        em.getEntityManagerFactory().getCache().evictAll();
        EntityManager other = TestDatabase.entityManager();
        Purchasingsummary read = other.find(Purchasingsummary.class, "T3-PO2");
        assertEquals("T3 changed", read.getRemarks());
        // The test never set the stamps or the status, so storing and updating filled them: admin
        // as creator and updater, and status A.
        assertEquals("admin", read.getCreatedID());
        assertEquals("admin", read.getUpdatedID());
        assertNotNull(read.getUpdatedDate());
        assertEquals('A', read.getStatus());
        other.close();
    }
}
