package lookup;

import common.LoginInfo;

import entity.Item;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * Item search with the Brand/Group/Specs combo, the Stock Card of the login site and the Image.
 * Column 1 is the group and column 3 the specs, as the combo's filter expects.
 */
public class ItemDialog extends LookupDialog {

    public ItemDialog(Frame parent, String filter, EntityManager entityManager)  {
        super(parent, entityManager);
        setTitle("Item List");
        showBrand();
        stockCardButton.setVisible(true);
        imageButton.setVisible(true);
        site = LoginInfo.getSite().getSiteCode();
        query.append("SELECT item.ItemCode 'Code' ");
        query.append(",ItemGroupDesc 'Group' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Specs' ");
        query.append(",item.ItemSubCode 'Item Class' ");
        query.append(",BuyUnit 'Unit' ");
        query.append("FROM item ");
        query.append("LEFT JOIN itemgroup ");
        query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        query.append("WHERE item.Status = 'A' ");
        if (filter != null) query.append(filter);
        entityClass = Item.class;
    }
}
