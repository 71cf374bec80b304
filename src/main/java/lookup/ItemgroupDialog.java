/*
 * Lookup of active item groups: an SQL query of each group's code and description, with Itemgroup
 * as the entity class.
 */
package lookup;

import entity.Itemgroup;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ItemgroupDialog extends LookupDialog {

    public ItemgroupDialog(Frame parent, String filter, EntityManager entityManager)  {
        super(parent, entityManager);
        setTitle("Item Group List");
        query.append("SELECT ItemGroupCode 'Code' ");
        query.append(",ItemGroupDesc 'Description' ");
        query.append("FROM itemgroup ");
        query.append("WHERE Status = 'A' ");
        // The filter is added after the Status condition, so it must continue the WHERE clause,
        // e.g. beginning with AND.
        if (filter != null) query.append(filter);
        entityClass = Itemgroup.class;
    }
}
