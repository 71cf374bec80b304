/*
 * Lookup of supplier prices joined to their items, newest price date first, with Itemsupplier as
 * the entity class.
 */
package lookup;

import entity.Itemsupplier;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * Supplier prices of items, newest first; column 0 is the ItemSupplierID.
 */
public class ItemSupplierDialog extends LookupDialog {

    public ItemSupplierDialog(Frame parent, String site, String filter, EntityManager entityManager)  {
        super(parent, entityManager);
        setTitle("Supplier Price List");
        // The site comes from the caller, unlike ItemDialog, which takes the site of the login.
        this.site = site;
        query.append("SELECT ItemSupplierID 'ID' ");
        query.append(",item.ItemCode 'Item Code' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",SupplierCode 'Supplier' ");
        query.append(",PriceDate 'Date' ");
        query.append(",itemsupplier.Price 'Price' ");
        query.append(",itemsupplier.Discount 'Discount' ");
        query.append("FROM itemsupplier ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = itemsupplier.ItemCode ");
        // This clause is always true, so a filter can begin with AND even though there is no other
        // condition, and a null filter lists every row.
        query.append("WHERE 1 = 1 ");
        if (filter != null) query.append(filter);
        // ORDER BY is appended after the filter, so the filter must be WHERE conditions only, with
        // no ordering or grouping of its own.
        query.append("ORDER BY PriceDate DESC ");
        entityClass = Itemsupplier.class;
    }
}
