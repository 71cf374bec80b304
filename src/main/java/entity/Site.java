/*
 * Maps a site row keyed by its code, with a status, company name, two address lines and a
 * telephone number. Other entities here point to it through SiteCode-style join columns, such as a
 * receiving line's site and a user's site; Receiving copies its header's site into a line that has
 * none.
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
@Table(name = "site")
@NamedQueries({
    @NamedQuery(name = "Site.findAll", query = "SELECT s FROM Site s")})
public class Site extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "SiteCode", nullable = false, length = 15)
    private String siteCode;
    // A single character whose values are not defined in this class.
    @Column(name = "Status")
    private Character status;
    @Column(name = "CompanyName")
    private String companyName;
    @Column(name = "Address1")
    private String address1;
    @Column(name = "Address2")
    private String address2;
    @Column(name = "TelephoneNo")
    private String telephoneNo;

    public String getSiteCode() {
        return siteCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getTelephoneNo() {
        return telephoneNo;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null code hashes to 0, consistent with equals.
        hash += (siteCode != null ? siteCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Site)) {
            return false;
        }
        Site other = (Site) object;
        // Two sites are equal when their codes match, including when both codes are null.
        if ((this.siteCode == null && other.siteCode != null) || (this.siteCode != null && !this.siteCode.equals(other.siteCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the bare code, or null when it is unset.
        return siteCode;
    }

    @Override
    public Object getPrimarykey() {
        return siteCode;
    }
}
