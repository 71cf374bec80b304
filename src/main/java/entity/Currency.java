/*
 * Maps the currency table as a JPA entity keyed by one string code, with a named query that loads
 * every row. The getter, equals, hashCode, toString and getPrimarykey all read that same field, so
 * sets and lookups treat two instances as one currency when their codes match.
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
@Table(name = "currency")
@NamedQueries({
    @NamedQuery(name = "Currency.findAll", query = "SELECT c FROM Currency c")})
public class Currency extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The code is required and limited to the 15-character column.
    @Id
    @Basic(optional = false)
    @Column(name = "CurrencyCode", nullable = false, length = 15)
    private String currencyCode;

    public String getCurrencyCode() {
        return currencyCode;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (currencyCode != null ? currencyCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Currency)) {
            return false;
        }
        Currency other = (Currency) object;
        // Null codes on both sides count as equal, and a null code hashes to 0, which keeps equals
        // and hashCode consistent.
        if ((this.currencyCode == null && other.currencyCode != null) || (this.currencyCode != null && !this.currencyCode.equals(other.currencyCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return currencyCode;
    }

    @Override
    public Object getPrimarykey() {
        return currencyCode;
    }
}
