/*
 * JPA entity for one receiving header row, keyed by ReceivingNo, that owns its Receiving lines and
 * Payment records and derives totals, balances and payment text from them. Most setters record the
 * old value, assign, then fire a property change through the inherited changeSupport, and a few
 * also push values on: a new site goes to every line and a new supplier brings its terms. The
 * constructor fills defaults from LoginInfo, so a new instance already has the session user, site
 * and currency. getSaveError checks the header fields in a fixed order and then hands the lines to
 * the list overload. reassignPayments spreads the sum of all payments over the lines in list
 * order.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "receivingsummary")
@NamedQueries({
    @NamedQuery(name = "Receivingsummary.findAll", query = "SELECT r FROM Receivingsummary r")})
public class Receivingsummary extends BaseEntity implements Serializable {

    // Required column. getSaveError labels it "Document Date" for ADJ and EXP types and "Invoice
    // Date" for all other types.
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date documentDate;
    @Column(name = "DeliveryDate")
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date deliveryDate;
    @Column(name = "ActualReceivedDate")
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date actualReceivedDate;
    @Column(name = "ApprovedDate")
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Column(name = "ContainerNo")
    private String containerNo;
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "CounterNo")
    private String counterNo;
    // Stored as a plain flag. Nothing in this class reads it when it computes amounts.
    @Column(name = "WithVat")
    private boolean withVat;
    @Column(name = "CreatedDate")
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ReceivingNo", nullable = false, length = 45)
    private String receivingNo;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Transactiontype typeCode;
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode", nullable = false)
    @ManyToOne(optional = false)
    private Terms termCode;
    // One-character status. The constructor sets it to 'N'; the class assigns no other value
    // itself.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Column(name = "CreatedID", length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "ReceiptNo", length = 45)
    private String receiptNo;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    @JoinColumn(name = "ReceivedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User receivedBy;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @JoinColumn(name = "ShipperCode", referencedColumnName = "ShipperCode")
    @ManyToOne
    private Shipper shipperCode;
    // Lines are persisted, merged and refreshed with the header but not removed with it, unlike
    // paymentList, which cascades every operation.
    @OneToMany(cascade =   {
            CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH
        }, mappedBy = "receivingNo")
    private List<Receiving> receivingList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "receivingNo")
    private List<Payment> paymentList;
    // Mapped as DATE, so only the day is stored, while the other dates here keep a full timestamp.
    @Column(name = "ShipDate")
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date shipDate;
    @Column(name = "Vessel")
    private String vessel;
    @Column(name = "VoyageNo")
    private String voyageNo;
    @Column(name = "BillOfLading")
    private String billOfLading;
    // Both counters start at 0 in the constructor and change only through their setters.
    @Column(name = "PrintCount")
    private int printCount;
    @Column(name = "PrintAdjustment")
    private int printAdjustment;
    @Column(name = "Sent")
    private boolean sent;
    @JoinColumn(name = "Currency", referencedColumnName = "CurrencyCode")
    @ManyToOne
    private Currency currency;
    // Joins the Brand table on BrandCode, although the field is named account.
    @JoinColumn(name = "Account", referencedColumnName = "BrandCode")
    @ManyToOne
    private Brand account;

    // create() from the base class runs first. The fields below then take their starting values
    // from the logged-in session: preparer, site and currency. The delivery date is set to the
    // moment of construction.
    public Receivingsummary() {
        create();

        status = 'N';
        preparedBy = LoginInfo.getUser();
        deliveryDate = new Date();
        siteCode = LoginInfo.getSite();
        receivingList = new ArrayList<Receiving>();
        paymentList = new ArrayList<Payment>();
        printCount = 0;
        printAdjustment = 0;
        currency = LoginInfo.getCurrency();
    }

    public String getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(String receivingNo) {
        String oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    // After the change event, every line's receiving site is set to the new site, except when the
    // type code is ADJ. While the line list exists, typeCode must already be set, because its code
    // is read here.
    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);

        if (receivingList != null) {
            if (!typeCode.getTypeCode().equals("ADJ")) {
                for (Receiving receiving : receivingList) {
                    receiving.setReceivingSite(this.siteCode);
                }
            }
        }
    }

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        int oldPrintCount = this.printCount;
        this.printCount = printCount;
        changeSupport.firePropertyChange("printCount", oldPrintCount, printCount);
    }

    public int getPrintAdjustment() {
        return printAdjustment;
    }

    public void setPrintAdjustment(int printAdjustment) {
        int oldPrintAdjustment = this.printAdjustment;
        this.printAdjustment = printAdjustment;
        changeSupport.firePropertyChange("printAdjustment", oldPrintAdjustment, printAdjustment);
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

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    // A non-null supplier overwrites the term with the supplier's own term through setTermCode, so
    // a termCode event fires as well. Passing null clears the supplier and leaves the term as it
    // was.
    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
        if (supplierCode != null) {
            setTermCode(supplierCode.getTermCode());
        }
    }

    public Shipper getShipperCode() {
        return shipperCode;
    }

    public void setShipperCode(Shipper shipperCode) {
        Shipper oldShipperCode = this.shipperCode;
        this.shipperCode = shipperCode;
        changeSupport.firePropertyChange("shipperCode", oldShipperCode, shipperCode);
    }

    public User getReceivedBy() {
        return receivedBy;
    }

    public void setReceivedBy(User receivedBy) {
        User oldReceivedBy = this.receivedBy;
        this.receivedBy = receivedBy;
        changeSupport.firePropertyChange("receivedBy", oldReceivedBy, receivedBy);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        String oldReceiptNo = this.receiptNo;
        this.receiptNo = receiptNo;
        changeSupport.firePropertyChange("receiptNo", oldReceiptNo, receiptNo);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    // Replaces the list reference without firing a change event or re-registering line listeners.
    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }

    // Counts every line, memo lines included, so it can exceed the number of lines that
    // getOriginalAmount sums.
    public int getNumberOfItems() {
        if (receivingList != null) {
            return receivingList.size();
        } else {
            return 0;
        }
    }

    // Adds only lines that have an amount and no memo number. For example, lines of 100, 40 with a
    // memo, and a null amount give 100.0. A null or empty list gives 0.0.
    public Double getOriginalAmount() {
        Double totalAmount = 0.0;
        if (receivingList != null) {
            for (Receiving receiving : receivingList) {
                if (receiving.getAmount() != null && receiving.getMemoNo() == null) {
                    totalAmount = totalAmount + receiving.getAmount();
                }

            }
        }
        return totalAmount;
    }

    public String getOriginalAmountWithCurrency() {
        // Starts from the default pattern, the same as the PHP case. A null currency, or a code
        // matching none of the cases, keeps it.
        DecimalFormat df = new DecimalFormat("\u20B1 #,##0.00");
        if (currency != null) {
            // The code is upper-cased before matching, so "usd" picks the same pattern as "USD".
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
            }
        }
        return df.format(getOriginalAmount());
    }

    // Applies the same filter as getOriginalAmount, with null amounts and memo lines skipped,
    // using an index loop.
    public Double getTotalAmount() {
        Double totalAmount = 0.0;
        if (receivingList != null) {
            for (int i = 0; i < receivingList.size(); i++) {
                if (receivingList.get(i).getAmount() != null && receivingList.get(i).getMemoNo() == null) {
                    totalAmount = totalAmount + receivingList.get(i).getAmount();
                }
            }
        }
        return totalAmount;
    }

    // Sums the paid amount of each Payment record, whatever lines it relates to. A null list gives
    // 0.0.
    public Double getTotalPaid() {

        Double totalPaid = 0.0;
        if (paymentList != null) {
            for (Payment payment : paymentList) {
                totalPaid = totalPaid + payment.getPaidAmount();
            }
        }
        return totalPaid;
    }

    @Override
    public int hashCode() {
        // Hashes on receivingNo alone, which matches equals, so two instances with the same number
        // land in the same bucket.
        int hash = 0;
        hash += (receivingNo != null ? receivingNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Receivingsummary)) {
            return false;
        }
        Receivingsummary other = (Receivingsummary) object;
        // If both numbers are null, neither condition holds and the method returns true. Two
        // unsaved summaries therefore compare equal.
        if ((this.receivingNo == null && other.receivingNo != null) || (this.receivingNo != null && !this.receivingNo.equals(other.receivingNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return receivingNo;
    }

    @Override
    public Object getPrimarykey() {
        return receivingNo;
    }

    // Returns the message for the first failing check, so the order of these checks decides which
    // error the user sees. For example, a PO-type record with no supplier and no dates reports
    // only the supplier.
    @Override
    public String getSaveError() {
        // The supplier is optional only for the ADJ, TRANS and STI types.
        if (!(typeCode.getTypeCode().equals("ADJ") || typeCode.getTypeCode().equals("TRANS") || typeCode.getTypeCode().equals("STI"))
                && supplierCode == null) {
            return msgValueRequired("Supplier");
        }
        if (documentDate == null && (typeCode.getTypeCode().equals("ADJ") || typeCode.getTypeCode().equals("EXP"))) {
            return msgValueRequired("Document Date");
        }
        if (documentDate == null && !(typeCode.getTypeCode().equals("ADJ") || typeCode.getTypeCode().equals("EXP"))) {
            return msgValueRequired("Invoice Date");
        }
        // By this point a null documentDate has already returned from one of the two checks above,
        // so after() is called on a real date. It is compared with the current moment, not with
        // the start of today.
        if (documentDate.after(new Date())) {
            return msgValueCannotBeLater("Invoice Date", "Today");
        }
        if (actualReceivedDate == null) {
            return msgValueRequired("Received Date");
        }
        if (actualReceivedDate.after(new Date())) {
            return msgValueCannotBeLater("Received Date", "Today");
        }
        if (deliveryDate == null) {
            return msgValueRequired("Delivery Date");
        }
        if (deliveryDate.after(new Date())) {
            return msgValueCannotBeLater("Delivery Date", "Today");
        }
        // The approved date may be empty; it is only checked against the present when it is set.
        if (approvedDate != null) {
            if (approvedDate.after(new Date())) {
                return msgValueCannotBeLater("Approved Date", "Today");
            }
        }
        // The invoice number must be non-null and non-empty for every type, ADJ and TRANS
        // included.
        if (receiptNo == null || receiptNo.equals("")) {
            return msgValueRequired("Invoice #");
        }
        if (typeCode != null) {
            // ADJ and TRANS records pass once the header is valid, and their lines are not
            // checked.
            if (typeCode.getTypeCode().equals("ADJ") || typeCode.getTypeCode().equals("TRANS")) {
                return msgNoError();
            }
        }
        // All other types go on to the base-class check of the line list.
        return getSaveError(receivingList);
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        String oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    // Unlike most setters here, this one fires no change event. The same holds for the created and
    // updated dates, remarks, VAT, shipping and sent setters.
    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Date getActualReceivedDate() {
        return actualReceivedDate;
    }

    public void setActualReceivedDate(Date actualReceivedDate) {
        Date oldActualReceivedDate = this.actualReceivedDate;
        this.actualReceivedDate = actualReceivedDate;
        changeSupport.firePropertyChange("actualReceivedDate", oldActualReceivedDate, actualReceivedDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public String getContainerNo() {
        return containerNo;
    }

    public void setContainerNo(String containerNo) {
        String oldContainerNo = this.containerNo;
        this.containerNo = containerNo;
        changeSupport.firePropertyChange("containerNo", oldContainerNo, containerNo);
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public boolean isWithVat() {
        return withVat;
    }

    public void setWithVat(boolean withVat) {
        this.withVat = withVat;
    }

    public Date getShipDate() {
        return shipDate;
    }

    public void setShipDate(Date shipDate) {
        this.shipDate = shipDate;
    }

    public String getVessel() {
        return vessel;
    }

    public void setVessel(String vessel) {
        this.vessel = vessel;
    }

    public String getVoyageNo() {
        return voyageNo;
    }

    public void setVoyageNo(String voyageNo) {
        this.voyageNo = voyageNo;
    }

    public String getBillOfLading() {
        return billOfLading;
    }

    public void setBillOfLading(String billOfLading) {
        this.billOfLading = billOfLading;
    }

    // Registers the base listener, then asks each current line to register its own. Lines added
    // later are not covered until this runs again.
    @Override
    public void addUpdateListener() {
        super.addUpdateListener();
        if (receivingList != null) {
            for (int i = 0; i < receivingList.size(); i++) {
                receivingList.get(i).addUpdateListener();
            }
        }
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    // The first loop totals the paid amounts and fires a "balance" event for each payment,
    // carrying that payment's own balance. The final event below carries the recomputed header
    // balance.
    public void reassignPayments() {
        double oldBalance = getBalance();
        double balance = 0.0;
        double amount = 0.0;
        for (int i = 0; i < paymentList.size(); i++) {
            amount += paymentList.get(i).getPaidAmount();
            changeSupport.firePropertyChange("balance", oldBalance, paymentList.get(i).getBalance());
        }

        // Every line's paid amount is reset first, so repeated calls give the same result. Memo
        // lines are included here, unlike in getBalance; a line without an amount counts as 0.
        for (int i = 0; i < receivingList.size(); i++) {
            receivingList.get(i).setPaidAmount(0.0);
            double lineAmount = receivingList.get(i).getAmount() == null ? 0.0 : receivingList.get(i).getAmount();
            // A line is fully paid only while the remaining money covers it and is above zero.
            // Otherwise it gets whatever remains and the pool drops to zero. With payments of 150
            // and lines of 100, 80 and 30, the lines get 100, 50 and 0.
            if (amount >= lineAmount && amount > 0.0) {
                receivingList.get(i).setPaidAmount(lineAmount);
                amount -= lineAmount;
            } else {
                receivingList.get(i).setPaidAmount(amount);
                amount = 0.0;
            }
            // The balance is summed from each line as soon as its paid amount is set, before any
            // overpayment is added.
            balance += receivingList.get(i).getBalance();
        }
        // any overpayment goes to the last item
        if (amount > 0.0) {
            if (receivingList.size() > 0) {
                Receiving receiving = receivingList.get(receivingList.size() - 1);
                receiving.setPaidAmount(receiving.getPaidAmount() + amount);
                // The leftover was given to the last line after its balance was counted, so it is
                // taken off here. With payments of 250 and lines of 100 and 80, the last line ends
                // at 150 paid and 70 comes off the total.
                balance = balance - amount;
            }
        }
        changeSupport.firePropertyChange("balance", oldBalance, balance);
    }

    // Adds the balances of lines that have an amount and no memo number, the same filter as
    // getOriginalAmount. reassignPayments, by contrast, sums every line.
    public double getBalance() {
        double balance = 0.0;
        for (int i = 0; i < receivingList.size(); i++) {
            if (receivingList.get(i).getAmount() != null && receivingList.get(i).getMemoNo() == null) {
                balance += receivingList.get(i).getBalance();
            }
        }
        return balance;
    }

    public String getPaymentDetails() {
        StringBuilder paymentDetails = new StringBuilder();
        // Only the payment summary of the first Payment record is used, even when several payments
        // exist.
        Paymentsummary paymentsummary = paymentList != null && !paymentList.isEmpty()
                ? paymentList.get(0).getPaymentNo() : null;
        if (paymentsummary != null) {
            for (Paymentdetails pd : paymentsummary.getPaymentdetailsList()) {
                // Each detail becomes "bank check - date", with the date as MM/dd/yyyy and any
                // missing part left empty, followed by a newline.
                paymentDetails.append(pd.getBankCode() == null ? "" : pd.getBankCode().toString()).append(" ")
                        .append(pd.getCheckNo() == null ? "" : pd.getCheckNo()).append(" - ")
                        .append(pd.getDepositDate() == null ? "" : new SimpleDateFormat("MM/dd/yyyy").format(pd.getDepositDate()));
                paymentDetails.append("\n");
            }
        }
        // Removes the trailing newline. Every detail adds at least " - \n", so with any details
        // the length is above 1. With no payments or no details the result is "".
        return paymentDetails.length() > 1 ? paymentDetails.toString().substring(0, paymentDetails.toString().length() - 1) : "";
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        // The formatted amount is captured before the currency changes, so the second event
        // carries both the old and the new formatted text.
        String oldTemp = getOriginalAmountWithCurrency();
        Currency oldCurrency = this.currency;
        this.currency = currency;
        changeSupport.firePropertyChange("currency", oldCurrency, currency);
        changeSupport.firePropertyChange("originalAmountWithCurrency", oldTemp, getOriginalAmountWithCurrency());
        java.lang.System.out.println("currency " + currency);
    }

    public Brand getAccount() {
        return account;
    }

    public void setAccount(Brand account) {
        Brand oldAccount = this.account;
        this.account = account;
        changeSupport.firePropertyChange("account", oldAccount, account);
    }
}
