/*
 * Lists active salesmen by code and name. A non-null filter is appended as raw SQL after Status =
 * 'A', so it must continue that WHERE clause.
 */
package lookup;

import entity.Salesman;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SalesmanDialog extends LookupDialog {

    public SalesmanDialog(Frame parent, String filter, EntityManager entityManager)  {
        super(parent, entityManager);
        setTitle("Salesman List");
        query.append("SELECT SalesmanCode 'Code' ");
        query.append(",SalesmanName 'Name' ");
        query.append("FROM salesman ");
        query.append("WHERE Status = 'A' ");
        if (filter != null) query.append(filter);
        entityClass = Salesman.class;
    }
}
