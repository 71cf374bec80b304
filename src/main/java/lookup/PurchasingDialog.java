/*
 * Builds the lookup of purchase order lines still owed by one supplier, appending SQL to the query
 * inherited from LookupDialog. The supplier code goes into parameters for the single ?
 * placeholder, and rows map to Purchasing.
 */
package lookup;

import entity.Purchasing;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * The open lines of the supplier's active purchase orders; column 0 is the line's PurchasingID.
 */
public class PurchasingDialog extends LookupDialog {

    public PurchasingDialog(Frame parent, String supplierCode, String filter, EntityManager entityManager)  {
        super(parent, entityManager);
        setTitle("Purchase Order List");
        query.append("SELECT purchasing.PurchasingID 'ID' ");
        query.append(",purchasingsummary.PurchasingNo 'PO #' ");
        query.append(",PurchasingDate 'Date' ");
        query.append(",item.ItemCode 'Item Code' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",purchasing.CustomerCode 'Customer' ");
        query.append(",ReceiveUnit 'Unit' ");
        query.append(",OrderQuantity 'Ordered' ");
        // A line never received has a null ReceivedQuantity, which IFNULL turns into 0, so an
        // order of 10 shows Received 0 and Balance 10.
        query.append(",IFNULL(ReceivedQuantity, 0) 'Received' ");
        query.append(",OrderQuantity - IFNULL(ReceivedQuantity, 0) 'Balance' ");
        query.append(",purchasing.Price 'Price' ");
        query.append(",purchasing.Discount 'Discount' ");
        query.append("FROM purchasing ");
        query.append("JOIN purchasingsummary ");
        query.append("ON purchasingsummary.PurchasingNo = purchasing.PurchasingNo ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = purchasing.ItemCode ");
        query.append("WHERE purchasingsummary.SupplierCode = ? ");
        query.append("AND purchasingsummary.Status = 'A' ");
        // Fully received lines drop out: ordered 10 and received 10 fails 10 > 10.
        query.append("AND OrderQuantity > IFNULL(ReceivedQuantity, 0) ");
        parameters.add(supplierCode);
        // The filter is appended as raw SQL after the last condition, so it has to continue the
        // WHERE clause, for example with AND.
        if (filter != null) query.append(filter);
        entityClass = Purchasing.class;
    }
}
