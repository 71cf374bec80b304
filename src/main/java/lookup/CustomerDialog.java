/*
 * Lookup of active customers: an SQL query of each customer's code, name and address, with
 * Customer as the entity class.
 */
package lookup;

import entity.Customer;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class CustomerDialog extends LookupDialog {

    public CustomerDialog(Frame parent, String filter, EntityManager entityManager)  {
        super(parent, entityManager);
        setTitle("Customer List");
        query.append("SELECT CustomerCode 'Code' ");
        query.append(",CustomerName 'Name' ");
        query.append(",Address 'Address' ");
        query.append("FROM customer ");
        query.append("WHERE Status = 'A' ");
        // A null filter lists every active customer; any other filter is appended as more of the
        // WHERE clause, e.g. starting with AND.
        if (filter != null) query.append(filter);
        entityClass = Customer.class;
    }
}
