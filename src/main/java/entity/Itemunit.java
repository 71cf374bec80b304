/*
 * Maps the itemunit table to a JPA entity that joins an Item to a Unitofmeasure under a
 * database-generated key. Both joins are many-to-one, so one item may have many such rows and one
 * unit may serve many items. Equality, hashing and toString use only the key.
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
 * A unit an item is counted in besides its buy unit.
 */
@Entity
@Table(name = "itemunit")
@NamedQueries({
    @NamedQuery(name = "Itemunit.findAll", query = "SELECT i FROM Itemunit i")})
public class Itemunit extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ItemUnitID", nullable = false)
    private Long itemUnitID;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;
    // Joined by the UnitOfMeasureCode column on both sides, which is the same target column Item
    // uses for its BuyUnit.
    @JoinColumn(name = "UnitOfMeasureCode", referencedColumnName = "UnitOfMeasureCode")
    @ManyToOne
    private Unitofmeasure unitOfMeasureCode;

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (itemUnitID != null ? itemUnitID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Itemunit)) {
            return false;
        }
        Itemunit other = (Itemunit) object;
        // Two rows that link the same item and unit still differ when their keys differ, because
        // the joins take no part in equality.
        if ((this.itemUnitID == null && other.itemUnitID != null) || (this.itemUnitID != null && !this.itemUnitID.equals(other.itemUnitID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return itemUnitID == null ? null : itemUnitID.toString();
    }

    @Override
    public Object getPrimarykey() {
        return itemUnitID;
    }
}
