/*
 * Maps the depositdetails table as a JPA entity whose only mapped field is an id the database
 * generates on insert. Equality, hashing, toString and getPrimarykey all derive from that id, so
 * instances are told apart only after they are stored.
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
@Table(name = "depositdetails")
@NamedQueries({
    @NamedQuery(name = "Depositdetails.findAll", query = "SELECT d FROM Depositdetails d")})
public class Depositdetails extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The id is null until the database assigns it during the insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "DepositDetailsID", nullable = false)
    private Long depositDetailsID;

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (depositDetailsID != null ? depositDetailsID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Depositdetails)) {
            return false;
        }
        Depositdetails other = (Depositdetails) object;
        // Null ids on both sides count as a match, so two new instances are equal and share hash
        // 0.
        if ((this.depositDetailsID == null && other.depositDetailsID != null) || (this.depositDetailsID != null && !this.depositDetailsID.equals(other.depositDetailsID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null rather than a string while the id is unset.
        return depositDetailsID == null ? null : depositDetailsID.toString();
    }

    @Override
    public Object getPrimarykey() {
        // Returns the same generated id that equals compares.
        return depositDetailsID;
    }
}
