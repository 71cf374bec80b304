/*
 * Maps the customerdiscount table as a JPA entity that links one Customer and one Itemsub to two
 * string discount values and an optional fixed price. The database generates the numeric id on
 * insert, and equals, hashCode and toString all depend on it. The rows appear to the Customer
 * through its discount list, but the link itself is stored only in this entity's customerCode
 * field.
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
 * The discount of a customer on an item class. Discount2 holds a new discount until Update
 * Discount makes it the discount (CustomerPriceMaster).
 */
@Entity
@Table(name = "customerdiscount")
@NamedQueries({
    @NamedQuery(name = "Customerdiscount.findAll", query = "SELECT c FROM Customerdiscount c")})
public class Customerdiscount extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // IDENTITY generation means the id stays null until the row is inserted, and the database
    // assigns it then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "CustomerdiscountID", nullable = false)
    private Long id;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @JoinColumn(name = "ItemSubCode", referencedColumnName = "ItemSubCode")
    @ManyToOne
    private Itemsub itemSubCode;
    // Both discount columns are free-form strings; this entity stores them as given and does not
    // parse them.
    @Column(name = "Discount")
    private String discount;
    @Column(name = "Discount2")
    private String discount2;
    // fixPrice is a nullable Double kept beside the discount strings.
    @Column(name = "FixPrice")
    private Double fixPrice;

    public Long getId() {
        return id;
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        String oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
    }

    public String getDiscount2() {
        return discount2;
    }

    public void setDiscount2(String discount2) {
        String oldDiscount2 = this.discount2;
        this.discount2 = discount2;
        changeSupport.firePropertyChange("discount2", oldDiscount2, discount2);
    }

    public Double getFixPrice() {
        return fixPrice;
    }

    public void setFixPrice(Double fixPrice) {
        Double oldFixPrice = this.fixPrice;
        this.fixPrice = fixPrice;
        changeSupport.firePropertyChange("fixPrice", oldFixPrice, fixPrice);
    }

    // The accessor spelling is itemsubCode while the field is itemSubCode, so bean bindings must
    // use the name itemsubCode.
    public Itemsub getItemsubCode() {
        return itemSubCode;
    }

    public void setItemsubCode(Itemsub itemsubCode) {
        Itemsub oldItemsubCode = this.itemSubCode;
        this.itemSubCode = itemsubCode;
        // The event name itemsubCode matches the accessor names rather than the field name.
        changeSupport.firePropertyChange("itemsubCode", oldItemsubCode, itemsubCode);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // An unsaved row hashes to 0, and its hash changes once the database assigns an id.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Customerdiscount)) {
            return false;
        }
        Customerdiscount other = (Customerdiscount) object;
        // Rows not saved yet have no id; each equals only itself.
        if (this.id == null) {
            return this == other;
        }
        // A saved row never equals an unsaved one, because Long.equals returns false for a null
        // argument.
        return this.id.equals(other.id);
    }

    @Override
    public String toString() {
        // Returns null rather than a string for an unsaved row.
        return id == null ? null : id.toString();
    }

    @Override
    public Object getPrimarykey() {
        return id;
    }
}
