/*
 * Maps the purchasing table to a JPA entity under a generated key. It ties a purchase-order line
 * to its summary, item, receive unit and customer through many-to-one joins, and holds the ordered
 * and received quantities, price, discount text and amount. The line stores no link to its
 * receivings: Receiving rows point to it by purchasingID and appear here in receivingList.
 * recomputeReceivedQuantity walks that list to rebuild the received total and reports the change
 * through the inherited changeSupport, so the stored total matches the list only after that call.
 */
package entity;

import java.io.Serializable;
import java.util.List;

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
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * One line of a purchase order.
 */
@Entity
@Table(name = "purchasing")
@NamedQueries({
    @NamedQuery(name = "Purchasing.findAll", query = "SELECT p FROM Purchasing p")})
public class Purchasing extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PurchasingID", nullable = false)
    private Long purchasingID;
    @JoinColumn(name = "PurchasingNo", referencedColumnName = "PurchasingNo")
    @ManyToOne
    private Purchasingsummary purchasingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;
    // Joined to the same unit-of-measure key as Item's buy unit, but stored separately on each
    // line.
    @JoinColumn(name = "ReceiveUnit", referencedColumnName = "UnitOfMeasureCode")
    @ManyToOne
    private Unitofmeasure receiveUnit;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @Column(name = "OrderQuantity")
    private Double orderQuantity;
    @Column(name = "ReceivedQuantity")
    private Double receivedQuantity;
    @Column(name = "Price")
    private Double price;
    @Column(name = "Discount")
    private String discount;
    @Column(name = "Amount")
    private Double amount;
    // This is the inverse side of Receiving.purchasingID; the list is filled from the database and
    // is what recomputeReceivedQuantity sums.
    @OneToMany(mappedBy = "purchasingID")
    private List<Receiving> receivingList;

    public Purchasingsummary getPurchasingNo() {
        return purchasingNo;
    }

    public Item getItemCode() {
        return itemCode;
    }

    public Unitofmeasure getReceiveUnit() {
        return receiveUnit;
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public Double getOrderQuantity() {
        return orderQuantity;
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public Double getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }

    public Double getAmount() {
        return amount;
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    // The quantity received against this line is the sum of its receiving lines; null
    // quantities count as nothing.
    public void recomputeReceivedQuantity() {
        Double oldReceivedQuantity = this.receivedQuantity;
        // Accumulates in a primitive double, so an empty list yields 0.0 and never null; for
        // example, receivings of 5, null and 2.5 give 7.5.
        double quantity = 0;
        // receivingList must be non-null here, because the loop dereferences it without a check.
        for (Receiving receiving : receivingList) {
            if (receiving.getReceivedQuantity() != null) {
                quantity += receiving.getReceivedQuantity();
            }
        }
        // The result is boxed back into the Double field and replaces any earlier total rather
        // than adding to it.
        this.receivedQuantity = quantity;
        // The old value captured at the start lets listeners see the change, for example from null
        // to 7.5.
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (purchasingID != null ? purchasingID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Purchasing)) {
            return false;
        }
        Purchasing other = (Purchasing) object;
        if ((this.purchasingID == null && other.purchasingID != null) || (this.purchasingID != null && !this.purchasingID.equals(other.purchasingID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return purchasingID == null ? null : purchasingID.toString();
    }

    @Override
    public Object getPrimarykey() {
        return purchasingID;
    }
}
