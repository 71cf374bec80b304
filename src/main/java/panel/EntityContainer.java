/*
 * Acts as a single observable bean that panels bind to, with one slot per entity type. Each setter
 * first reads the old value, then stores the new one, then fires an event through the shared
 * PropertyChangeSupport. Listeners registered through addPropertyChangeListener receive events for
 * every slot. Getters only return the stored reference, so the container neither copies nor
 * validates records. Because the store happens before the fire, a listener that calls a getter
 * while handling the event already sees the new record.
 */
package panel;

import entity.Area;
import entity.Bank;
import entity.Brand;
import entity.Construction;
import entity.Currency;
import entity.Customer;
import entity.Customerdiscount;
import entity.Customergroup;
import entity.Customeritem;
import entity.Customeruser;
import entity.Depositdetails;
import entity.Discount;
import entity.Employee;
import entity.Forwarder;
import entity.Hold;
import entity.Image;
import entity.Item;
import entity.Itemgroup;
import entity.Itemsub;
import entity.Payrollhours;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Region;
import entity.Salesman;
import entity.Salesordersummary;
import entity.Series;
import entity.Settings;
import entity.Shipper;
import entity.Site;
import entity.Supplier;
import entity.Suppliergroup;
import entity.Terms;
import entity.Transactiontype;
import entity.Unitofmeasure;
import entity.User;
import entity.Usergroup;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Holds one current instance per entity type so that Swing bindings can point at a single bean and
 * follow whichever record is loaded. Each field starts null and stays null until its setter is
 * called. Each setter fires a property change named after the field, so a binding path such as
 * ${region.regionDesc} re-reads when the record is swapped.
 */
public class EntityContainer {
    /**
     * Created with this as the event source, so every event's getSource() is this container.
     * PropertyChangeSupport skips the event when the old and new values are equal and non-null.
     * Setting the same record again, or one whose equals() matches, therefore leaves bindings
     * unrefreshed. Setting null over null still fires, because the equality check only applies
     * when both values are non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * The slots are independent: setting one never clears or changes another, so a panel that
     * shows two related entities must set each slot itself.
     */
    private Area area;
    private Bank bank;
    private Brand brand;
    private Currency currency;
    private Customer customer;
    private Customerdiscount customerdiscount;
    private Customeritem customeritem;
    private Customergroup customergroup;
    private Discount discount;
    private Employee employee;
    private Forwarder forwarder;
    private Hold hold;
    private Image image;
    private Item item;
    private Itemgroup itemgroup;
    private Construction construction;
    private Itemsub itemsub;
    private Payrollhours payrollhours;
    private Receiving receiving;
    private Receivingsummary receivingsummary;
    private Region region;
    private Salesman salesman;
    private Series series;
    private Settings settings;
    private Shipper shipper;
    private Site site;
    private Supplier supplier;
    private Suppliergroup suppliergroup;
    private Unitofmeasure unitofmeasure;
    private User user;
    private Usergroup usergroup;
    private Terms terms;
    private Transactiontype transactiontype;
    private Withdrawal withdrawal;
    private Withdrawalsummary withdrawalsummary;
    private Salesordersummary salesordersummary;
    private Depositdetails depositdetails;
    private Customeruser customeruser;

    /**
     * Returns null before setArea is first called, and again after setArea(null); a binding path
     * through area cannot read past it in that state.
     */
    public Area getArea() {
        return area;
    }

