/*
 * Maps the itemsupplier table to a JPA entity that records, under a database-generated key, the
 * price and discount text a supplier quoted for an item on a given date. Two many-to-one joins tie
 * each row to an Item and a Supplier by their codes, and only price and discount have getters.
 * Equality, hashing and toString use the generated key alone.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A price and discount a supplier gave for an item on a date.
 */
@Entity
@Table(name = "itemsupplier")
@NamedQueries({
    @NamedQuery(name = "Itemsupplier.findAll", query = "SELECT i FROM Itemsupplier i")})
public class Itemsupplier extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ItemSupplierID", nullable = false)
    private Long itemSupplierID;
    // The field is named like a code but holds the whole Item entity, joined through the ItemCode
    // column.
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    // TemporalType.DATE keeps only the calendar date, so any time of day on the Date is dropped
    // when it is stored.
    @Column(name = "PriceDate")
    @Temporal(TemporalType.DATE)
    private Date priceDate;
    @Column(name = "Price")
    private Double price;
    // Stored as text, unlike the numeric price.
    @Column(name = "Discount")
    private String discount;

    public Double getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (itemSupplierID != null ? itemSupplierID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Itemsupplier)) {
            return false;
        }
        Itemsupplier other = (Itemsupplier) object;
        // Rows not yet inserted have null keys, so they all compare equal to each other.
        if ((this.itemSupplierID == null && other.itemSupplierID != null) || (this.itemSupplierID != null && !this.itemSupplierID.equals(other.itemSupplierID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return itemSupplierID == null ? null : itemSupplierID.toString();
    }

    @Override
    public Object getPrimarykey() {
        return itemSupplierID;
    }
}
