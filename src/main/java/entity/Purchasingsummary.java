/*
 * Maps the purchasingsummary table as a purchasing header that links a site, supplier, terms,
 * area, currency and preparing or approving users to a list of Purchasing lines. The constructor
 * fills in defaults from LoginInfo. Most setters record the old value, assign the new one and fire
 * a change event through the inherited changeSupport, and a few also fire events for derived
 * totals. getSaveError checks the header fields in a fixed order and then hands the lines to the
 * inherited list check. The totals are worked out on each call by summing line amounts, so they
 * follow the current list.
 */
package entity;

import common.LoginInfo;
import common.Variables;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Only findAll is declared here, and it returns every row with no filter or ordering.
 */
@Entity
@Table(name = "purchasingsummary")
@NamedQueries({
    @NamedQuery(name = "Purchasingsummary.findAll", query = "SELECT p FROM Purchasingsummary p")})
public class Purchasingsummary extends BaseEntity implements Serializable {
    // Required, and getSaveError also rejects a value later than the current moment.
    @Basic(optional = false)
    @Column(name = "PurchasingDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date purchasingDate;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    // The string primary key; equals, hashCode, toString and getPrimarykey all rely on it alone.
    @Id
    @Basic(optional = false)
    @Column(name = "PurchasingNo", nullable = false, length = 45)
    private String purchasingNo;
    // Required relations such as this one and preparedBy are also defaulted in the constructor, so
    // a new instance starts with them set.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Only persist cascades to the lines, so merges and removes of this header do not reach them;
    // each line points back through its own purchasingNo field.
    @OneToMany(cascade = CascadeType.PERSIST, mappedBy = "purchasingNo")
    private List<Purchasing> purchasingList;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode", nullable = false)
    @ManyToOne(optional = false)
    private Supplier supplierCode;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "Remarks", length = 255)
    private String remarks;
    @Column(name = "PrintCount")
    private int printCount;
    @Column(name = "Sent")
    private boolean sent;
    // Nullable on purpose: a null rate makes getTotalAmountByCurrency fall back to
    // Variables.getExchangeRate().
    @Column(name = "Rate")
    private Double rate;

    @JoinColumn(name = "Currency", referencedColumnName = "CurrencyCode")
    @ManyToOne
    private Currency currency;
    
    // JPA providers create entities through this no-arg constructor, so these LoginInfo calls also
    // run when rows are loaded, before the stored column values replace them.
    public Purchasingsummary() {
        create();
        preparedBy = LoginInfo.getUser();
        purchasingDate = new Date();
        siteCode = LoginInfo.getSite();
        // New headers start with status 'A' and a print count of zero.
        status = 'A';
        printCount = 0;
        currency = LoginInfo.getCurrency();
    }

    

    public String getPurchasingNo() {
        return purchasingNo;
    }

