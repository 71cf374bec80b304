package lookup;

import entity.Itemsub;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ItemsubDialog extends LookupDialog {

    /**
     * The filter is a condition on item, so the list holds the item classes of the active items
     * it matches.
     */
    public ItemsubDialog(Frame parent, String filter, EntityManager entityManager)  {
        super(parent, entityManager);
        setTitle("Item Class List");
        query.append("SELECT ItemSubCode 'Code' ");
        query.append(",ItemSubDesc 'Description' ");
        query.append("FROM itemsub ");
        query.append("WHERE ItemSubCode IN (SELECT item.ItemSubCode FROM item WHERE item.Status = 'A' ");
        if (filter != null) query.append(filter);
        query.append(") ");
        entityClass = Itemsub.class;
    }
}
