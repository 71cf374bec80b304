/*
 * Identifies a series row by a database-generated ID, which drives equality, hashing, printing and
 * the primary key.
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

/**
 * Number series of a transaction type at a site (BaseForm.generateTransactionSeries reads and
 * raises its counter).
 */
@Entity
@Table(name = "series")
@NamedQueries({
    @NamedQuery(name = "Series.findAll", query = "SELECT s FROM Series s")})
public class Series extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Identity column: it stays null until the row is inserted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SeriesID", nullable = false)
    private Long seriesID;

    @Override
    public int hashCode() {
        int hash = 0;
        // Every unsaved series hashes to 0, and the value changes once the ID is assigned.
        hash += (seriesID != null ? seriesID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Series)) {
            return false;
        }
        Series other = (Series) object;
        // Unlike Receiving, any two unsaved series with null IDs compare equal; saved ones are
        // equal when their IDs match.
        if ((this.seriesID == null && other.seriesID != null) || (this.seriesID != null && !this.seriesID.equals(other.seriesID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Null for an unsaved series, otherwise the ID's digits.
        return seriesID == null ? null : seriesID.toString();
    }

    @Override
    public Object getPrimarykey() {
        return seriesID;
    }
}