    // Like the other firing setters, the event carries the old and new value so bound views and
    // listeners can react to the change.
    public void setPurchasingNo(String purchasingNo) {
        String oldPurchasingNo = this.purchasingNo;
        this.purchasingNo = purchasingNo;
        changeSupport.firePropertyChange("purchasingNo", oldPurchasingNo, purchasingNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        int oldPrintCount = this.printCount;
        this.printCount = printCount;
        changeSupport.firePropertyChange("printCount", oldPrintCount, printCount);
    }

    
    public List<Purchasing> getPurchasingList() {
        return purchasingList;
    }

    // Replaces the list reference without firing an event, so listeners on the totals are not told
    // that the lines changed.
    public void setPurchasingList(List<Purchasing> purchasingList) {
        this.purchasingList = purchasingList;
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    // After the supplier event fires, a non-null supplier's terms are copied through setTermCode,
    // which fires a second event for termCode. A null supplier leaves the current terms in place.
    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
        if(supplierCode!=null)
              setTermCode(supplierCode.getTermCode());
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    // Sums only purchasingNo's hash, which is 0 when the number is null, so it stays consistent
    // with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (purchasingNo != null ? purchasingNo.hashCode() : 0);
        return hash;
    }

    // Two instances that both have a null purchasingNo compare equal: with both null, neither
    // clause of the condition holds, so the method returns true.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof entity.Purchasingsummary)) {
            return false;
        }
        entity.Purchasingsummary other = (entity.Purchasingsummary) object;
        if ((this.purchasingNo == null && other.purchasingNo != null) || (this.purchasingNo != null && !this.purchasingNo.equals(other.purchasingNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return purchasingNo;
    }

    @Override
    public Object getPrimarykey() {
        return purchasingNo;
    }

    // Returns the message for the first problem it finds, in this order: site, supplier, terms,
    // date, date after now, then area (reported as "Company"). Only when all of these pass are the
    // lines checked.
    @Override
    public String getSaveError() {
        if (siteCode == null) {
            return msgValueRequired("Site");
        }
        else if (supplierCode == null) {
            return msgValueRequired("Supplier");
        }
        else if(termCode==null)
            return msgValueRequired("Terms");
        else if(purchasingDate==null)
            return msgValueRequired("PO Date");
        else if(purchasingDate.after(new Date()))
            return msgValueCannotBeLater("PO Date", "Today");
        else if(areaCode==null)
            return msgValueRequired("Company");
        else
               return getSaveError(purchasingList);
    }
    
    // A null list counts as zero items, not as an error.
    public int getNumberOfItems(){
        if (purchasingList!=null)
            return purchasingList.size();
        return 0;
    }
    
    // Skips lines whose amount is null. For example, amounts 100.0, null and 50.5 give 150.5, and
    // a null or empty list gives 0.0.
    public Double getTotalAmount(){
        Double totalAmount=0.0;
           if(purchasingList!=null){
               for(int i=0;i<purchasingList.size();i++){
                   if(purchasingList.get(i).getAmount()!=null)
                      totalAmount+=purchasingList.get(i).getAmount();
               }
           }
           return totalAmount;
    }
    
    public String getTotalAmountWithCurrency()
    {
        // The peso-sign pattern is the default, and it stays in use when the currency is null or
        // its code matches no case below.
        DecimalFormat df = new DecimalFormat("\u20B1 #,##0.00");
        
            if(currency!=null)
                {
                    // The code is upper-cased first, so "usd" and "USD" select the same pattern.
                    switch(currency.getCurrencyCode().toUpperCase())
                    {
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
                    }
                }
                
        // With USD and a total of 1234.5, this returns "$ 1,234.50"; the pattern always shows two
        // decimals and groups thousands.
        return df.format(getTotalAmount());
    }
    
    public Date getPurchasingDate() {
        return purchasingDate;
    }

    public void setPurchasingDate(Date purchasingDate) {
        Date oldPurchasingDate = this.purchasingDate;
        this.purchasingDate = purchasingDate;
        changeSupport.firePropertyChange("purchasingDate", oldPurchasingDate, purchasingDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    // Unlike most setters, this one and setUpdatedDate fire no change event.
    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    // Registers the header's own listener first, then each line's, so edits on the lines are also
    // tracked; a null list only registers the header.
    @Override
    public void addUpdateListener() {
        super.addUpdateListener();
        if(purchasingList!=null){
           for(int i=0;i<purchasingList.size();i++){
            purchasingList.get(i).addUpdateListener();
           }
        }
    }
    
    public boolean isSent() {
        return sent;
    }

    // Fires no change event, unlike most other setters.
    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public Currency getCurrency() {
        return currency;
    }

    // Formats the total under the old currency before the assignment so the derived
    // totalAmountWithCurrency event can carry both the old and the new string. It also prints the
    // new currency to standard output.
    public void setCurrency(Currency currency) {
        String oldTemp = getTotalAmountWithCurrency();
         Currency oldCurrency = this.currency;
        this.currency = currency;
        changeSupport.firePropertyChange("currency", oldCurrency, currency);
        changeSupport.firePropertyChange("totalAmountWithCurrency", oldTemp, getTotalAmountWithCurrency());
        java.lang.System.out.println("currency " + currency);
    }
    
    public void setItemCurrency()
    {
        if(!purchasingList.isEmpty())
        {
            for(Purchasing p : purchasingList)
            {
                if(p.getItemCode()!=null)
                {
                    
                }
            }
        }
    }

    public Double getRate() {
        return rate;
    }

    // The converted total is read before the assignment, so the second event reports how changing
    // the rate moved the converted total.
    public void setRate(Double rate) {
        Double oldTotalAmountByCurrency = getTotalAmountByCurrency();
        Double oldRate = this.rate;
        this.rate = rate;
        changeSupport.firePropertyChange("rate", oldRate, rate);
        changeSupport.firePropertyChange("totalAmountByCurrency", oldTotalAmountByCurrency, getTotalAmountByCurrency());
    }
    
    // Without a rate of its own, the global exchange rate is used; with neither, the total is left
    // as it is.
    public Double getTotalAmountByCurrency()
    {
        // Amounts 200.0 and 100.0 with a rate of 50.0 give 300/50 = 6.0. A null list skips both
        // branches and returns 0.0. A rate of 0.0 follows double arithmetic, so a non-zero sum
        // gives Infinity and a zero sum gives NaN.
        Double totalAmount=0.0;
        if(rate!=null && purchasingList!=null)
        {
            for(Purchasing purchasing : purchasingList)
            {
                if(purchasing.getAmount()!=null)
                    totalAmount += purchasing.getAmount();
            }
            totalAmount = totalAmount/rate;
        }
        else if(rate==null && purchasingList!=null)
        {
            for(Purchasing purchasing : purchasingList)
            {
                if(purchasing.getAmount()!=null)
                    totalAmount += purchasing.getAmount();
            }
            // The global rate is fetched twice, once for the null test and once for its value, and
            // a null global rate means the sum is divided by 1.0.
            totalAmount = totalAmount/(Variables.getExchangeRate()==null?1.0:Variables.getExchangeRate().doubleValue());
        }
        return totalAmount;
    }
}
