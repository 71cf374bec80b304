/*
 * Maps the customeruser table as a JPA entity with only a database-generated numeric id. That id
 * is the sole input to equals, hashCode, toString and getPrimarykey, so an instance has no usable
 * identity before it is inserted.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "customeruser")
@NamedQueries({
    @NamedQuery(name = "Customeruser.findAll", query = "SELECT c FROM Customeruser c")})
public class Customeruser extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // IDENTITY generation leaves the id null until the insert assigns it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "CustomerUserID", nullable = false)
    private Long customerUserID;

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (customerUserID != null ? customerUserID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Customeruser)) {
            return false;
        }
        Customeruser other = (Customeruser) object;
        // Any two unsaved instances compare equal, since both ids are null, and both hash to 0.
        if ((this.customerUserID == null && other.customerUserID != null) || (this.customerUserID != null && !this.customerUserID.equals(other.customerUserID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null for an unsaved instance.
        return customerUserID == null ? null : customerUserID.toString();
    }

    @Override
    public Object getPrimarykey() {
        // Returns the generated id, or null before insertion.
        return customerUserID;
    }
}
