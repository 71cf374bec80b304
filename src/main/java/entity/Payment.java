/*
 * Maps the payment table to a JPA entity with a generated key that links one amount to a receiving
 * summary, a counter and the payment summary it belongs to. getBalance derives what remains unpaid
 * from the amount and the paid amount. Equality, hashing and toString use only the generated key.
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
 * A part of a payment applied to one receiving or counter.
 */
@Entity
@Table(name = "payment")
@NamedQueries({
    @NamedQuery(name = "Payment.findAll", query = "SELECT p FROM Payment p")})
public class Payment extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PaymentID", nullable = false)
    private Long paymentID;
    // This join and counterNo are both optional many-to-one joins, so the mapping itself does not
    // require either to be set.
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo")
    @ManyToOne
    private Receivingsummary receivingNo;
    @JoinColumn(name = "CounterNo", referencedColumnName = "CounterNo")
    @ManyToOne
    private Counter counterNo;
    @JoinColumn(name = "PaymentNo", referencedColumnName = "PaymentNo")
    @ManyToOne
    private Paymentsummary paymentNo;
    // This is a primitive type, so an instance starts at 0.0 rather than null.
    @Column(name = "Amount")
    private double amount;
    @Column(name = "PaidAmount")
    private double paidAmount;

    public Paymentsummary getPaymentNo() {
        return paymentNo;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public double getBalance() {
        // Computed on each call and never stored; for example, an amount of 1000 with 250 paid
        // gives 750, and an overpayment gives a negative balance.
        return amount - paidAmount;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (paymentID != null ? paymentID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Payment)) {
            return false;
        }
        Payment other = (Payment) object;
        if ((this.paymentID == null && other.paymentID != null) || (this.paymentID != null && !this.paymentID.equals(other.paymentID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return paymentID == null ? null : paymentID.toString();
    }

    @Override
    public Object getPrimarykey() {
        return paymentID;
    }
}
