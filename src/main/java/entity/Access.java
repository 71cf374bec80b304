/*
 * Maps the access table's single key column to one string field; equality, hash code, display text
 * and primary key all come from that code alone, so two instances with the same code count as the
 * same right.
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

/**
 * A right that a user group can be given; its code is the title of the screen or action it opens.
 */
@Entity
@Table(name = "access")
@NamedQueries({
    // Returns every row of the table.
    @NamedQuery(name = "Access.findAll", query = "SELECT a FROM Access a")})
public class Access extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "AccessCode", nullable = false, length = 100)
    private String accessCode;

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (accessCode != null ? accessCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Access)) {
            return false;
        }
        Access other = (Access) object;
        // Two instances whose codes are both null compare equal; a subclass instance with the same
        // code also counts as equal.
        if ((this.accessCode == null && other.accessCode != null) || (this.accessCode != null && !this.accessCode.equals(other.accessCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return accessCode;
    }

    @Override
    public Object getPrimarykey() {
        return accessCode;
    }
}
