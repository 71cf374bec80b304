/*
 * Maps a salesman row by its code, which drives equality, hashing, printing and the primary key.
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
@Table(name = "salesman")
@NamedQueries({
    @NamedQuery(name = "Salesman.findAll", query = "SELECT s FROM Salesman s")})
public class Salesman extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "SalesmanCode", nullable = false, length = 15)
    private String salesmanCode;

    @Override
    public int hashCode() {
        // A null code hashes to 0, consistent with equals.
        int hash = 0;
        hash += (salesmanCode != null ? salesmanCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Salesman)) {
            return false;
        }
        Salesman other = (Salesman) object;
        // Two salesmen are equal when their codes match, including when both codes are null.
        if ((this.salesmanCode == null && other.salesmanCode != null) || (this.salesmanCode != null && !this.salesmanCode.equals(other.salesmanCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the bare code, or null when it is unset.
        return salesmanCode;
    }

    @Override
    public Object getPrimarykey() {
        return salesmanCode;
    }
}
