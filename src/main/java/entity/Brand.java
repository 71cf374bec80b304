/*
 * Entity for the brand table, holding only its BrandCode key of up to 15 characters; hash code,
 * equals, toString and getPrimarykey each work off that code, so brands are compared by code
 * alone.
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
@Table(name = "brand")
@NamedQueries({
    @NamedQuery(name = "Brand.findAll", query = "SELECT b FROM Brand b")})
public class Brand extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The code is assigned by the application, not generated, and may not be null in the table.
    @Id
    @Basic(optional = false)
    @Column(name = "BrandCode", nullable = false, length = 15)
    private String brandCode;

    @Override
    public int hashCode() {
        int hash = 0;
        // A missing code hashes to 0.
        hash += (brandCode != null ? brandCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Brand)) {
            return false;
        }
        Brand other = (Brand) object;
        if ((this.brandCode == null && other.brandCode != null) || (this.brandCode != null && !this.brandCode.equals(other.brandCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return brandCode;
    }

    @Override
    public Object getPrimarykey() {
        return brandCode;
    }
}
