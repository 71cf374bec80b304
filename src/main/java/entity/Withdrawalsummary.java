/*
 * Maps the withdrawal header: a withdrawal number set by the application, the counter it is billed
 * to, a discount, and the lines that point back to it. getTotalAmount sums the line amounts on
 * each call; the discount is kept apart and is not applied there. Identity rests on the
 * withdrawalNo string.
 */
package entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Header of a withdrawal; a counter collects the withdrawals it bills.
 */
@Entity
@Table(name = "withdrawalsummary")
@NamedQueries({
    @NamedQuery(name = "Withdrawalsummary.findAll", query = "SELECT w FROM Withdrawalsummary w")})
public class Withdrawalsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "WithdrawalNo", nullable = false, length = 45)
    private String withdrawalNo;
    @JoinColumn(name = "CounterNo", referencedColumnName = "CounterNo")
    @ManyToOne
    private Counter counterNo;
    // Stored as a plain number; getDiscount returns it unchanged.
    @Column(name = "Discount")
    private double discount;
    // Inverse side: the lines' withdrawalNo field decides membership, so adding to this list alone
    // does not link a line in the database.
    @OneToMany(mappedBy = "withdrawalNo")
    private List<Withdrawal> withdrawalList;

    public double getDiscount() {
        return discount;
    }

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    // Lines of 100 and 50.5 give 150.5; an empty list gives 0, and a list that was never set
    // throws NullPointerException in the loop.
    public double getTotalAmount() {
        double totalAmount = 0;
        for (Withdrawal withdrawal : withdrawalList) {
            totalAmount += withdrawal.getAmount();
        }
        return totalAmount;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (withdrawalNo != null ? withdrawalNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawalsummary)) {
            return false;
        }
        Withdrawalsummary other = (Withdrawalsummary) object;
        if ((this.withdrawalNo == null && other.withdrawalNo != null) || (this.withdrawalNo != null && !this.withdrawalNo.equals(other.withdrawalNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return withdrawalNo;
    }

    @Override
    public Object getPrimarykey() {
        return withdrawalNo;
    }
}
