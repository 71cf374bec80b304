/*
 * Maps the itemsub table to a JPA entity keyed by a sub code of at most 15 characters. Item joins
 * to it through its ItemSubCode column, and the code alone drives equality, hashing and display.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "itemsub")
@NamedQueries({
    @NamedQuery(name = "Itemsub.findAll", query = "SELECT i FROM Itemsub i")})
public class Itemsub extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ItemSubCode", nullable = false, length = 15)
    private String itemSubCode;

    public String getItemSubCode() {
        return itemSubCode;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Adding to a zero start gives the code's hash, or 0 for a null code, which keeps hashCode
        // consistent with equals.
        hash += (itemSubCode != null ? itemSubCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Itemsub)) {
            return false;
        }
        Itemsub other = (Itemsub) object;
        // Returns false when one code is null and the other is not, or when both are set and
        // differ.
        if ((this.itemSubCode == null && other.itemSubCode != null) || (this.itemSubCode != null && !this.itemSubCode.equals(other.itemSubCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return itemSubCode;
    }

    @Override
    public Object getPrimarykey() {
        return itemSubCode;
    }
}