    /**
     * The old value is captured before the assignment so the event can carry both. For example,
     * setting area A then B fires ("area", A, B), and a later setArea(null) fires ("area", B,
     * null). Firing before the assignment would let listeners read the stale record through
     * getArea.
     */
    public void setArea(Area area) {
        Area oldArea = this.area;
        this.area = area;
        // The name string has to match the bean property derived from the getter (getArea gives
        // area); events under any other name would not reach a binding on area.
        changeSupport.firePropertyChange("area", oldArea, area);
    }

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        Bank oldBank = this.bank;
        this.bank = bank;
        changeSupport.firePropertyChange("bank", oldBank, bank);
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        Brand oldBrand = this.brand;
        this.brand = brand;
        changeSupport.firePropertyChange("brand", oldBrand, brand);
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        Currency oldCurrency = this.currency;
        this.currency = currency;
        changeSupport.firePropertyChange("currency", oldCurrency, currency);
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        Customer oldCustomer = this.customer;
        this.customer = customer;
        changeSupport.firePropertyChange("customer", oldCustomer, customer);
    }

    public Customerdiscount getCustomerdiscount() {
        return customerdiscount;
    }

    public void setCustomerdiscount(Customerdiscount customerdiscount) {
        Customerdiscount oldCustomerdiscount = this.customerdiscount;
        this.customerdiscount = customerdiscount;
        changeSupport.firePropertyChange("customerdiscount", oldCustomerdiscount, customerdiscount);
    }

    public Customeritem getCustomeritem() {
        return customeritem;
    }

    public void setCustomeritem(Customeritem customeritem) {
        Customeritem oldCustomeritem = this.customeritem;
        this.customeritem = customeritem;
        changeSupport.firePropertyChange("customeritem", oldCustomeritem, customeritem);
    }

    public Customergroup getCustomergroup() {
        return customergroup;
    }

    public void setCustomergroup(Customergroup customergroup) {
        Customergroup oldCustomergroup = this.customergroup;
        this.customergroup = customergroup;
        changeSupport.firePropertyChange("customergroup", oldCustomergroup, customergroup);
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        Discount oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        Employee oldEmployee = this.employee;
        this.employee = employee;
        changeSupport.firePropertyChange("employee", oldEmployee, employee);
    }

    public Forwarder getForwarder() {
        return forwarder;
    }

    public void setForwarder(Forwarder forwarder) {
        Forwarder oldForwarder = this.forwarder;
        this.forwarder = forwarder;
        changeSupport.firePropertyChange("forwarder", oldForwarder, forwarder);
    }

    public Hold getHold() {
        return hold;
    }

    public void setHold(Hold hold) {
        Hold oldHold = this.hold;
        this.hold = hold;
        changeSupport.firePropertyChange("hold", oldHold, hold);
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        Image oldImage = this.image;
        this.image = image;
        changeSupport.firePropertyChange("image", oldImage, image);
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        Item oldItem = this.item;
        this.item = item;
        // Replacing the item leaves itemgroup, itemsub and unitofmeasure untouched; only listeners
        // on item paths re-read.
        changeSupport.firePropertyChange("item", oldItem, item);
    }

    public Itemgroup getItemgroup() {
        return itemgroup;
    }

    public void setItemgroup(Itemgroup itemgroup) {
        Itemgroup oldItemgroup = this.itemgroup;
        this.itemgroup = itemgroup;
        changeSupport.firePropertyChange("itemgroup", oldItemgroup, itemgroup);
    }

    public Construction getConstruction() {
        return construction;
    }

    public void setConstruction(Construction construction) {
        Construction oldConstruction = this.construction;
        this.construction = construction;
        changeSupport.firePropertyChange("construction", oldConstruction, construction);
    }

    public Itemsub getItemsub() {
        return itemsub;
    }

    public void setItemsub(Itemsub itemsub) {
        // The local is spelled oldItemSub, but listeners only see the fired name, and the
        // all-lowercase itemsub is the one that matches getItemsub.
        Itemsub oldItemSub = this.itemsub;
        this.itemsub = itemsub;
        changeSupport.firePropertyChange("itemsub", oldItemSub, itemsub);
    }

    public Payrollhours getPayrollhours() {
        return payrollhours;
    }

    public void setPayrollhours(Payrollhours payrollhours) {
        Payrollhours oldPayrollhours = this.payrollhours;
        this.payrollhours = payrollhours;
        changeSupport.firePropertyChange("payrollhours", oldPayrollhours, payrollhours);
    }

    public Receiving getReceiving() {
        return receiving;
    }

    public void setReceiving(Receiving receiving) {
        Receiving oldReceiving = this.receiving;
        this.receiving = receiving;
        changeSupport.firePropertyChange("receiving", oldReceiving, receiving);
    }

    public Receivingsummary getReceivingsummary() {
        return receivingsummary;
    }

    public void setReceivingsummary(Receivingsummary receivingsummary) {
        Receivingsummary oldReceivingsummary = this.receivingsummary;
        this.receivingsummary = receivingsummary;
        changeSupport.firePropertyChange("receivingsummary", oldReceivingsummary, receivingsummary);
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        Region oldRegion = this.region;
        // RegionPanel.setEntity arrives here. After this event, bindings on ${region.regionCode},
        // ${region.regionDesc} and ${region.status} re-read from the new region, or fall back to
        // their unreadable values if it is null.
        this.region = region;
        changeSupport.firePropertyChange("region", oldRegion, region);
    }

    public Salesman getSalesman() {
        return salesman;
    }

    public void setSalesman(Salesman salesman) {
        Salesman oldSalesman = this.salesman;
        this.salesman = salesman;
        changeSupport.firePropertyChange("salesman", oldSalesman, salesman);
    }

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series series) {
        Series oldSeries = this.series;
        this.series = series;
        changeSupport.firePropertyChange("series", oldSeries, series);
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        Settings oldSettings = this.settings;
        this.settings = settings;
        changeSupport.firePropertyChange("settings", oldSettings, settings);
    }

    public Shipper getShipper() {
        return shipper;
    }

    public void setShipper(Shipper shipper) {
        Shipper oldShipper = this.shipper;
        this.shipper = shipper;
        changeSupport.firePropertyChange("shipper", oldShipper, shipper);
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        Site oldSite = this.site;
        this.site = site;
        changeSupport.firePropertyChange("site", oldSite, site);
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        Supplier oldSupplier = this.supplier;
        this.supplier = supplier;
        changeSupport.firePropertyChange("supplier", oldSupplier, supplier);
    }

    public Suppliergroup getSuppliergroup() {
        return suppliergroup;
    }

    public void setSuppliergroup(Suppliergroup suppliergroup) {
        Suppliergroup oldSuppliergroup = this.suppliergroup;
        this.suppliergroup = suppliergroup;
        changeSupport.firePropertyChange("suppliergroup", oldSuppliergroup, suppliergroup);
    }

    public Unitofmeasure getUnitofmeasure() {
        return unitofmeasure;
    }

    public void setUnitofmeasure(Unitofmeasure unitofmeasure) {
        Unitofmeasure oldUnitofmeasure = this.unitofmeasure;
        this.unitofmeasure = unitofmeasure;
        changeSupport.firePropertyChange("unitofmeasure", oldUnitofmeasure, unitofmeasure);
    }

    public User getUser() {
        return user;
    }

    /**
     * As in every setter, null is allowed. setUser(null) fires with the previous user as the old
     * value, and it fires even when that previous value was also null.
     */
    public void setUser(User user) {
        User oldUser = this.user;
        this.user = user;
        changeSupport.firePropertyChange("user", oldUser, user);
    }

    public Usergroup getUsergroup() {
        return usergroup;
    }

    public void setUsergroup(Usergroup usergroup) {
        Usergroup oldUsergroup = this.usergroup;
        this.usergroup = usergroup;
        changeSupport.firePropertyChange("usergroup", oldUsergroup, usergroup);
    }

    public Terms getTerms() {
        return terms;
    }

    public void setTerms(Terms terms) {
        Terms oldTerms = this.terms;
        this.terms = terms;
        changeSupport.firePropertyChange("terms", oldTerms, terms);
    }

    public Transactiontype getTransactiontype() {
        return transactiontype;
    }

    public void setTransactiontype(Transactiontype transactiontype) {
        Transactiontype oldTransactiontype = this.transactiontype;
        this.transactiontype = transactiontype;
        changeSupport.firePropertyChange("transactiontype", oldTransactiontype, transactiontype);
    }

    public Withdrawal getWithdrawal() {
        return withdrawal;
    }

    public void setWithdrawal(Withdrawal withdrawal) {
        Withdrawal oldWithdrawal = this.withdrawal;
        this.withdrawal = withdrawal;
        changeSupport.firePropertyChange("withdrawal", oldWithdrawal, withdrawal);
    }

    public Withdrawalsummary getWithdrawalsummary() {
        return withdrawalsummary;
    }

    public void setWithdrawalsummary(Withdrawalsummary withdrawalsummary) {
        Withdrawalsummary oldWithdrawalsummary = this.withdrawalsummary;
        this.withdrawalsummary = withdrawalsummary;
        changeSupport.firePropertyChange("withdrawalsummary", oldWithdrawalsummary, withdrawalsummary);
    }

    public Salesordersummary getSalesordersummary() {
        return salesordersummary;
    }

    /**
     * Because of the equality rule, setting summary S1 and then an S2 for which S1.equals(S2) is
     * true fires nothing. The slot still holds S2, and getSalesordersummary returns it, but
     * listeners are not told of the swap.
     */
    public void setSalesordersummary(Salesordersummary salesordersummary) {
        Salesordersummary oldSalesordersummary = this.salesordersummary;
        this.salesordersummary = salesordersummary;
        changeSupport.firePropertyChange("salesordersummary", oldSalesordersummary, salesordersummary);
    }

    /**
     * Registers one listener for all properties at once. A listener therefore hears every slot's
     * change and must check getPropertyName() if it cares about only one slot. A listener added
     * twice is notified twice per event, and a null listener is ignored.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes one registration of the listener, so a listener added twice stays registered once.
     * Removing a listener that was never added, or null, changes nothing.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Sits after the listener methods but follows the same rule as the other getters: it returns
     * null until the first setDepositdetails call.
     */
    public Depositdetails getDepositdetails() {
        return depositdetails;
    }

    /**
     * Fires under the all-lowercase depositdetails, which matches the bean name of
     * getDepositdetails.
     */
    public void setDepositdetails(Depositdetails depositdetails) {
        Depositdetails oldDepositdetails = this.depositdetails;
        this.depositdetails = depositdetails;
        changeSupport.firePropertyChange("depositdetails", oldDepositdetails, depositdetails);
    }

    public Customeruser getCustomeruser() {
        return customeruser;
    }

    /**
     * Uses the same capture, store and fire order as every other setter. Passing the instance
     * already held, when it is non-null, fires nothing.
     */
    public void setCustomeruser(Customeruser customeruser) {
        Customeruser oldCustomeruser = this.customeruser;
        this.customeruser = customeruser;
        changeSupport.firePropertyChange("customeruser", oldCustomeruser, customeruser);
    }
}
