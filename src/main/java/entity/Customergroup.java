/*
 * JPA entity for a row of the customergroup table, keyed only by its group code; equality, hash,
 * string form and primary key all come from that one field.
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
@Table(name = "customergroup")
@NamedQueries({
    @NamedQuery(name = "Customergroup.findAll", query = "SELECT c FROM Customergroup c")})
public class Customergroup extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "CustomerGroupCode", nullable = false, length = 15)
    private String customerGroupCode;

    @Override
    public int hashCode() {
        int hash = 0;
        // A null code hashes to 0, which matches equals treating two null codes as equal.
        hash += (customerGroupCode != null ? customerGroupCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Customergroup)) {
            return false;
        }
        Customergroup other = (Customergroup) object;
        // Unequal when exactly one code is null or the codes differ, so two records without codes
        // count as equal.
        if ((this.customerGroupCode == null && other.customerGroupCode != null) || (this.customerGroupCode != null && !this.customerGroupCode.equals(other.customerGroupCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return customerGroupCode;
    }

    @Override
    public Object getPrimarykey() {
        // BaseForm's edit and cancel pass this to find to read the stored record again.
        return customerGroupCode;
    }
}
