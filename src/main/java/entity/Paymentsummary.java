/*
 * Maps the paymentsummary table to a JPA entity keyed by a payment number of up to 45 characters,
 * and exposes the Paymentdetails rows that point back to it. Equality, hashing and toString use
 * only the payment number.
 */
package entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "paymentsummary")
@NamedQueries({
    @NamedQuery(name = "Paymentsummary.findAll", query = "SELECT p FROM Paymentsummary p")})
public class Paymentsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "PaymentNo", nullable = false, length = 45)
    private String paymentNo;
    // mappedBy makes Paymentdetails.paymentNo the owning side, so adding to this list alone does
    // not change the stored link.
    @OneToMany(mappedBy = "paymentNo")
    private List<Paymentdetails> paymentdetailsList;

    public List<Paymentdetails> getPaymentdetailsList() {
        // Returns the field itself, so callers share the entity's list rather than receiving a
        // copy.
        return paymentdetailsList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (paymentNo != null ? paymentNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Paymentsummary)) {
            return false;
        }
        Paymentsummary other = (Paymentsummary) object;
        // The key is compared with String.equals, so numbers that differ only in case are
        // distinct.
        if ((this.paymentNo == null && other.paymentNo != null) || (this.paymentNo != null && !this.paymentNo.equals(other.paymentNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return paymentNo;
    }

    @Override
    public Object getPrimarykey() {
        return paymentNo;
    }
}
