package entity;

import common.LoginInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.List;

import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

/**
 * Base of every entity: the change support that beans binding listens to, the stamps of who
 * created and last updated a record, and the messages of the save checks.
 */
@MappedSuperclass
public abstract class BaseEntity {

    @Transient
    protected transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    @Transient
    private transient PropertyChangeListener updateListener;

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Stamps a new record with the logged-in user and the current time. The constructors call
     * it, so it also runs for every row the entity manager loads; the loaded values then
     * replace these.
     */
    public void create() {
        setCreatedID(userCode());
        setCreatedDate(new Date());
    }

    /**
     * Stamps the record as updated by the logged-in user now.
     */
    public void update() {
        setUpdatedID(userCode());
        setUpdatedDate(new Date());
    }

    /**
     * From now on any change of a property stamps the record as updated. Adding it again has no
     * further effect.
     */
    public void addUpdateListener() {
        if (updateListener == null) {
            updateListener = new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    // The stamps fire changes of their own, which must not stamp again.
                    if (!"updatedID".equals(evt.getPropertyName())) {
                        update();
                    }
                }
            };
            changeSupport.addPropertyChangeListener(updateListener);
        }
    }

    private static String userCode() {
        return LoginInfo.getUser() == null ? null : LoginInfo.getUser().getUserCode();
    }

    public abstract Object getPrimarykey();

    /**
     * The first check the record fails, as a message; msgNoError() when it may be saved.
     */
    public String getSaveError() {
        return msgNoError();
    }

    /**
     * The first save error among the records of a list, such as the lines of a header.
     */
    public String getSaveError(List list) {
        if (list != null) {
            for (Object entity : list) {
                String error = ((BaseEntity) entity).getSaveError();
                if (error != null) {
                    return error;
                }
            }
        }
        return msgNoError();
    }

    protected String msgValueRequired(String field) {
        return field + " is required.";
    }

    protected String msgValueCannotBeLater(String field, String limit) {
        return field + " cannot be later than " + limit + ".";
    }

    protected String msgNoError() {
        return null;
    }

    // Records that keep these stamps override the accessors with their own columns.
    public String getCreatedID() {
        return null;
    }

    public void setCreatedID(String createdID) {
    }

    public Date getCreatedDate() {
        return null;
    }

    public void setCreatedDate(Date createdDate) {
    }

    public String getUpdatedID() {
        return null;
    }

    public void setUpdatedID(String updatedID) {
    }

    public Date getUpdatedDate() {
        return null;
    }

    public void setUpdatedDate(Date updatedDate) {
    }
}
