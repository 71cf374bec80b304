/*
 * Maps one row of the usergroupaccess table, linking a user group to an access right through their
 * code columns and carrying a one-character status. Identity rests solely on the generated key:
 * equals, hashCode, toString and getPrimarykey all read usergroupaccessID, so a row not yet
 * inserted has no identity of its own.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * One right of a user group; only active ('A') rows count (LoginInfo.setUser).
 */
@Entity
@Table(name = "usergroupaccess")
@NamedQueries({
    @NamedQuery(name = "Usergroupaccess.findAll", query = "SELECT u FROM Usergroupaccess u")})
public class Usergroupaccess extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database assigns the key through an identity column, so it stays null until the insert
    // runs.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "UsergroupaccessID", nullable = false)
    private Long usergroupaccessID;
    @JoinColumn(name = "GroupCode", referencedColumnName = "GroupCode")
    @ManyToOne
    private Usergroup groupCode;
    @JoinColumn(name = "AccessCode", referencedColumnName = "AccessCode")
    @ManyToOne
    private Access accessCode;
    @Column(name = "Status")
    private Character status;

    @Override
    public int hashCode() {
        // A row without a key hashes to 0.
        int hash = 0;
        hash += (usergroupaccessID != null ? usergroupaccessID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Usergroupaccess)) {
            return false;
        }
        Usergroupaccess other = (Usergroupaccess) object;
        // Two unsaved rows, both with a null key, count as equal; a null argument fails the
        // instanceof test and gives false.
        if ((this.usergroupaccessID == null && other.usergroupaccessID != null) || (this.usergroupaccessID != null && !this.usergroupaccessID.equals(other.usergroupaccessID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return usergroupaccessID == null ? null : usergroupaccessID.toString();
    }

    @Override
    public Object getPrimarykey() {
        return usergroupaccessID;
    }
}
