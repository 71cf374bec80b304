/*
 * Holds one received line and keeps its money fields in step with their inputs. Setting the price,
 * the discount text or the received quantity runs recomputeAmount. That method derives net through
 * lessDiscount, then amount, reports both through changeSupport and signals the header's
 * originalAmount so the header reports its new total. Attaching the line to a header with
 * setReceivingNo also copies the header's site when the line has none. getBalance subtracts the
 * paid part from the amount, and getSaveError accepts a line once it names an item.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * One line of a receiving: an item received at a site, with its price, discount and the part of
 * the header's payments it has taken.
 */
@Entity
@Table(name = "receiving")
@NamedQueries({
    // Loads every receiving line, with no filter or ordering.
    @NamedQuery(name = "Receiving.findAll", query = "SELECT r FROM Receiving r")})
public class Receiving extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Identity column, assigned by the database on insert, so it stays null on a new line until
    // then; equals, hashCode and toString all depend on whether it is set.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ReceivingID", nullable = false)
    private Long receivingID;
    // Header of the line, joined on ReceivingNo; setReceivingNo may also fill receivingSite from
    // it, and recomputeAmount signals its total.
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo")
    @ManyToOne
    private Receivingsummary receivingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;
    @JoinColumn(name = "PurchasingID", referencedColumnName = "PurchasingID")
    @ManyToOne
    private Purchasing purchasingID;
    @JoinColumn(name = "ReceivingUnit", referencedColumnName = "UnitOfMeasureCode")
    @ManyToOne
    private Unitofmeasure receivingUnit;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    // Starts at 0.0 from the constructor; if it is set to null, amount becomes null.
    @Column(name = "ReceivedQuantity")
    private Double receivedQuantity;
    @Column(name = "ReturnQuantity")
    private Double returnQuantity;
    @Column(name = "Price")
    private Double price;
    // Discount kept as text: one or more percentages joined by + or /, each optionally followed by
    // %, read by lessDiscount.
    @Column(name = "Discount")
    private String discount;
    // Unit price after discount, derived by recomputeAmount; null while price is null.
    @Column(name = "Net")
    private Double net;
    @Column(name = "Amount")
    private Double amount;
    // Part of the header's payments applied to this line; starts at 0.0, and getBalance subtracts
    // it.
    @Column(name = "PaidAmount")
    private Double paidAmount;
    // Takes the header's site when the line is attached without one.
    @JoinColumn(name = "ReceivingSite", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site receivingSite;
    @Column(name = "MemoNo")
    private String memoNo;
    @Column(name = "BatchNo")
    private String batchNo;

    public Long getReceivingID() {
        return receivingID;
    }

    public Item getItemCode() {
        return itemCode;
    }

    // Like the other setters here, stores the new value first and then reports the old and new
    // values through changeSupport under the property name.
    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Purchasing getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Purchasing purchasingID) {
        Purchasing oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
    }

    public Unitofmeasure getReceivingUnit() {
        return receivingUnit;
    }

    public void setReceivingUnit(Unitofmeasure receivingUnit) {
        Unitofmeasure oldReceivingUnit = this.receivingUnit;
        this.receivingUnit = receivingUnit;
        changeSupport.firePropertyChange("receivingUnit", oldReceivingUnit, receivingUnit);
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public Double getReturnQuantity() {
        return returnQuantity;
    }

    public Double getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }

    public Double getNet() {
        return net;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Double paidAmount) {
        Double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
    }

    public Site getReceivingSite() {
        return receivingSite;
    }

    public void setReceivingSite(Site receivingSite) {
        Site oldReceivingSite = this.receivingSite;
        this.receivingSite = receivingSite;
        changeSupport.firePropertyChange("receivingSite", oldReceivingSite, receivingSite);
    }

    public String getMemoNo() {
        return memoNo;
    }

    // A new line takes nothing yet and is not paid.
    public Receiving() {
        receivedQuantity = 0.0;
        paidAmount = 0.0;
    }

    // A line with no site of its own takes the header's site.
    public void setReceivingNo(Receivingsummary receivingNo) {
        // The header change is reported before any site change it causes, so listeners see
        // receivingNo first.
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
        // Only an empty site is filled, and a null header leaves it alone; a site set earlier is
        // kept, and later changes to the header's site are not copied.
        if (receivingSite == null && receivingNo != null) {
            setReceivingSite(receivingNo.getSiteCode());
        }
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        // Amount follows each quantity change: with quantity 3 and net 85.5 it becomes 256.5.
        recomputeAmount();
    }

    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        recomputeAmount();
    }

    public void setDiscount(String discount) {
        String oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
        recomputeAmount();
    }

    // Amount is net times the received quantity; both stay null without a price or quantity. The
    // header's total follows.
    private void recomputeAmount() {
        // Old values are captured before recomputing so the change events carry both old and new.
        Double oldNet = net;
        Double oldAmount = amount;
        net = lessDiscount(price, discount);
        // Example: price 100, discount "10+5" and quantity 2 give net 85.5 and amount 171.0; a
        // null quantity leaves amount null even when net is known.
        amount = net == null || receivedQuantity == null ? null : net * receivedQuantity;
        changeSupport.firePropertyChange("net", oldNet, net);
        changeSupport.firePropertyChange("amount", oldAmount, amount);
        // A line not yet attached to a header reports only its own fields; the header event passes
        // null as the old value.
        if (receivingNo != null) {
            receivingNo.firePropertyChange("originalAmount", null, receivingNo.getOriginalAmount());
        }
    }

    /**
     * The price less each percentage of the discount text in turn: 100 with "10+5" gives 100 - 10%
     * = 90, then 90 - 5% = 85.50. Null without a price.
     */
    public static Double lessDiscount(Double price, String discount) {
        if (price == null) {
            return null;
        }
        double net = price;
        // A null discount returns the price unchanged. Empty text splits into one empty part,
        // which is skipped, so it gives the same result.
        if (discount != null) {
            for (String part : discount.split("[+/]")) {
                // Stripping % lets both 10 and 10% mean ten percent; empty parts from doubled
                // separators, as in "10++5", are skipped.
                String percent = part.replace("%", "").trim();
                if (!percent.isEmpty()) {
                    // Percentages compound rather than add: 10 then 5 takes 14.5% off, not 15%.
                    // Text that is not a number makes Double.parseDouble throw
                    // NumberFormatException, which this method does not catch.
                    net = net * (100 - Double.parseDouble(percent)) / 100;
                }
            }
        }
        return net;
    }

    // Unpaid part of the amount; a line without an amount owes nothing.
    public Double getBalance() {
        // Example: amount 171.0 with 100.0 paid leaves 71.0; with no amount and 20.0 paid, the
        // result is -20.0.
        return (amount == null ? 0.0 : amount) - (paidAmount == null ? 0.0 : paidAmount);
    }

    @Override
    public String getSaveError() {
        // Item is the only field checked before saving; price and quantity may still be null.
        if (itemCode == null) {
            return msgValueRequired("Item");
        }
        return msgNoError();
    }

    @Override
    public int hashCode() {
        // Every unsaved line hashes to 0, and the value changes once the database assigns the ID.
        int hash = 0;
        hash += (receivingID != null ? receivingID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Receiving)) {
            return false;
        }
        Receiving other = (Receiving) object;
        // Lines not saved yet have no ID, and each is equal to itself only.
        if (this.receivingID == null) {
            return this == other;
        }
        // Here this ID is set, so two lines are equal exactly when their IDs match; a saved line
        // never equals an unsaved one.
        if ((this.receivingID == null && other.receivingID != null) || (this.receivingID != null && !this.receivingID.equals(other.receivingID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Unsaved lines print as null.
        return receivingID == null ? null : receivingID.toString();
    }

    @Override
    public Object getPrimarykey() {
        return receivingID;
    }
}
