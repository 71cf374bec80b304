/*
 * Maps a payment terms row keyed by its code, with a description; Supplier links to it through
 * TermCode.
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
@Table(name = "terms")
@NamedQueries({
    @NamedQuery(name = "Terms.findAll", query = "SELECT t FROM Terms t")})
public class Terms extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "TermCode", nullable = false, length = 15)
    private String termCode;
    @Column(name = "TermDesc")
    private String termDesc;

    public String getTermDesc() {
        return termDesc;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null code hashes to 0, consistent with equals.
        hash += (termCode != null ? termCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Terms)) {
            return false;
        }
        Terms other = (Terms) object;
        // Two terms are equal when their codes match, including when both codes are null.
        if ((this.termCode == null && other.termCode != null) || (this.termCode != null && !this.termCode.equals(other.termCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the code, not the description.
        return termCode;
    }

    @Override
    public Object getPrimarykey() {
        return termCode;
    }
}
