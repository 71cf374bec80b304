/*
 * Keeps the logged-in session in static fields shared by the whole program. setUser loads the
 * user's access codes, the site, the brands, the active sites and suppliers, all currencies and a
 * default currency, and keeps the EntityManager. The getters, hasRights and getCustomName read
 * this state, so setUser must run first; the year is set separately.
 */
package common;

import entity.Brand;
import entity.Currency;
import entity.Customer;
import entity.Site;
import entity.Supplier;
import entity.User;

import java.util.HashSet;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class LoginInfo {
    private static Site site;
    private static User user;
    private static Currency currency;
    /**
     * Access codes of the user's group whose rows have status 'A'; null until setUser runs.
     */
    private static HashSet menus;
    private static List<Brand> brandList;
    private static List<Site> siteList;
    private static List<Currency> currencyList;
    private static int year;
    private static EntityManager entityManager;
    private static String customName = "";
    private static List<Supplier> supplierList;

    /**
     * Finds the Customer by key through the manager kept by setUser, and gives "" when none
     * matches.
     */
    public static String getCustomName(String value){
        Customer customer = entityManager.find(Customer.class, value);
        if (customer != null) {
            return customer.getCustomerName();
        }else{
            return "";
        }
    }
    public static List<Brand> getBrandList() {
        return brandList;
    }
    
    public static Site getSite() {
        return site;
    }
    
    public static List<Currency> getCurrencyList() {
        return currencyList;
    }

    public static User getUser() {
        return user;
    }
    
    /**
     * The user and manager are stored before anything reads them, and site is read from the stored
     * user. Each call replaces every cached list, so calling it again refreshes the session.
     */
    public static void setUser(User u, EntityManager m) {
        user = u;
        entityManager = m;
        
        //get menu
        menus = new HashSet();
        
        Query query = m.createQuery("SELECT u.accessCode.accessCode FROM Usergroupaccess u WHERE u.groupCode = :group AND u.status = 'A'");
        query.setParameter("group", u.getGroupCode());
        List<String> accessList = query.getResultList();
        for(String access : accessList){
            menus.add(access);
        }
        site = user.getSiteCode();
        brandList = m.createQuery("SELECT b FROM Brand b").getResultList();
        siteList = m.createQuery("SELECT s FROM Site s WHERE s.status = 'A'").getResultList();
        currencyList = m.createQuery("SELECT c FROM Currency c ").getResultList();
        // If no Currency has the key "Php", find gives null and new Counters start without a
        // currency.
        currency = m.find(Currency.class, "Php");
        setSupplierList(m.createQuery("SELECT s FROM Supplier s WHERE s.status = 'A' ").getResultList());
    }
    
    /**
     * Exact, case-sensitive match against the access codes loaded by setUser.
     */
    public static boolean hasRights(String value){
        if(menus.contains(value)){
            return true;
        }else{
            return false;
        }
    }
    
    public static List<Site> getSiteList() {
        return siteList;
    }
    
    public static int getYear() {
        return year;
    }
    
    public static void setYear(int y) {
        LoginInfo.year = y;
    }
    
    public static List<Supplier> getSupplierList() {
        return supplierList;
    }
    
    public static void setSupplierList(List<Supplier> supplierList) {
        LoginInfo.supplierList = supplierList;
    }
    
    /**
     * Uses the given manager, not the one kept by setUser.
     */
    public static void reloadSupplierList(EntityManager m) {
        LoginInfo.setSupplierList(m.createQuery("SELECT s FROM Supplier s WHERE s.status = 'A'").getResultList());
    }

    public static Currency getCurrency() {
        return currency;
    }
}
