/*
 * Lookup of active forwarders: an SQL query of each forwarder's code and name, with Forwarder as
 * the entity class.
 */
package lookup;

import entity.Forwarder;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ForwarderDialog extends LookupDialog {

    public ForwarderDialog(Frame parent, String filter, EntityManager entityManager)  {
        super(parent, entityManager);
        setTitle("Forwarder List");
        query.append("SELECT ForwarderCode 'Code' ");
        query.append(",ForwarderName 'Name' ");
        query.append("FROM forwarder ");
        query.append("WHERE Status = 'A' ");
        // The filter comes right after the Status condition, so it must extend the WHERE clause,
        // for example with AND.
        if (filter != null) query.append(filter);
        entityClass = Forwarder.class;
    }
}
