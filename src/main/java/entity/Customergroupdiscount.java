/*
 * Maps the customergroupdiscount table as a JPA entity that ties a Customer and an Itemsub to a
 * string discount and an effectivity date. The id comes from the database on insert, and equality
 * and hashing use it alone. This class offers setters only, and each one fires a change event with
 * the old and new values.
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
@Table(name = "customergroupdiscount")
@NamedQueries({
    @NamedQuery(name = "Customergroupdiscount.findAll", query = "SELECT c FROM Customergroupdiscount c")})
public class Customergroupdiscount extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The id is null until the insert, when the database assigns it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "CustomergroupdiscountID", nullable = false)
    private Long customergroupdiscountID;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    // The column here is named ItemsubCode, while it points at the ItemSubCode key of Itemsub.
    @JoinColumn(name = "ItemsubCode", referencedColumnName = "ItemSubCode")
    @ManyToOne
    private Itemsub itemsubCode;
    @Column(name = "Discount")
    private String discount;
    // TemporalType.DATE keeps only the calendar date, so any time of day in the Date value is not
    // stored.
    @Column(name = "EffectivityDate")
    @Temporal(TemporalType.DATE)
    private Date effectivityDate;

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        // Setting the customer here is what links the row, because Customer's list of these rows
        // is the inverse side of this field.
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public void setItemsubCode(Itemsub itemsubCode) {
        Itemsub oldItemsubCode = this.itemsubCode;
        this.itemsubCode = itemsubCode;
        changeSupport.firePropertyChange("itemsubCode", oldItemsubCode, itemsubCode);
    }

    public void setDiscount(String discount) {
        String oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
    }

    public void setEffectivityDate(Date effectivityDate) {
        Date oldEffectivityDate = this.effectivityDate;
        this.effectivityDate = effectivityDate;
        changeSupport.firePropertyChange("effectivityDate", oldEffectivityDate, effectivityDate);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (customergroupdiscountID != null ? customergroupdiscountID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Customergroupdiscount)) {
            return false;
        }
        Customergroupdiscount other = (Customergroupdiscount) object;
        // Two unsaved rows, both with null ids, compare equal and share hash 0, so a HashSet would
        // keep only one of them until both are inserted.
        if ((this.customergroupdiscountID == null && other.customergroupdiscountID != null) || (this.customergroupdiscountID != null && !this.customergroupdiscountID.equals(other.customergroupdiscountID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null rather than a string for an unsaved row.
        return customergroupdiscountID == null ? null : customergroupdiscountID.toString();
    }

    @Override
    public Object getPrimarykey() {
        return customergroupdiscountID;
    }
}
