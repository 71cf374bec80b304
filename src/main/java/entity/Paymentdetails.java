/*
 * Maps the paymentdetails table to a JPA entity that records, under a database-generated key, the
 * bank, check number and deposit date for one line of a payment summary. The many-to-one on
 * paymentNo is the owning side of the relation that Paymentsummary exposes as paymentdetailsList,
 * so this field, not the list, decides which summary a row belongs to when it is saved. Equality,
 * hashing and toString use only the generated key.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "paymentdetails")
@NamedQueries({
    @NamedQuery(name = "Paymentdetails.findAll", query = "SELECT p FROM Paymentdetails p")})
public class Paymentdetails extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PaymentDetailsID", nullable = false)
    private Long paymentDetailsID;
    @JoinColumn(name = "PaymentNo", referencedColumnName = "PaymentNo")
    @ManyToOne
    private Paymentsummary paymentNo;
    // Joined by BankCode to the bank's code column, and may be null because the join is optional.
    @JoinColumn(name = "BankCode", referencedColumnName = "BankCode")
    @ManyToOne
    private Bank bankCode;
    @Column(name = "CheckNo")
    private String checkNo;
    // Only the date part is kept, so time fields on the Date are not persisted.
    @Column(name = "DepositDate")
    @Temporal(TemporalType.DATE)
    private Date depositDate;

    public Bank getBankCode() {
        return bankCode;
    }

    public String getCheckNo() {
        return checkNo;
    }

    public Date getDepositDate() {
        return depositDate;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (paymentDetailsID != null ? paymentDetailsID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Paymentdetails)) {
            return false;
        }
        Paymentdetails other = (Paymentdetails) object;
        // Two unsaved details with null keys compare equal even if their check numbers differ.
        if ((this.paymentDetailsID == null && other.paymentDetailsID != null) || (this.paymentDetailsID != null && !this.paymentDetailsID.equals(other.paymentDetailsID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return paymentDetailsID == null ? null : paymentDetailsID.toString();
    }

    @Override
    public Object getPrimarykey() {
        return paymentDetailsID;
    }
}
