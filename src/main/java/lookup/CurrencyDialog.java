/*
 * Lookup of active currencies: an SQL query of each currency's code and description, with Currency
 * as the entity class.
 */
package lookup;

import entity.Currency;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class CurrencyDialog extends LookupDialog {

    public CurrencyDialog(Frame parent, String filter, EntityManager entityManager)  {
        super(parent, entityManager);
        setTitle("Currency List");
        query.append("SELECT CurrencyCode 'Code' ");
        query.append(",CurrencyDesc 'Description' ");
        query.append("FROM currency ");
        query.append("WHERE Status = 'A' ");
        // The filter text continues the WHERE clause after the Status condition, so it has to
        // start with a joining word such as AND.
        if (filter != null) query.append(filter);
        entityClass = Currency.class;
    }
}
