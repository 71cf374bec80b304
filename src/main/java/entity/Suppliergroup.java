/*
 * Maps a supplier group row by its code, which drives equality, hashing, printing and the primary
 * key.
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
@Table(name = "suppliergroup")
@NamedQueries({
    @NamedQuery(name = "Suppliergroup.findAll", query = "SELECT s FROM Suppliergroup s")})
public class Suppliergroup extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "SupplierGroupCode", nullable = false, length = 15)
    private String supplierGroupCode;

    @Override
    public int hashCode() {
        int hash = 0;
        // A null code hashes to 0, consistent with equals.
        hash += (supplierGroupCode != null ? supplierGroupCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Suppliergroup)) {
            return false;
        }
        Suppliergroup other = (Suppliergroup) object;
        // Two groups are equal when their codes match, including when both codes are null.
        if ((this.supplierGroupCode == null && other.supplierGroupCode != null) || (this.supplierGroupCode != null && !this.supplierGroupCode.equals(other.supplierGroupCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the bare code, or null when it is unset.
        return supplierGroupCode;
    }

    @Override
    public Object getPrimarykey() {
        return supplierGroupCode;
    }
}
