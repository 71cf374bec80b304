/*
 * Lookup of active areas: an SQL query of each area's code and description, with Area as the
 * entity class.
 */
package lookup;

import entity.Area;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class AreaDialog extends LookupDialog {

    public AreaDialog(Frame parent, String filter, EntityManager entityManager)  {
        super(parent, entityManager);
        setTitle("Company List");
        query.append("SELECT AreaCode 'Code' ");
        query.append(",AreaDesc 'Description' ");
        query.append("FROM area ");
        query.append("WHERE Status = 'A' ");
        // The filter is appended after the Status condition, so it must continue the WHERE clause,
        // e.g. beginning with AND.
        if (filter != null) query.append(filter);
        entityClass = Area.class;
    }
}
