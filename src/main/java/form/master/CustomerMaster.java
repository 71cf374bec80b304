package form.master;

import entity.Customer;
import entity.Customerdiscount;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.persistence.Query;

import panel.CustomerPanel;

/**
 * Customer master: lists the customers of the type its function names and edits them in a
 * CustomerPanel. A customer added here starts with that type.
 */
public class CustomerMaster extends BaseMaster {

    private FormFunction formFunction;

    public enum FormFunction {

        LocalCustomer, ImportedCustomer
    }

    public CustomerMaster(FormFunction formFunction) {
        this.formFunction = formFunction;
        Query query = entityManager.createQuery("SELECT c FROM Customer c WHERE c.type = :type ORDER BY c.customerName");
        query.setParameter("type", getType());
        setMaster(new CustomerPanel(entityManager, formFunction), Customer.class, query,
                new String[][]{{"Code", "${customerCode}"}, {"Name", "${customerName}"}});
    }

    private Character getType() {
        return formFunction == FormFunction.ImportedCustomer ? 'I' : 'L';
    }

    /**
     * A customer just created has no discount list yet; the panel shows and fills the list, so it
     * gets an empty one before the panel receives the customer.
     */
    @Override
    protected void rowSelectionChanged() {
        Customer customer = (Customer) fetchEntityFromList();
        if (customer != null && customer.getCustomerDiscountList() == null) {
            customer.setCustomerDiscountList(new ArrayList<Customerdiscount>());
        }
        super.rowSelectionChanged();
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        Customer customer = (Customer) super.performAdd(evt);
        customer.setType(getType());
        return customer;
    }
}
