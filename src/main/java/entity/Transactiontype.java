/*
 * Maps a transaction type row keyed by its type code, with its series code kept as plain text. The
 * type code alone drives equality, hashing, printing and the primary key.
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
 * Type of a transaction; its series code names the number series of its documents.
 */
@Entity
@Table(name = "transactiontype")
@NamedQueries({
    @NamedQuery(name = "Transactiontype.findAll", query = "SELECT t FROM Transactiontype t")})
public class Transactiontype extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "TypeCode", nullable = false, length = 15)
    private String typeCode;
    // A plain string, not a relation, so no join to a Series row is made here.
    @Column(name = "SeriesCode")
    private String seriesCode;

    public String getTypeCode() {
        return typeCode;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null code hashes to 0, consistent with equals.
        hash += (typeCode != null ? typeCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Transactiontype)) {
            return false;
        }
        Transactiontype other = (Transactiontype) object;
        // Two types are equal when their codes match, including when both codes are null.
        if ((this.typeCode == null && other.typeCode != null) || (this.typeCode != null && !this.typeCode.equals(other.typeCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the type code, not the series code.
        return typeCode;
    }

    @Override
    public Object getPrimarykey() {
        return typeCode;
    }
}
