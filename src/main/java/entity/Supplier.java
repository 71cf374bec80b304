/*
 * Maps a supplier row keyed by its code, with a status and a link to its payment terms. The code
 * alone drives equality, hashing, printing and the primary key, so two suppliers with the same
 * code but different terms compare equal.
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
@Table(name = "supplier")
@NamedQueries({
    @NamedQuery(name = "Supplier.findAll", query = "SELECT s FROM Supplier s")})
public class Supplier extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "SupplierCode", nullable = false, length = 15)
    private String supplierCode;
    // Joined to Terms on TermCode; it is null when the row has no term.
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    @Column(name = "Status")
    private Character status;

    public String getSupplierCode() {
        return supplierCode;
    }

    public Terms getTermCode() {
        return termCode;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null code hashes to 0, consistent with equals.
        hash += (supplierCode != null ? supplierCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Supplier)) {
            return false;
        }
        Supplier other = (Supplier) object;
        // Equal when the codes match, including when both codes are null.
        if ((this.supplierCode == null && other.supplierCode != null) || (this.supplierCode != null && !this.supplierCode.equals(other.supplierCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the bare code, or null when it is unset.
        return supplierCode;
    }

    @Override
    public Object getPrimarykey() {
        return supplierCode;
    }
}
