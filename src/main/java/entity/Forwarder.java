/*
 * Maps the forwarder table to a JPA entity keyed by a forwarder code of at most 15 characters, and
 * uses that code as the row identity and for equality, hashing and toString.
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
@Table(name = "forwarder")
@NamedQueries({
    @NamedQuery(name = "Forwarder.findAll", query = "SELECT f FROM Forwarder f")})
public class Forwarder extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ForwarderCode", nullable = false, length = 15)
    private String forwarderCode;

    // A null code hashes to zero, so every instance without a code lands in the same bucket, which
    // agrees with equals treating two null codes as equal.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (forwarderCode != null ? forwarderCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Forwarder)) {
            return false;
        }
        Forwarder other = (Forwarder) object;
        if ((this.forwarderCode == null && other.forwarderCode != null) || (this.forwarderCode != null && !this.forwarderCode.equals(other.forwarderCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the raw code, which is null until one is assigned.
        return forwarderCode;
    }

    @Override
    public Object getPrimarykey() {
        return forwarderCode;
    }
}
