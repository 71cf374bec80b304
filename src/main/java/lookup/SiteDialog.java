/*
 * Lists active sites by code and name for picking one. A non-null filter is added verbatim after
 * Status = 'A' and has to extend that condition.
 */
package lookup;

import entity.Site;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SiteDialog extends LookupDialog {

    public SiteDialog(Frame parent, String filter, EntityManager entityManager)  {
        super(parent, entityManager);
        setTitle("Site List");
        query.append("SELECT SiteCode 'Code' ");
        query.append(",SiteName 'Name' ");
        query.append("FROM site ");
        query.append("WHERE Status = 'A' ");
        if (filter != null) query.append(filter);
        entityClass = Site.class;
    }
}
