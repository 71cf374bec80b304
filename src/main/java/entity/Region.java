/*
 * Maps a region row keyed by its code, with a description and a one-character status. Each setter
 * stores its value and then reports the old and new values through changeSupport under the
 * property name.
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
@Table(name = "region")
@NamedQueries({
    @NamedQuery(name = "Region.findAll", query = "SELECT r FROM Region r")})
public class Region extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "RegionCode", nullable = false, length = 15)
    private String regionCode;
    @Column(name = "RegionDesc")
    private String regionDesc;
    // A single character; the values it may take are not defined in this class.
    @Column(name = "Status")
    private Character status;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        String oldRegionCode = this.regionCode;
        this.regionCode = regionCode;
        changeSupport.firePropertyChange("regionCode", oldRegionCode, regionCode);
    }

    public String getRegionDesc() {
        return regionDesc;
    }

    public void setRegionDesc(String regionDesc) {
        String oldRegionDesc = this.regionDesc;
        this.regionDesc = regionDesc;
        changeSupport.firePropertyChange("regionDesc", oldRegionDesc, regionDesc);
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        Character oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    @Override
    public int hashCode() {
        // A null code hashes to 0, which matches equals: two regions without codes count as equal.
        int hash = 0;
        hash += (regionCode != null ? regionCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Region)) {
            return false;
        }
        Region other = (Region) object;
        if ((this.regionCode == null && other.regionCode != null) || (this.regionCode != null && !this.regionCode.equals(other.regionCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the bare code, or null when it is unset.
        return regionCode;
    }

    @Override
    public Object getPrimarykey() {
        return regionCode;
    }
}
