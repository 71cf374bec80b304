/*
 * Maps the image table to a JPA entity that pairs an item-code key with a large binary column and
 * turns those bytes into a Swing icon on request. Equality, hashing and toString rest on the item
 * code alone.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.swing.ImageIcon;

/**
 * The picture stored for an item, keyed by the item code.
 */
@Entity
@Table(name = "image")
@NamedQueries({
    @NamedQuery(name = "Image.findAll", query = "SELECT i FROM Image i")})
public class Image extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ItemCode", nullable = false, length = 15)
    private String itemCode;
    // Kept as a raw byte array, so the bytes are decoded only when getImageIcon is called and not
    // when the entity is loaded.
    @Lob
    @Column(name = "Image")
    private byte[] image;

    // The stored bytes (JPEG, PNG or GIF) as an icon.
    public ImageIcon getImageIcon() {
        // Each call builds a fresh ImageIcon, so the array is decoded again every time rather than
        // cached.
        return new ImageIcon(image);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (itemCode != null ? itemCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Image)) {
            return false;
        }
        Image other = (Image) object;
        // Two images are equal when their item codes match, whatever bytes they store.
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return itemCode;
    }

    @Override
    public Object getPrimarykey() {
        return itemCode;
    }
}
