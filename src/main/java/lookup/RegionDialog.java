/*
 * Lists active regions by code and description for LookupDialog, with an optional SQL fragment
 * appended after the status condition; column 0, the code, is the returned key.
 */
package lookup;

import entity.Region;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class RegionDialog extends LookupDialog {

    public RegionDialog(Frame parent, String filter, EntityManager entityManager)  {
        super(parent, entityManager);
        setTitle("Region List");
        query.append("SELECT RegionCode 'Code' ");
        query.append(",RegionDesc 'Description' ");
        query.append("FROM region ");
        query.append("WHERE Status = 'A' ");
        if (filter != null) query.append(filter);
        entityClass = Region.class;
    }

    /**
     * Leaves the loaded columns unchanged.
     */
    @Override
    protected void format() {

    }
}
