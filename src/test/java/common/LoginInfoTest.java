/*
 * Checks what LoginInfo holds after a test login: access rights, the default site and currency,
 * the lists of sites, suppliers and brands, and customer name lookup. setUp inserts T3 rows that
 * the assertions single out, and tearDown deletes them, removing the group grant before the access
 * code it names.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import entity.Brand;
import entity.Site;
import entity.Supplier;

import javax.persistence.EntityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import support.TestDatabase;

public class LoginInfoTest {

    @Before
    public void setUp() {
        TestDatabase.execute("INSERT INTO access (AccessCode) VALUES ('T3 Inactive')");
        // ADMIN's grant of this access is stored inactive ('I'), so the test expects hasRights to
        // report false even though the access code exists.
        TestDatabase.execute("INSERT INTO usergroupaccess (GroupCode, AccessCode, Status) VALUES ('ADMIN', 'T3 Inactive', 'I')");
        TestDatabase.execute("INSERT INTO site (SiteCode, Status) VALUES ('T3-OFF', 'I')");
        // One active and one inactive supplier, so that only the active one should turn up in
        // getSupplierList.
        TestDatabase.execute("INSERT INTO supplier (SupplierCode, Status) VALUES ('T3-SUP', 'A'), ('T3-OFF', 'I')");
        TestDatabase.execute("INSERT INTO brand (BrandCode) VALUES ('T3-BR')");
        TestDatabase.execute("INSERT INTO customer (CustomerCode, CustomerName) VALUES ('T3-CUS', 'T3 Customer')");
    }

    @After
    public void tearDown() {
        TestDatabase.execute("DELETE FROM usergroupaccess WHERE AccessCode = 'T3 Inactive'");
        TestDatabase.execute("DELETE FROM access WHERE AccessCode = 'T3 Inactive'");
        TestDatabase.execute("DELETE FROM site WHERE SiteCode = 'T3-OFF'");
        TestDatabase.execute("DELETE FROM supplier WHERE SupplierCode LIKE 'T3-%'");
        TestDatabase.execute("DELETE FROM brand WHERE BrandCode = 'T3-BR'");
        TestDatabase.execute("DELETE FROM customer WHERE CustomerCode = 'T3-CUS'");
    }

    @Test
    public void setUserLoadsActiveRightsListsAndTheDefaultCurrency() {
        // The second manager finds the T3 rows separately, so contains passes only when entities
        // from different managers compare equal.
        EntityManager em = TestDatabase.login();
        EntityManager other = TestDatabase.entityManager();

        assertTrue(LoginInfo.hasRights("Receiving Entry"));
        assertTrue(LoginInfo.hasRights("Receiving Entry - Edit Approved"));
        assertFalse(LoginInfo.hasRights("T3 Inactive"));
        assertEquals("MAIN", LoginInfo.getSite().getSiteCode());
        assertEquals("Php", LoginInfo.getCurrency().getCurrencyCode());
        assertTrue(LoginInfo.getSiteList().contains(LoginInfo.getSite()));
        assertFalse(LoginInfo.getSiteList().contains(other.find(Site.class, "T3-OFF")));
        assertTrue(LoginInfo.getSupplierList().contains(other.find(Supplier.class, "T3-SUP")));
        assertFalse(LoginInfo.getSupplierList().contains(other.find(Supplier.class, "T3-OFF")));
        assertTrue(LoginInfo.getBrandList().contains(other.find(Brand.class, "T3-BR")));
        assertEquals("T3 Customer", LoginInfo.getCustomName("T3-CUS"));
        // An unknown customer code must give an empty string, not null.
        assertEquals("", LoginInfo.getCustomName("T3-NONE"));
        other.close();
        em.close();
    }
}
