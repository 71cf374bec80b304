/*
 * Maps the customer table as a JPA entity keyed by a string code, with plain columns, many-to-one
 * links to lookup entities and three one-to-many lists owned by child rows. Every scalar and link
 * setter stores the new value and then reports the old and new values through the inherited
 * changeSupport, so bound listeners follow each edit. Equality, hashing, toString and
 * getPrimarykey depend only on the code. The child lists sit on the inverse side, so a child row
 * is tied to a customer by its own customerCode field, not by being added to a list here.
 */
package entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "customer")
@NamedQueries({
    @NamedQuery(name = "Customer.findAll", query = "SELECT c FROM Customer c")})
public class Customer extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The customer code is the primary key: it must be set before persisting, fits 15 characters,
    // and drives equals and hashCode.
    @Id
    @Basic(optional = false)
    @Column(name = "CustomerCode", nullable = false, length = 15)
    private String customerCode;
    @Column(name = "CustomerName")
    private String customerName;
    @Column(name = "Address")
    private String address;
    @Column(name = "Channel")
    private String channel;
    @Column(name = "PhoneNo1")
    private String phoneNo1;
    @Column(name = "PhoneNo2")
    private String phoneNo2;
    @Column(name = "Email")
    private String email;
    @Column(name = "ContactPerson")
    private String contactPerson;
    @Column(name = "FaxNo")
    private String faxNo;
    @Column(name = "Tin")
    private String tin;
    @Column(name = "BusinessCode")
    private String businessCode;
    // creditLimit and creditLimitAmount are separate nullable Double columns; null means the
    // column is NULL, so callers must check before unboxing to double.
    @Column(name = "CreditLimit")
    private Double creditLimit;
    @Column(name = "CreditLimitAmount")
    private Double creditLimitAmount;
    @Column(name = "Position")
    private String position;
    // The TermCode column holds the key of the linked Terms row; setting the field to null stores
    // NULL in that column.
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    @JoinColumn(name = "BankCode", referencedColumnName = "BankCode")
    @ManyToOne
    private Bank bankCode;
    // priceLevel is a nullable Long, so unboxing it when no level is stored throws a
    // NullPointerException.
    @Column(name = "PriceLevel")
    private Long priceLevel;
    @Column(name = "AccountNo")
    private String accountNo;
    @Column(name = "AccountName")
    private String accountName;
    @Column(name = "PrintName")
    private String printName;
    // vatable is a Boolean wrapper, so it can be null as well as true or false, and an unchecked
    // unboxing of null fails.
    @Column(name = "Vatable")
    private Boolean vatable;
    // A single-character column; null is allowed because the wrapper type is used.
    @Column(name = "Type")
    private Character type;
    // The link to Area through AreaCode is a separate column from the Character field area mapped
    // to the Area column further down.
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
    @JoinColumn(name = "ForwarderCode", referencedColumnName = "ForwarderCode")
    @ManyToOne
    private Forwarder forwarderCode;
    @Column(name = "Branch")
    private String branch;
    @Column(name = "AccountManager")
    private String accountManager;
    @Column(name = "PaymentDescription")
    private String paymentDescription;
    @Column(name = "Validity")
    private String validity;
    @Column(name = "Shipment")
    private String shipment;
    @Column(name = "Special")
    private Boolean special;
    @Column(name = "Status")
    private Character status;
    // This one-character Area column is independent of the areaCode link above, and the two can
    // hold unrelated values.
    @Column(name = "Area")
    private Character area;
    @JoinColumn(name = "RegionCode", referencedColumnName = "RegionCode")
    @ManyToOne
    private Region regionCode;
    // The Java property is spelled salesManCode, and its setter reports changes under that same
    // spelling.
    @JoinColumn(name = "SalesmanCode", referencedColumnName = "SalesmanCode")
    @ManyToOne
    private Salesman salesManCode;
    // A new customer's discount rows are saved with it, also when an earlier save was refused.
    @OneToMany(mappedBy = "customerCode", cascade = CascadeType.PERSIST)
    private List<Customerdiscount> customerDiscountList;
    // This list is the inverse side of Customeritem.customerCode and has no cascade, so each
    // Customeritem must be persisted on its own and must carry this customer in its customerCode
    // field.
    @OneToMany(mappedBy = "customerCode")
    private List<Customeritem> customerItemList;
    // This list is also the inverse side, mapped by Customergroupdiscount.customerCode, with no
    // cascade and only a getter in this class.
    @OneToMany(mappedBy = "customerCode")
    private List<Customergroupdiscount> customergroupdiscountList;

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        // The old value is read before assignment so the change event can carry both values; for
        // example, changing the code from A to B reports customerCode A to B.
        String oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        // The code feeds hashCode and equals, so a Customer already stored in a HashSet or used as
        // a HashMap key under its old code is no longer found there after this call.
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        String oldCustomerName = this.customerName;
        this.customerName = customerName;
        changeSupport.firePropertyChange("customerName", oldCustomerName, customerName);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        String oldChannel = this.channel;
        this.channel = channel;
        changeSupport.firePropertyChange("channel", oldChannel, channel);
    }

    public String getPhoneNo1() {
        return phoneNo1;
    }

    public void setPhoneNo1(String phoneNo1) {
        String oldPhoneNo1 = this.phoneNo1;
        this.phoneNo1 = phoneNo1;
        changeSupport.firePropertyChange("phoneNo1", oldPhoneNo1, phoneNo1);
    }

    public String getPhoneNo2() {
        return phoneNo2;
    }

    public void setPhoneNo2(String phoneNo2) {
        String oldPhoneNo2 = this.phoneNo2;
        this.phoneNo2 = phoneNo2;
        changeSupport.firePropertyChange("phoneNo2", oldPhoneNo2, phoneNo2);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        String oldEmail = this.email;
        this.email = email;
        changeSupport.firePropertyChange("email", oldEmail, email);
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        String oldContactPerson = this.contactPerson;
        this.contactPerson = contactPerson;
        changeSupport.firePropertyChange("contactPerson", oldContactPerson, contactPerson);
    }

    public String getFaxNo() {
        return faxNo;
    }

    public void setFaxNo(String faxNo) {
        String oldFaxNo = this.faxNo;
        this.faxNo = faxNo;
        changeSupport.firePropertyChange("faxNo", oldFaxNo, faxNo);
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        String oldTin = this.tin;
        this.tin = tin;
        changeSupport.firePropertyChange("tin", oldTin, tin);
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        String oldBusinessCode = this.businessCode;
        this.businessCode = businessCode;
        changeSupport.firePropertyChange("businessCode", oldBusinessCode, businessCode);
    }

    public Double getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(Double creditLimit) {
        Double oldCreditLimit = this.creditLimit;
        this.creditLimit = creditLimit;
        // The property name passed to firePropertyChange must match the bean property name, here
        // creditLimit, or listeners bound to that name receive no event.
        changeSupport.firePropertyChange("creditLimit", oldCreditLimit, creditLimit);
    }

    public Double getCreditLimitAmount() {
        return creditLimitAmount;
    }

    public void setCreditLimitAmount(Double creditLimitAmount) {
        Double oldCreditLimitAmount = this.creditLimitAmount;
        this.creditLimitAmount = creditLimitAmount;
        changeSupport.firePropertyChange("creditLimitAmount", oldCreditLimitAmount, creditLimitAmount);
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        String oldPosition = this.position;
        this.position = position;
        changeSupport.firePropertyChange("position", oldPosition, position);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        // The event carries the Terms objects themselves, not their codes.
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public Bank getBankCode() {
        return bankCode;
    }

    public void setBankCode(Bank bankCode) {
        Bank oldBankCode = this.bankCode;
        this.bankCode = bankCode;
        changeSupport.firePropertyChange("bankCode", oldBankCode, bankCode);
    }

    public Long getPriceLevel() {
        return priceLevel;
    }

    public void setPriceLevel(Long priceLevel) {
        Long oldPriceLevel = this.priceLevel;
        this.priceLevel = priceLevel;
        // Either value in the event can be null, because priceLevel is a wrapper.
        changeSupport.firePropertyChange("priceLevel", oldPriceLevel, priceLevel);
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        String oldAccountNo = this.accountNo;
        this.accountNo = accountNo;
        changeSupport.firePropertyChange("accountNo", oldAccountNo, accountNo);
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        String oldAccountName = this.accountName;
        this.accountName = accountName;
        changeSupport.firePropertyChange("accountName", oldAccountName, accountName);
    }

    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String printName) {
        String oldPrintName = this.printName;
        this.printName = printName;
        changeSupport.firePropertyChange("printName", oldPrintName, printName);
    }

    public Boolean getVatable() {
        return vatable;
    }

    public void setVatable(Boolean vatable) {
        Boolean oldVatable = this.vatable;
        this.vatable = vatable;
        changeSupport.firePropertyChange("vatable", oldVatable, vatable);
    }

    public Character getType() {
        return type;
    }

    public void setType(Character type) {
        Character oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public Forwarder getForwarderCode() {
        return forwarderCode;
    }

    public void setForwarderCode(Forwarder forwarderCode) {
        Forwarder oldForwarderCode = this.forwarderCode;
        this.forwarderCode = forwarderCode;
        changeSupport.firePropertyChange("forwarderCode", oldForwarderCode, forwarderCode);
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        String oldBranch = this.branch;
        this.branch = branch;
        changeSupport.firePropertyChange("branch", oldBranch, branch);
    }

    public String getAccountManager() {
        return accountManager;
    }

    public void setAccountManager(String accountManager) {
        String oldAccountManager = this.accountManager;
        this.accountManager = accountManager;
        changeSupport.firePropertyChange("accountManager", oldAccountManager, accountManager);
    }

    public String getPaymentDescription() {
        return paymentDescription;
    }

    public void setPaymentDescription(String paymentDescription) {
        String oldPaymentDescription = this.paymentDescription;
        this.paymentDescription = paymentDescription;
        changeSupport.firePropertyChange("paymentDescription", oldPaymentDescription, paymentDescription);
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        String oldValidity = this.validity;
        this.validity = validity;
        changeSupport.firePropertyChange("validity", oldValidity, validity);
    }

    public String getShipment() {
        return shipment;
    }

    public void setShipment(String shipment) {
        String oldShipment = this.shipment;
        this.shipment = shipment;
        changeSupport.firePropertyChange("shipment", oldShipment, shipment);
    }

    public Boolean getSpecial() {
        return special;
    }

    public void setSpecial(Boolean special) {
        Boolean oldSpecial = this.special;
        this.special = special;
        changeSupport.firePropertyChange("special", oldSpecial, special);
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        Character oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Character getArea() {
        return area;
    }

    public void setArea(Character area) {
        Character oldArea = this.area;
        this.area = area;
        changeSupport.firePropertyChange("area", oldArea, area);
    }

    public Region getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(Region regionCode) {
        Region oldRegionCode = this.regionCode;
        this.regionCode = regionCode;
        // Reassigning the region changes only the RegionCode join column; the Region entity itself
        // is not modified.
        changeSupport.firePropertyChange("regionCode", oldRegionCode, regionCode);
    }

    public Salesman getSalesManCode() {
        return salesManCode;
    }

    public void setSalesManCode(Salesman salesManCode) {
        Salesman oldSalesManCode = this.salesManCode;
        this.salesManCode = salesManCode;
        // The event name uses the capital M spelling that matches getSalesManCode.
        changeSupport.firePropertyChange("salesManCode", oldSalesManCode, salesManCode);
    }

    // Returns the field itself rather than a copy, so changes to the returned list change this
    // entity's list. For a Customer built with new and never given a list, the result is null.
    public List<Customerdiscount> getCustomerDiscountList() {
        return customerDiscountList;
    }

    // Unlike the other setters, this fires no change event and does not set customerCode on the
    // rows in the list, so each row still needs setCustomerCode to be linked.
    public void setCustomerDiscountList(List<Customerdiscount> customerDiscountList) {
        this.customerDiscountList = customerDiscountList;
    }

    // Returns the field itself, or null when no list was ever assigned.
    public List<Customeritem> getCustomerItemList() {
        return customerItemList;
    }

    public List<Customergroupdiscount> getCustomergroupdiscountList() {
        return customergroupdiscountList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null code hashes to 0; otherwise the result equals the code's String hash.
        hash += (customerCode != null ? customerCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Customer)) {
            return false;
        }
        Customer other = (Customer) object;
        // The comparison uses the code alone, so two Customer objects with the same code are equal
        // even if names or links differ, and two with null codes are also equal.
        if ((this.customerCode == null && other.customerCode != null) || (this.customerCode != null && !this.customerCode.equals(other.customerCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The string form is the bare code, or null when no code is set.
        return customerCode;
    }

    @Override
    public Object getPrimarykey() {
        // The primary key is the same code used by equals.
        return customerCode;
    }
}
