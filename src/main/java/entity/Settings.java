/*
 * Identifies a settings row by a database-generated ID, which drives equality, hashing, printing
 * and the primary key.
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

@Entity
@Table(name = "settings")
@NamedQueries({
    @NamedQuery(name = "Settings.findAll", query = "SELECT s FROM Settings s")})
public class Settings extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Identity column: it stays null until the row is inserted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SettingsID", nullable = false)
    private Long settingsID;

    @Override
    public int hashCode() {
        int hash = 0;
        // Every unsaved row hashes to 0, and the value changes once the ID is assigned.
        hash += (settingsID != null ? settingsID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Settings)) {
            return false;
        }
        Settings other = (Settings) object;
        // Any two unsaved settings with null IDs compare equal; saved ones are equal when their
        // IDs match.
        if ((this.settingsID == null && other.settingsID != null) || (this.settingsID != null && !this.settingsID.equals(other.settingsID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Null before insert, otherwise the ID's digits.
        return settingsID == null ? null : settingsID.toString();
    }

    @Override
    public Object getPrimarykey() {
        return settingsID;
    }
}
