/*
 * A persisted counter document that records a customer or supplier, an amount, payments,
 * withholding tax and a currency, and reports field changes through changeSupport so that bound
 * views refresh. New instances take their user, site and currency from LoginInfo. Amounts flow one
 * way: recomputeAmount sums returns and withdrawal summaries into amount, setAmount may then call
 * recomputeTaxAmount, and that sets taxAmount and so the total. setPaidAmount sums the payments,
 * then reassignPayments spreads the paid pool over each summary's withdrawals.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "counter")
public class Counter extends BaseEntity implements Serializable {
    /**
     * Returns, payments and summaries all point back here through their counterNo field. Persist,
     * merge and refresh cascade to them; remove does not.
     */
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "counterNo")
    private List<Withdrawalreturn> withdrawalreturnList;
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "counterNo")
    private List<Payment> paymentList;
    /**
     * A new Counter starts at 'N'.
     */
    @Column(name = "Status", nullable = false)
    private char status;
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "TaxAmount")
    private double taxAmount;
    /**
     * When true, recomputeTaxAmount divides amount by 1.12 before applying the rate.
     */
    @Column(name = "Vatable", nullable = false)
    private boolean vatable;
    @Column(name = "ReferenceCounterNo")
    private String referenceCounterNo;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    @JoinColumn(name = "Account", referencedColumnName = "BrandCode")
    @ManyToOne
    private Brand account;
    @Column(name = "InputTax")
    private double inputTax;
    /**
     * Rate applied as a multiplier in recomputeTaxAmount; at zero or below, the tax amount becomes
     * zero.
     */
    @Column(name = "WTax")
    private float wtax;
    @JoinColumn(name = "Currency", referencedColumnName = "CurrencyCode")
    @ManyToOne
    private Currency currency;

    /**
     * Defaults come from LoginInfo, so setUser must have run first. The three lists start empty.
     */
    public Counter() {
        create();
        preparedBy = LoginInfo.getUser();
        counterDate = new Date();
        siteCode = LoginInfo.getSite();
        paymentList = new ArrayList<Payment>();
        withdrawalreturnList = new ArrayList<Withdrawalreturn>();
        withdrawalsummaryList = new ArrayList<Withdrawalsummary>();
        printCount = 0;
        status = 'N';
        vatable = true;
        inputTax = 0;
        wtax = 0;
        currency = LoginInfo.getCurrency();
    }

    private static final long serialVersionUID = 1L;

    /**
     * Primary key; equals, hashCode, toString and getPrimarykey all depend on it alone.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "CounterNo", nullable = false, length = 20)
    private String counterNo;
    @Column(name = "DocumentNo")
    private String documentNo;
    @Basic(optional = false)
    @Column(name = "CounterDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date counterDate;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Column(name = "Amount")
    private double amount;
    /**
     * Written only through setPaidAmount, which stores the sum of paymentList rather than its
     * argument.
     */
    @Column(name = "PaidAmount")
    private double paidAmount;
    @Column(name = "PrintCount")
    private int printCount;
    /**
     * The value "CR" makes a customer required in getSaveError.
     */
    @Column(name = "Type", length = 4)
    private String type;
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "counterNo")
    private List<Withdrawalsummary> withdrawalsummaryList;

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        String oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        this.changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        this.changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public Date getCounterDate() {
        return counterDate;
    }

    public void setCounterDate(Date counterDate) {
        Date oldCounterDate = this.counterDate;
        this.counterDate = counterDate;
        this.changeSupport.firePropertyChange("counterDate", oldCounterDate, counterDate);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        // The created and updated setters, and setPreparedBy, fire no change event, unlike the
        // other setters here.
        this.createdID = createdID;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        this.updatedID = updatedID;

    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        this.changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        this.changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
        // Choosing a supplier also copies that supplier's term code, which fires its own termCode
        // event. Setting null leaves the term code unchanged.
        if (supplierCode != null) {
            setTermCode(supplierCode.getTermCode());
        }
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        this.changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        this.changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        int oldPrintCount = this.printCount;
        this.printCount = printCount;
        this.changeSupport.firePropertyChange("printCount", oldPrintCount, printCount);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        this.preparedBy = preparedBy;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        double oldAmount = this.amount;
        this.amount = amount;
        this.changeSupport.firePropertyChange("amount", oldAmount, amount);
        // Tax is recomputed only if a rate or input tax is already above zero. recomputeTaxAmount
        // itself looks only at wtax, so with wtax 0 and inputTax 5 the tax amount is reset to 0.
        if (this.wtax > 0 || this.inputTax > 0) {
            recomputeTaxAmount();
        }
    }

    /**
     * Sums returns and summary totals.
     */
    public void recomputeAmount() {
        // Payments are not part of this sum. The result goes through setAmount, so the amount
        // event fires and the tax may follow.
        double amount = 0;
        for (int i = 0; i < withdrawalreturnList.size(); i++) {
            amount += withdrawalreturnList.get(i).getAmount();
        }
        for (int i = 0; i < withdrawalsummaryList.size(); i++) {
            amount += withdrawalsummaryList.get(i).getTotalAmount();
        }
        setAmount(amount);
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        double oldPaidAmount = this.paidAmount;
        // The stored value is the sum of the payments' paid amounts, whatever was passed in:
        // payments of 300 and 200 give 500. After the event, reassignPayments spreads that total
        // over the withdrawals.
        double amount = 0;
        for (Payment p : paymentList) {
            amount += p.getPaidAmount();
        }
        this.paidAmount = amount;
        this.changeSupport.firePropertyChange("paidAmount", oldPaidAmount, this.paidAmount);
        reassignPayments();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String oldType = this.type;
        this.type = type;
        this.changeSupport.firePropertyChange("type", oldType, type);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        this.changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public List<Withdrawalsummary> getWithdrawalsummaryList() {
        return withdrawalsummaryList;
    }

    public List<Withdrawalreturn> getWithdrawalreturnList() {
        return withdrawalreturnList;
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        this.changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    @Override
    public int hashCode() {
        // Every unsaved counter with a null counterNo hashes to 0.
        int hash = 0;
        hash += (counterNo != null ? counterNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Counter)) {
            return false;
        }
        Counter other = (Counter) object;
        // Two counters that both lack a counterNo compare equal.
        if ((this.counterNo == null && other.counterNo != null) || (this.counterNo != null && !this.counterNo.equals(other.counterNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return counterNo;
    }

    @Override
    public Object getPrimarykey() {
        return counterNo;
    }

    @Override
    public String getSaveError() {
        // A customer is required only for type "CR", and it is checked before the area, so only
        // the first missing value is reported.
        if (customerCode == null && "CR".equals(type)) {
            return msgValueRequired("Customer");
        }
        if (areaCode == null) {
            return msgValueRequired("Company");
        }
        return msgNoError();
    }

    public void recomputePayments() {
        // The 0 is not used by setPaidAmount; the call re-sums paymentList and then reallocates
        // through reassignPayments.
        setPaidAmount(0);
    }

    /**
     * Builds a pool from all payments plus all return amounts. It adds each summary's discount
     * when it reaches that summary, and fills that summary's withdrawals in list order.
     */
    public void reassignPayments() {
        int i;
        Double oldBalance = getBalance();
        double balance = 0;
        double amount = 0;
        for (i = 0; i < paymentList.size(); i++) {
            amount += paymentList.get(i).getPaidAmount();
        }
        for (i = 0; i < withdrawalreturnList.size(); i++) {
            amount += withdrawalreturnList.get(i).getAmount();
        }
        for (Withdrawalsummary withdrawalsummary : withdrawalsummaryList) {
            amount += withdrawalsummary.getDiscount();
            for (i = 0; i < withdrawalsummary.getWithdrawalList().size(); i++) {
                // Each withdrawal is reset to 0 first. It is paid in full while the pool covers
                // it; otherwise it takes what remains and the pool drops to 0. With a pool of 150
                // and withdrawals of 100 and 80, the first gets 100 and the second 50.
                withdrawalsummary.getWithdrawalList().get(i).setPaidAmount(0);
                if (amount >= withdrawalsummary.getWithdrawalList().get(i).getAmount() && amount > 0) {
                    withdrawalsummary.getWithdrawalList().get(i).setPaidAmount(withdrawalsummary.getWithdrawalList().get(i).getAmount());
                    amount -= withdrawalsummary.getWithdrawalList().get(i).getAmount();
                } else {
                    withdrawalsummary.getWithdrawalList().get(i).setPaidAmount(amount);
                    amount = 0;
                }
                // balance adds up withdrawal balances across all summaries handled so far.
                balance += withdrawalsummary.getWithdrawalList().get(i).getBalance();
            }
            // Fires once per summary with the old value taken from getBalance at the start, and
            // never fires when there are no summaries.
            this.changeSupport.firePropertyChange("balance", oldBalance, balance);
        }
    }

    /**
     * Uses the stored amount and paidAmount, not the withdrawal balances summed in
     * reassignPayments.
     */
    public double getBalance() {
        return this.amount - this.paidAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        double oldTaxAmount = this.taxAmount;
        this.taxAmount = taxAmount;
        this.changeSupport.firePropertyChange("taxAmount", oldTaxAmount, taxAmount);
        // The total depends on taxAmount, so its listeners are told as well.
        this.changeSupport.firePropertyChange("totalAmount", null, getTotalAmount());
    }

    public double getTotalAmount() {
        // For amount 1120, taxAmount 20 and inputTax 0 this gives 1100.
        return this.amount - this.taxAmount - this.inputTax;
    }

    public String getTotalAmountWithCurrency() {

        // Default pattern, kept when currency is null or its code matches none of the cases below.
        DecimalFormat df = new DecimalFormat("\u20B1 #,##0.00");
        if (this.currency != null) {
            // The code is upper-cased first, so the default "Php" currency from LoginInfo matches
            // "PHP".
            switch (currency.getCurrencyCode().toUpperCase()) {
                case "USD":
                    df = new DecimalFormat("$ #,##0.00");
                    break;
                case "YEN":
                    df = new DecimalFormat("\u00A5 #,##0.00");
                    break;
                case "PHP":
                    df = new DecimalFormat("\u20B1 #,##0.00");
                    break;
                case "EUR":
                    df = new DecimalFormat("\u20AC #,##0.00");
                    break;
                case "P":
                    df = new DecimalFormat("\u00A3 #,##0.00");
                    break;
                default:
                    break;
            }
        }

        return df.format(getTotalAmount());

    }

    public void recomputeTaxAmount() {
        // For amount 1120 and wtax 0.02, vatable gives 1120 / 1.12 * 0.02 = 20, and non-vatable
        // gives 1120 * 0.02 = 22.4.
        if (wtax > 0) {
            if (vatable) {
                this.setTaxAmount((this.amount / 1.12) * wtax);
            } else {
                this.setTaxAmount(this.amount * wtax);
            }
        } else {
            this.setTaxAmount(0);
        }
    }

    public boolean isVatable() {
        return vatable;
    }

    public void setVatable(boolean vatable) {
        boolean oldVatable = this.vatable;
        this.vatable = vatable;
        this.changeSupport.firePropertyChange("vatable", oldVatable, vatable);
        // The tax is always recomputed here, even with a zero rate, which then sets taxAmount to
        // 0.
        this.recomputeTaxAmount();
    }

    public String getReferenceCounterNo() {
        return referenceCounterNo;
    }

    public void setReferenceCounterNo(String referenceCounterNo) {
        String oldReferenceCounterNo = this.referenceCounterNo;
        this.referenceCounterNo = referenceCounterNo;
        this.changeSupport.firePropertyChange("referenceCounterNo", oldReferenceCounterNo, referenceCounterNo);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        this.changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public Brand getAccount() {
        return account;
    }

    public void setAccount(Brand account) {
        Brand oldAccount = this.account;
        this.account = account;
        this.changeSupport.firePropertyChange("account", oldAccount, account);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        this.changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        this.changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public double getInputTax() {
        return inputTax;
    }

    public void setInputTax(double inputTax) {
        double oldInputTax = this.inputTax;
        // Changing inputTax changes getTotalAmount, but this setter fires no totalAmount event and
        // does not recompute the tax.
        this.inputTax = inputTax;
        this.changeSupport.firePropertyChange("inputTax", oldInputTax, inputTax);
    }

    public float getWTax() {
        return wtax;
    }

    public void setWTax(float wtax) {
        float oldwtax = this.wtax;
        getTaxAmount();
        // The new rate is stored before recomputeTaxAmount reads it.
        this.wtax = wtax;
        this.changeSupport.firePropertyChange("wtax", oldwtax, wtax);
        this.recomputeTaxAmount();
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        // Formatted before the currency changes, so listeners get both the old and the new
        // formatted total.
        String oldTemp = getTotalAmountWithCurrency();
        Currency oldCurrency = this.currency;
        this.currency = currency;
        this.changeSupport.firePropertyChange("currency", oldCurrency, currency);
        this.changeSupport.firePropertyChange("totalAmountWithCurrency", oldTemp, getTotalAmountWithCurrency());
    }
}
