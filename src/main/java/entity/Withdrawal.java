/*
 * Maps one line of the withdrawal table: its amount, how much of it has been paid, and the header
 * it belongs to through WithdrawalNo. The paid amount is the only field with a setter here, and
 * each change is announced as the property paidAmount so listeners can follow the balance.
 * Identity comes from the generated WithdrawalID alone, as in equals, hashCode and getPrimarykey.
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
 * One line of a withdrawal (issue or delivery).
 */
@Entity
@Table(name = "withdrawal")
@NamedQueries({
    @NamedQuery(name = "Withdrawal.findAll", query = "SELECT w FROM Withdrawal w")})
public class Withdrawal extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalID", nullable = false)
    private Long withdrawalID;
    // Owning side of the header's withdrawalList: the WithdrawalNo column is written from this
    // field.
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo")
    @ManyToOne
    private Withdrawalsummary withdrawalNo;
    @Column(name = "Amount")
    private double amount;
    @Column(name = "PaidAmount")
    private double paidAmount;

    public double getAmount() {
        return amount;
    }

    public void setPaidAmount(double paidAmount) {
        // The old value is read before the assignment so listeners receive both the previous and
        // the new paid amount.
        double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
    }

    // Derived on each call rather than stored: an amount of 100 with 40 paid gives 60, and paying
    // more than the amount gives a negative balance.
    public double getBalance() {
        return amount - paidAmount;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (withdrawalID != null ? withdrawalID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawal)) {
            return false;
        }
        Withdrawal other = (Withdrawal) object;
        if ((this.withdrawalID == null && other.withdrawalID != null) || (this.withdrawalID != null && !this.withdrawalID.equals(other.withdrawalID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return withdrawalID == null ? null : withdrawalID.toString();
    }

    @Override
    public Object getPrimarykey() {
        return withdrawalID;
    }
}
