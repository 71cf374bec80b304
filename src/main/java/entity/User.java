/*
 * Maps a user row keyed by its user code, holding a password column, names, and links to the
 * user's group and site. The code alone drives equality, hashing, printing and the primary key;
 * the getters return the mapped fields as they are.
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
@Table(name = "user")
@NamedQueries({
    @NamedQuery(name = "User.findAll", query = "SELECT u FROM User u")})
public class User extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "UserCode", nullable = false, length = 15)
    private String userCode;
    // Returned by getPassword exactly as stored in the column; this class does not change it.
    @Column(name = "Password")
    private String password;
    // Joined to Usergroup on GroupCode; null when the row has no group.
    @JoinColumn(name = "GroupCode", referencedColumnName = "GroupCode")
    @ManyToOne
    private Usergroup groupCode;
    // Joined to Site on SiteCode; null when the row has no site.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;
    @Column(name = "LastName")
    private String lastName;
    @Column(name = "FirstName")
    private String firstName;

    public String getUserCode() {
        return userCode;
    }

    public String getPassword() {
        return password;
    }

    public Usergroup getGroupCode() {
        return groupCode;
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null code hashes to 0, consistent with equals.
        hash += (userCode != null ? userCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof User)) {
            return false;
        }
        User other = (User) object;
        // Two users are equal when their codes match, including when both codes are null.
        if ((this.userCode == null && other.userCode != null) || (this.userCode != null && !this.userCode.equals(other.userCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the code, not the names.
        return userCode;
    }

    @Override
    public Object getPrimarykey() {
        return userCode;
    }
}
