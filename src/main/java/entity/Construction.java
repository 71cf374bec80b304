/*
 * Maps the construction table as a JPA entity whose whole identity is one string code, with a
 * named query that returns every row. Equality, hashing, toString and getPrimarykey all read that
 * code, so two instances stand for the same row exactly when their codes match.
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
@Table(name = "construction")
@NamedQueries({
    @NamedQuery(name = "Construction.findAll", query = "SELECT c FROM Construction c")})
public class Construction extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The code must be set before persisting, since the column is not nullable, and must fit 15
    // characters.
    @Id
    @Basic(optional = false)
    @Column(name = "ConstructionCode", nullable = false, length = 15)
    private String constructionCode;

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (constructionCode != null ? constructionCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Construction)) {
            return false;
        }
        Construction other = (Construction) object;
        // Two instances with null codes compare equal and both hash to 0, for example two
        // Construction objects just built with new.
        if ((this.constructionCode == null && other.constructionCode != null) || (this.constructionCode != null && !this.constructionCode.equals(other.constructionCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The string form is the code itself, so it is null until a code is set.
        return constructionCode;
    }

    @Override
    public Object getPrimarykey() {
        return constructionCode;
    }
}
