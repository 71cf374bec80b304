/*
 * Maps the item table to a JPA entity that holds an item's code, description, specs and several
 * price figures, and links to its unit-of-measure and sub-group rows through many-to-one joins.
 * Only the last-receiving price, net price and discount have setters. Each setter stores the new
 * value and then reports the old and new values through the inherited changeSupport, so bound
 * listeners see the update. Equality, hashing and toString rely only on the item code.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "item")
@NamedQueries({
    @NamedQuery(name = "Item.findAll", query = "SELECT i FROM Item i")})
public class Item extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ItemCode", nullable = false, length = 15)
    private String itemCode;
    @Column(name = "ItemDesc")
    private String itemDesc;
    @Column(name = "ItemSpecs")
    private String itemSpecs;
    // The join matches this table's BuyUnit column to UnitOfMeasureCode on the unit table, not to
    // a column of the same name.
    @JoinColumn(name = "BuyUnit", referencedColumnName = "UnitOfMeasureCode")
    @ManyToOne
    private Unitofmeasure buyUnit;
    @JoinColumn(name = "ItemSubCode", referencedColumnName = "ItemSubCode")
    @ManyToOne
    private Itemsub itemSubCode;
    // Prices are boxed Doubles, so a column left empty reads back as null rather than zero, and
    // callers doing arithmetic must check for null first.
    @Column(name = "SellingPrice")
    private Double sellingPrice;
    @Column(name = "NewSellingPrice")
    private Double newSellingPrice;
    @Column(name = "LastReceivingPrice")
    private Double lastReceivingPrice;
    @Column(name = "LastReceivingNetPrice")
    private Double lastReceivingNetPrice;
    // The receiving discount is kept as text, not as a number.
    @Column(name = "LastReceivingDiscount")
    private String lastReceivingDiscount;

    public String getItemCode() {
        return itemCode;
    }

    public String getItemSpecs() {
        return itemSpecs;
    }

    public Unitofmeasure getBuyUnit() {
        return buyUnit;
    }

    public Double getSellingPrice() {
        return sellingPrice;
    }

    public Double getNewSellingPrice() {
        return newSellingPrice;
    }

    public Double getLastReceivingPrice() {
        return lastReceivingPrice;
    }

    public void setLastReceivingPrice(Double lastReceivingPrice) {
        // The previous value is captured before the assignment so that the change event can carry
        // both the old and the new value.
        Double oldLastReceivingPrice = this.lastReceivingPrice;
        this.lastReceivingPrice = lastReceivingPrice;
        changeSupport.firePropertyChange("lastReceivingPrice", oldLastReceivingPrice, lastReceivingPrice);
    }

    public Double getLastReceivingNetPrice() {
        return lastReceivingNetPrice;
    }

    public void setLastReceivingNetPrice(Double lastReceivingNetPrice) {
        Double oldLastReceivingNetPrice = this.lastReceivingNetPrice;
        this.lastReceivingNetPrice = lastReceivingNetPrice;
        changeSupport.firePropertyChange("lastReceivingNetPrice", oldLastReceivingNetPrice, lastReceivingNetPrice);
    }

    public String getLastReceivingDiscount() {
        return lastReceivingDiscount;
    }

    public void setLastReceivingDiscount(String lastReceivingDiscount) {
        String oldLastReceivingDiscount = this.lastReceivingDiscount;
        this.lastReceivingDiscount = lastReceivingDiscount;
        changeSupport.firePropertyChange("lastReceivingDiscount", oldLastReceivingDiscount, lastReceivingDiscount);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (itemCode != null ? itemCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Item)) {
            return false;
        }
        Item other = (Item) object;
        // Codes are compared case-sensitively, and two items with null codes count as equal.
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return itemCode;
    }

    @Override
    public Object getPrimarykey() {
        return itemCode;
    }
}
