/*
 * Lists active suppliers by code and name, with Supplier as the row entity. Any filter is appended
 * as plain SQL after Status = 'A', continuing the WHERE clause.
 */
package lookup;

import entity.Supplier;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SupplierDialog extends LookupDialog {

    public SupplierDialog(Frame parent, String filter, EntityManager entityManager)  {
        super(parent, entityManager);
        setTitle("Supplier List");
        query.append("SELECT SupplierCode 'Code' ");
        query.append(",SupplierName 'Name' ");
        query.append("FROM supplier ");
        query.append("WHERE Status = 'A' ");
        if (filter != null) query.append(filter);
        entityClass = Supplier.class;
    }
}
