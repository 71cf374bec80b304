/*
 * Maps the hold table to a JPA entity that carries only a database-generated Long key, which
 * drives equality, hashing, the string form and the inherited primary-key accessor.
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
@Table(name = "hold")
@NamedQueries({
    @NamedQuery(name = "Hold.findAll", query = "SELECT h FROM Hold h")})
public class Hold extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // With IDENTITY the value appears only after the insert, so until then a new Hold is compared
    // by a null key.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "HoldID", nullable = false)
    private Long holdID;

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (holdID != null ? holdID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Hold)) {
            return false;
        }
        Hold other = (Hold) object;
        if ((this.holdID == null && other.holdID != null) || (this.holdID != null && !this.holdID.equals(other.holdID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null rather than the text "null" for an unsaved row; for example, a new Hold
        // gives null and one with key 42 gives "42".
        return holdID == null ? null : holdID.toString();
    }

    @Override
    public Object getPrimarykey() {
        return holdID;
    }
}
