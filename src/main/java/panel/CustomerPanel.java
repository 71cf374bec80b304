/*
 * Shows one customer record in a Swing form, with a table of that customer's discount rows beside
 * it. Every field binding reads and writes through entityContainer's customer, so setEntity swaps
 * the record being edited and getEntity returns it; the bindings go live only when
 * bindingGroup.bind runs at the end of initComponents. The discount rows sit in an observable list
 * bound to the table, which the add, remove and group-change handlers keep in step with the
 * customer's own discount list, handing rows to the base entity manager for persist or remove. A
 * second entity manager, built from the unit "PU", loads the combo suggestions and goes to the
 * update-price dialog, which opens when the selected row's discount differs from the value
 * captured on a click or arrow key.
 */
package panel;

import com.jidesoft.swing.AutoCompletionComboBox;

import converter.DoubleConverter;
import converter.SupplierTypeConverter;

import entity.Customer;
import entity.Customerdiscount;

import form.master.CustomerMaster;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import lookup.BaseDialog;
import lookup.BaseLookup;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.observablecollections.ObservableCollections;

/**
 * Edits typed into the fields go straight into the bound Customer object through READ_WRITE
 * bindings; nothing in this class persists the customer itself, only discount rows are passed to
 * persist and remove.
 */
public class CustomerPanel extends BasePanel {

    /**
     * Static, so one value is shared by every CustomerPanel instance. Holds the selected row's
     * discount as it was when the row was last clicked, arrowed through, or priced in the dialog;
     * customerDiscountTablePropertyChange compares the row's current discount against it to decide
     * whether to open the dialog.
     */
    private static String tempDiscount;
    private JTextField accountManagerField;
    private JTextField accountNameField;
    private JTextField accountNoField;
    private JButton addButton;
    private JTextField addressField;
    private JComboBox areaField;
    /**
     * BaseLookup fields are bound through their entity property, so what moves between the lookup
     * and the customer is the object the lookup holds, not its displayed text.
     */
    private BaseLookup bankCodeField;
    private JTextField businessCodeField;
    private JComboBox channelField;
    private JTextField contactPersonField;
    private JTextField countryField;
    private JFormattedTextField creditLimitAmountField;
    private JFormattedTextField creditLimitField;
    private JTextField customerCodeField;
    private JTable customerDiscountTable;
    private JTextField customerNameField;
    /**
     * Observable list the discount table is bound to. Until setEntity runs with a customer it
     * holds every row customerdiscountquery returned; afterwards it holds the loaded customer's
     * rows. Each add or remove here must be mirrored on the customer's own discount list, as the
     * handlers below do.
     */
    private List<Customerdiscount> customerdiscountlist;
    /**
     * Selects all Customerdiscount rows, ordered by itemSubCode, with no customer filter; its
     * result seeds customerdiscountlist.
     */
    private Query customerdiscountquery;
    private JTextField emailField;
    /**
     * Holder whose customer property is the source of every field binding, written as
     * ${customer.x}. With no customer in it those paths are unreadable, and each field shows the
     * unreadable value its binding sets.
     */
    private EntityContainer entityContainer;
    /**
     * Created from the persistence unit "PU" in initComponents and separate from the base entity
     * manager; it runs the suggestion queries and is handed to UpdatePricePanel. It stays null at
     * design time.
     */
    private EntityManager entityManager;
    private JTextField faxField;
    private BaseLookup forwarderCodeField;
    private BaseLookup groupField;
    private JCheckBox isSpecialField;
    /**
     * Bound to list1 and used only as the cell editor of the "Item Class" column; it is never
     * added to the layout.
     */
    private JComboBox itemClassCombo;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel33;
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    /**
     * Mutable copy of all Itemsub rows, the choices offered by itemClassCombo.
     */
    private List<String> list1;
    private JButton minusButton;
    private AutoCompletionComboBox paymentDescriptionField;
    /**
     * Distinct payment descriptions already stored on customers of type 'I', offered as
     * suggestions in paymentDescriptionField.
     */
    private List<String> paymentDescriptionList;
    private Query paymentDescriptionQuery;
    private JTextField phoneNo1Field;
    private JTextField phoneNo2Field;
    private JTextField positionField;
    private JFormattedTextField priceLevelField;
    private JTextField printNameField;
    private Query query1;
    private BaseLookup regionCodeField;
    private BaseLookup salesmanCodeField;
    private AutoCompletionComboBox shipmentField;
    /**
     * Distinct shipment values from customers of type 'I', the suggestions of shipmentField.
     */
    private List<String> shipmentList;
    private Query shipmentQuery;
    private JComboBox statusField;
    private BaseLookup termsField;
    private JTextField tinField;
    private JComboBox typeField;
    private AutoCompletionComboBox validityField;
    /**
     * Distinct validity values from customers of type 'I', the suggestions of validityField.
     */
    private List<String> validityList;
    private Query validityQuery;
    private JCheckBox vatableField;
    /**
     * Collects the bindings made in initComponents; its bind call at the end of that method makes
     * all of them live together.
     */
    private BindingGroup bindingGroup;

    /**
     * Builds the components without setting a base entity manager, so the discount handlers that
     * call getBaseEntityManager depend on whatever the base panel holds by default.
     */
    public CustomerPanel() {
        initComponents();
    }

    /**
     * The base entity manager is set first; the discount handlers use it. typeField and
     * customerCodeField are registered through addBaseEditableOnAdd, and every other input through
     * addBaseEditableAlways. All of them are created disabled in initComponents, and nothing in
     * this class enables them.
     */
    public CustomerPanel(EntityManager em, CustomerMaster.FormFunction formFunction) {
        setBaseEntityManager(em);
        initComponents();
        addBaseEditableOnAdd(typeField);
        addBaseEditableOnAdd(customerCodeField);
        addBaseEditableAlways(groupField);
        addBaseEditableAlways(areaField);
        addBaseEditableAlways(customerNameField);
        addBaseEditableAlways(contactPersonField);
        addBaseEditableAlways(addressField);
        addBaseEditableAlways(businessCodeField);
        addBaseEditableAlways(phoneNo1Field);
        addBaseEditableAlways(phoneNo2Field);
        addBaseEditableAlways(creditLimitAmountField);
        addBaseEditableAlways(positionField);
        addBaseEditableAlways(creditLimitField);
        addBaseEditableAlways(emailField);
        addBaseEditableAlways(faxField);
        addBaseEditableAlways(tinField);
        addBaseEditableAlways(forwarderCodeField);
        addBaseEditableAlways(salesmanCodeField);
        addBaseEditableAlways(channelField);
        addBaseEditableAlways(priceLevelField);
        addBaseEditableAlways(termsField);
        addBaseEditableAlways(bankCodeField);
        addBaseEditableAlways(accountNoField);
        addBaseEditableAlways(accountNameField);
        addBaseEditableAlways(printNameField);
        addBaseEditableAlways(vatableField);
        addBaseEditableAlways(addButton);
        addBaseEditableAlways(minusButton);
        addBaseEditableAlways(customerDiscountTable);
        addBaseEditableAlways(accountManagerField);
        addBaseEditableAlways(regionCodeField);
        addBaseEditableAlways(countryField);
        addBaseEditableAlways(paymentDescriptionField);
        addBaseEditableAlways(validityField);
        addBaseEditableAlways(shipmentField);
        addBaseEditableAlways(isSpecialField);
        addBaseEditableAlways(statusField);

        // ImportedCustomer hides the discount table and its + and - buttons, so imported customers
        // get no discount editing here; LocalCustomer hides the imported-only fields instead, and
        // any other form function leaves every component visible.
        if (formFunction == CustomerMaster.FormFunction.ImportedCustomer) {
            jScrollPane1.setVisible(false);
            addButton.setVisible(false);
            minusButton.setVisible(false);
        } else if (formFunction == CustomerMaster.FormFunction.LocalCustomer) {
            // Hides Special, Account Manager, Country, Payment Description, Validity and Shipment
            // along with their labels jLabel32, jLabel30, jLabel33, jLabel34 and jLabel35; the
            // Special check box carries its own text and has no label.
            isSpecialField.setVisible(false);
            jLabel32.setVisible(false);
            accountManagerField.setVisible(false);
            jLabel30.setVisible(false);
            countryField.setVisible(false);
            jLabel33.setVisible(false);
            paymentDescriptionField.setVisible(false);
            jLabel34.setVisible(false);
            validityField.setVisible(false);
            jLabel35.setVisible(false);
            shipmentField.setVisible(false);
            // The hidden imported-only fields gave the first two columns of fields their width; the
            // code and account name fields now give it.
            customerCodeField.setColumns(10);
            accountNameField.setColumns(10);
        }
    }

    @Override
    public Object getEntity() {
        // Returns the customer held by entityContainer, which carries every edit the READ_WRITE
        // bindings have written into it.
        return entityContainer.getCustomer();
    }

    @Override
    public void setEntity(Object o) {
        // Throws ClassCastException when o is not a Customer; null passes the cast and reaches
        // entityContainer.
        Customer customer = (Customer) o;
        // Putting the customer into entityContainer is what points every ${customer.x} binding at
        // the new record.
        entityContainer.setCustomer(customer);
        // With a null customer the block is skipped, so customerdiscountlist keeps its previous
        // rows and the table still shows them.
        if (entityContainer.getCustomer() != null) {
            // The table's list is emptied and refilled rather than replaced, because the table
            // binding holds this exact list object; afterwards both lists hold the same
            // Customerdiscount objects.
            customerdiscountlist.clear();
            customer.setCustomerDiscountList(entityContainer.getCustomer().getCustomerDiscountList());
            customerdiscountlist.addAll(customer.getCustomerDiscountList());
        }
    }

    /**
     * Builds everything in a fixed order: the entity manager and query-backed lists first, then
     * the components, then one binding per field from entityContainer's customer to that
     * component, then the GroupLayout, and last bindingGroup.bind. Every input bound to the
     * customer is created disabled here.
     */
    @SuppressWarnings("unchecked")
    //GEN-BEGIN:initComponents
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		bindingGroup = new BindingGroup();

		// Created before any binding, because every field binding below uses it as its source.
		entityContainer = new EntityContainer();
		// At run time each construction builds a new EntityManagerFactory for "PU" and a manager
		// from it; at design time the manager and queries stay null and the lists empty, so the
		// form can be shown without a database.
		entityManager = Beans.isDesignTime() ? null : java.beans.Beans
				.isDesignTime() ? null : Persistence.createEntityManagerFactory(
				"PU").createEntityManager();
		// Runs on this panel's own manager, not the base one, and fetches every discount row.
		customerdiscountquery = Beans.isDesignTime() ? null : entityManager
				.createQuery("SELECT c From Customerdiscount c ORDER BY c.itemSubCode");
		// Wrapping the result in an observable list lets the table binding notice rows added or
		// removed later, so the + and - handlers change the table just by changing this list.
		customerdiscountlist = Beans.isDesignTime() ? Collections.emptyList()
				: java.beans.Beans.isDesignTime() ? Collections.emptyList()
						: ObservableCollections
								.observableList(customerdiscountquery
										.getResultList());
		// Loads every Itemsub row; list1 copies them into a LinkedList so the combo binding works
		// on a list separate from the query result.
		query1 = Beans.isDesignTime() ? null : entityManager
				.createQuery("SELECT  i FROM Itemsub i");
		list1 = Beans.isDesignTime() ? Collections.emptyList()
				: java.beans.Beans.isDesignTime() ? Collections.emptyList()
						: new LinkedList(query1.getResultList());
		itemClassCombo = new javax.swing.JComboBox();
		// This query and the two after it take suggestions only from customers whose type is 'I',
		// each returning one column of distinct values.
		paymentDescriptionQuery = Beans.isDesignTime() ? null : entityManager
				.createQuery("SELECT DISTINCT c.paymentDescription FROM Customer c WHERE c.type = 'I'");
		// Used as returned by the query, without an observable wrapper, so the suggestions are
		// fixed at construction.
		paymentDescriptionList = Beans.isDesignTime() ? Collections.emptyList()
				: java.beans.Beans.isDesignTime() ? Collections.emptyList()
						: paymentDescriptionQuery.getResultList();
		validityQuery = Beans
				.isDesignTime() ? null
				: entityManager
						.createQuery("SELECT DISTINCT c.validity FROM Customer c WHERE c.type = 'I'");
		validityList = Beans.isDesignTime() ? Collections.emptyList()
				: java.beans.Beans.isDesignTime() ? Collections.emptyList()
						: validityQuery.getResultList();
		shipmentQuery = Beans
				.isDesignTime() ? null
				: entityManager
						.createQuery("SELECT DISTINCT c.shipment FROM Customer c WHERE c.type = 'I'");
		shipmentList = Beans.isDesignTime() ? Collections.emptyList()
				: java.beans.Beans.isDesignTime() ? Collections.emptyList()
						: shipmentQuery.getResultList();
		addressField = new javax.swing.JTextField();
		jLabel2 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		jLabel6 = new javax.swing.JLabel();
		channelField = new javax.swing.JComboBox();
		customerNameField = new javax.swing.JTextField();
		phoneNo1Field = new javax.swing.JTextField();
		jLabel5 = new javax.swing.JLabel();
		salesmanCodeField = new lookup.BaseLookup();
		jLabel9 = new javax.swing.JLabel();
		phoneNo2Field = new javax.swing.JTextField();
		jLabel4 = new javax.swing.JLabel();
		emailField = new javax.swing.JTextField();
		jLabel11 = new javax.swing.JLabel();
		jLabel12 = new javax.swing.JLabel();
		contactPersonField = new javax.swing.JTextField();
		jLabel13 = new javax.swing.JLabel();
		faxField = new javax.swing.JTextField();
		jLabel1 = new javax.swing.JLabel();
		tinField = new javax.swing.JTextField();
		jLabel10 = new javax.swing.JLabel();
		customerCodeField = new javax.swing.JTextField();
		jLabel14 = new javax.swing.JLabel();
		businessCodeField = new javax.swing.JTextField();
		jLabel17 = new javax.swing.JLabel();
		creditLimitField = new javax.swing.JFormattedTextField();
		positionField = new javax.swing.JTextField();
		jLabel18 = new javax.swing.JLabel();
		termsField = new lookup.BaseLookup();
		jLabel21 = new javax.swing.JLabel();
		bankCodeField = new lookup.BaseLookup();
		jLabel22 = new javax.swing.JLabel();
		jLabel23 = new javax.swing.JLabel();
		jLabel25 = new javax.swing.JLabel();
		priceLevelField = new javax.swing.JFormattedTextField();
		accountNoField = new javax.swing.JTextField();
		accountNameField = new javax.swing.JTextField();
		printNameField = new javax.swing.JTextField();
		jLabel26 = new javax.swing.JLabel();
		vatableField = new javax.swing.JCheckBox();
		jLabel27 = new javax.swing.JLabel();
		typeField = new javax.swing.JComboBox();
		jLabel28 = new javax.swing.JLabel();
		jLabel29 = new javax.swing.JLabel();
		jScrollPane1 = new javax.swing.JScrollPane();
		customerDiscountTable = new javax.swing.JTable();
		addButton = new javax.swing.JButton();
		minusButton = new javax.swing.JButton();
		groupField = new lookup.BaseLookup();
		jLabel15 = new javax.swing.JLabel();
		forwarderCodeField = new lookup.BaseLookup();
		creditLimitAmountField = new javax.swing.JFormattedTextField();
		jLabel16 = new javax.swing.JLabel();
		countryField = new javax.swing.JTextField();
		jLabel30 = new javax.swing.JLabel();
		jLabel31 = new javax.swing.JLabel();
		accountManagerField = new javax.swing.JTextField();
		jLabel32 = new javax.swing.JLabel();
		paymentDescriptionField = new com.jidesoft.swing.AutoCompletionComboBox();
		validityField = new com.jidesoft.swing.AutoCompletionComboBox();
		shipmentField = new com.jidesoft.swing.AutoCompletionComboBox();
		jLabel33 = new javax.swing.JLabel();
		jLabel34 = new javax.swing.JLabel();
		jLabel35 = new javax.swing.JLabel();
		isSpecialField = new javax.swing.JCheckBox();
		statusField = new javax.swing.JComboBox();
		jLabel7 = new javax.swing.JLabel();
		areaField = new javax.swing.JComboBox();
		jLabel8 = new javax.swing.JLabel();
		regionCodeField = new lookup.BaseLookup();

		// Feeds list1 into itemClassCombo; like every binding added to bindingGroup, it takes
		// effect only at bindingGroup.bind.
		itemClassCombo.setName("itemClassCombo"); // NOI18N
		org.jdesktop.swingbinding.JComboBoxBinding jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings
				.createJComboBoxBinding(
						org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						list1, itemClassCombo);
		bindingGroup.addBinding(jComboBoxBinding);

		// The setEnabled(false) calls on each bound input make the form read-only at first.
		addressField.setEnabled(false);
		addressField.setName("addressField"); // NOI18N

		// Pattern shared by the text fields below: READ_WRITE copies customer.address into the
		// field's text and copies typed text back into the customer. The two empty-string values
		// make the field show "" both when the address is null and when no customer is loaded,
		// which leaves ${customer.address} unreadable.
		org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.address}"), addressField,
						org.jdesktop.beansbinding.BeanProperty
								.create("text"), "addressFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel2.setText("Type:");
		jLabel2.setName("jLabel2"); // NOI18N

		jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel3.setText("Address:");
		jLabel3.setName("jLabel3"); // NOI18N

		jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel6.setText("Channel:");
		jLabel6.setName("jLabel6"); // NOI18N

		// Channel choices are two fixed strings, and the binding below stores the chosen string in
		// customer.channel as is, with no converter.
		channelField.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
				"Dealer", "End User" }));
		channelField.setEnabled(false);
		channelField.setName("channelField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.channel}"), channelField,
						org.jdesktop.beansbinding.BeanProperty
								.create("selectedItem"), "statusFieldSelectedItem");
		// A null channel, or no customer at all, sets the combo's selected item to null, so
		// nothing is shown as chosen.
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		bindingGroup.addBinding(binding);

		customerNameField.setEnabled(false);
		customerNameField.setName("customerNameField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.customerName}"),
						customerNameField,
						org.jdesktop.beansbinding.BeanProperty
								.create("text"), "customerNameFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		phoneNo1Field.setEnabled(false);
		phoneNo1Field.setName("phoneNo1Field"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.phoneNo1}"), phoneNo1Field,
						org.jdesktop.beansbinding.BeanProperty
								.create("text"), "phoneNo1FieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel5.setText("Phone 1:");
		jLabel5.setName("jLabel5"); // NOI18N

		// Salesman lookup; its entity is written to customer.salesManCode, and null in either
		// direction means nothing chosen.
		salesmanCodeField.setEnabled(false);
		salesmanCodeField
				.setLookupType(lookup.BaseLookup.LookupType.Salesman);
		salesmanCodeField.setName("salesmanCodeField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.salesManCode}"),
						salesmanCodeField,
						org.jdesktop.beansbinding.BeanProperty
								.create("entity"), "salesmanCodeFieldEntity");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		bindingGroup.addBinding(binding);

		jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel9.setText("Salesman:");
		jLabel9.setName("jLabel9"); // NOI18N

		phoneNo2Field.setEnabled(false);
		phoneNo2Field.setName("phoneNo2Field"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.phoneNo2}"), phoneNo2Field,
						org.jdesktop.beansbinding.BeanProperty
								.create("text"), "phoneNo2FieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel4.setText("Phone 2:");
		jLabel4.setName("jLabel4"); // NOI18N

		emailField.setEnabled(false);
		emailField.setName("emailField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.email}"), emailField,
						org.jdesktop.beansbinding.BeanProperty
								.create("text"), "emailFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel11.setText("Declared Value:");
		jLabel11.setName("jLabel11"); // NOI18N

		jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel12.setText("Fax:");
		jLabel12.setName("jLabel12"); // NOI18N

		contactPersonField.setEnabled(false);
		contactPersonField.setName("contactPersonField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.contactPerson}"),
						contactPersonField,
						org.jdesktop.beansbinding.BeanProperty
								.create("text"), "contactPersonFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel13.setText("Contact Person:");
		jLabel13.setName("jLabel13"); // NOI18N

		faxField.setEnabled(false);
		faxField.setName("faxField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.faxNo}"), faxField,
						org.jdesktop.beansbinding.BeanProperty
								.create("text"), "faxFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel1.setText("Email:");
		jLabel1.setName("jLabel1"); // NOI18N

		tinField.setEnabled(false);
		tinField.setName("tinField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.tin}"), tinField,
						org.jdesktop.beansbinding.BeanProperty
								.create("text"), "tinFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel10.setText("TIN:");
		jLabel10.setName("jLabel10"); // NOI18N

		customerCodeField.setEnabled(false);
		customerCodeField.setName("customerCodeField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.customerCode}"),
						customerCodeField,
						org.jdesktop.beansbinding.BeanProperty
								.create("text"), "customerCodeFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel14.setText("Code:");
		jLabel14.setName("jLabel14"); // NOI18N

		businessCodeField.setEnabled(false);
		businessCodeField.setName("businessCodeField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.businessCode}"),
						businessCodeField,
						org.jdesktop.beansbinding.BeanProperty
								.create("text"), "businessCodeFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel17.setText("Business Style:");
		jLabel17.setName("jLabel17"); // NOI18N

		// The pattern "#0.00%" multiplies by 100 for display and divides when parsing: a stored
		// 0.125 shows as "12.50%", and typing "7.5%" yields 0.075. DoubleConverter stands between
		// this value and customer.creditLimit, and in the layout the field sits beside the
		// "Declared Value:" label.
		creditLimitField
				.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(
						new javax.swing.text.NumberFormatter(
								new java.text.DecimalFormat("#0.00%"))));
		creditLimitField.setEnabled(false);
		creditLimitField.setName("creditLimitField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.creditLimit}"),
						creditLimitField,
						org.jdesktop.beansbinding.BeanProperty
								.create("value"), "creditLimitFieldValue");
		// A null creditLimit, or no customer, leaves the field empty.
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		binding.setConverter(new DoubleConverter());
		bindingGroup.addBinding(binding);

		positionField.setEnabled(false);
		positionField.setName("positionField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.position}"), positionField,
						org.jdesktop.beansbinding.BeanProperty
								.create("text"), "positionFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel18.setText("Position:");
		jLabel18.setName("jLabel18"); // NOI18N

		termsField.setEnabled(false);
		// Terms lookup bound to customer.termCode; it sits in the second field column beside the
		// "Terms:" label.
		termsField.setLookupType(lookup.BaseLookup.LookupType.Terms);
		termsField.setName("termsField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.termCode}"), termsField,
						org.jdesktop.beansbinding.BeanProperty
								.create("entity"), "termsFieldEntity");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		bindingGroup.addBinding(binding);

		jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel21.setText("Bank:");
		jLabel21.setName("jLabel21"); // NOI18N

		bankCodeField.setEnabled(false);
		// Bank lookup bound to customer.bankCode, with null meaning no bank chosen.
		bankCodeField.setLookupType(lookup.BaseLookup.LookupType.Bank);
		bankCodeField.setName("bankCodeField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.bankCode}"), bankCodeField,
						org.jdesktop.beansbinding.BeanProperty
								.create("entity"), "bankCodeFieldEntity");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		bindingGroup.addBinding(binding);

		jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel22.setText("Account No:");
		jLabel22.setName("jLabel22"); // NOI18N

		jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel23.setText("Account Name:");
		jLabel23.setName("jLabel23"); // NOI18N

		jLabel25.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel25.setText("Price Level:");
		jLabel25.setName("jLabel25"); // NOI18N

		// The pattern "#" shows whole numbers only, without grouping: a price level of 3 shows as
		// "3".
		priceLevelField
				.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(
						new javax.swing.text.NumberFormatter(
								new java.text.DecimalFormat("#"))));
		priceLevelField.setEnabled(false);
		priceLevelField.setName("priceLevelField"); // NOI18N

		// Unlike most bindings here, this one sets no null or unreadable value for price level.
		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.priceLevel}"),
						priceLevelField,
						org.jdesktop.beansbinding.BeanProperty
								.create("value"));
		bindingGroup.addBinding(binding);

		accountNoField.setEnabled(false);
		accountNoField.setName("accountNoField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.accountNo}"),
						accountNoField,
						org.jdesktop.beansbinding.BeanProperty
								.create("text"), "accountNoFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		accountNameField.setEnabled(false);
		accountNameField.setName("accountNameField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.accountName}"),
						accountNameField,
						org.jdesktop.beansbinding.BeanProperty
								.create("text"), "accountNameFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		printNameField.setEnabled(false);
		printNameField.setName("printNameField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.printName}"), printNameField,
						org.jdesktop.beansbinding.BeanProperty
								.create("text"), "printNameField");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel26.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel26.setText("Print Name:");
		jLabel26.setName("jLabel26"); // NOI18N

		// The check box carries its own text "Vatable", so it has no separate label.
		vatableField.setText("Vatable");
		vatableField.setEnabled(false);
		vatableField.setName("vatableField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.vatable}"), vatableField,
						org.jdesktop.beansbinding.BeanProperty
								.create("selected"), "vatableFieldSelected");
		// A null vatable flag, or no customer, shows the box unchecked.
		binding.setSourceNullValue(false);
		binding.setSourceUnreadableValue(false);
		bindingGroup.addBinding(binding);

		jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel27.setText("Name:");
		jLabel27.setName("jLabel27"); // NOI18N

		// typeField is registered through addBaseEditableOnAdd, as is customerCodeField. The converter
		// translates between customer.type and the items of this model.
		typeField.setModel(new SupplierTypeConverter().getModel());
		typeField.setEnabled(false);
		typeField.setName("typeField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.type}"), typeField,
						org.jdesktop.beansbinding.BeanProperty
								.create("selectedItem"), "typeFieldSelectedItem");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		binding.setConverter(new SupplierTypeConverter());
		bindingGroup.addBinding(binding);

		jLabel28.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel28.setText("Terms:");
		jLabel28.setName("jLabel28"); // NOI18N

		jLabel29.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel29.setText("Company:");
		jLabel29.setName("jLabel29"); // NOI18N

		jScrollPane1.setName("jScrollPane1"); // NOI18N

		// The row sorter lets the user reorder rows by clicking headers, so view row indexes can
		// differ from list indexes; every handler below converts with convertRowIndexToModel
		// before reading customerdiscountlist.
		customerDiscountTable.setAutoCreateRowSorter(true);
		customerDiscountTable.setName("customerDiscountTable"); // NOI18N

		// READ_WRITE on the observable list: each Customerdiscount is one row, and a cell edit
		// writes back into that object through its column's property.
		org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings
				.createJTableBinding(
						org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						customerdiscountlist, customerDiscountTable);
		// Columns are added in the order itemsubCode, discount, discount2, fixPrice; the indexes 0
		// to 3 used below for widths, editors and the renderer depend on this order.
		org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding
				.addColumnBinding(org.jdesktop.beansbinding.ELProperty
						.create("${itemsubCode}"));
		columnBinding.setColumnName("Item Class");
		columnBinding.setColumnClass(entity.Itemsub.class);
		columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty
				.create("${discount}"));
		columnBinding.setColumnName("Discount");
		columnBinding.setColumnClass(String.class);
		columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty
				.create("${discount2}"));
		columnBinding.setColumnName("New Discount");
		columnBinding.setColumnClass(String.class);
		columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty
				.create("${fixPrice}"));
		columnBinding.setColumnName("Fix Price");
		columnBinding.setColumnClass(Double.class);
		bindingGroup.addBinding(jTableBinding);
		// Bound here rather than waiting for bindingGroup.bind, so that the column model already
		// holds its four columns when widths and editors are set below.
		jTableBinding.bind();

		// A click records the selected row's discount as the baseline for the property-change
		// check.
		customerDiscountTable.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				customerDiscountTableMouseClicked(evt);
			}
		});
		// JTable fires property changes for many properties, and this listener passes every one of
		// them on unfiltered.
		customerDiscountTable
				.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
					public void propertyChange(java.beans.PropertyChangeEvent evt) {
						customerDiscountTablePropertyChange(evt);
					}
				});
		// Left and right arrows refresh the baseline the same way a click does.
		customerDiscountTable.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				customerDiscountTableKeyPressed(evt);
			}
		});
		jScrollPane1.setViewportView(customerDiscountTable);
		// True only once the table binding has created its columns; otherwise the width and editor
		// setup is skipped.
		if (customerDiscountTable.getColumnModel().getColumnCount() > 0) {
			customerDiscountTable.getColumnModel().getColumn(0)
					.setPreferredWidth(150);
			// Editing an "Item Class" cell opens itemClassCombo, so the choices are the Itemsub
			// rows held in list1.
			customerDiscountTable
					.getColumnModel()
					.getColumn(0)
					.setCellEditor(
							new javax.swing.DefaultCellEditor(itemClassCombo));
			customerDiscountTable.getColumnModel().getColumn(1)
					.setPreferredWidth(80);
			// Both "Discount" and "New Discount" are String columns edited through DiscountEditor.
			customerDiscountTable.getColumnModel().getColumn(1)
					.setCellEditor(new editor.DiscountEditor());
			customerDiscountTable.getColumnModel().getColumn(2)
					.setPreferredWidth(80);
			customerDiscountTable.getColumnModel().getColumn(2)
					.setCellEditor(new editor.DiscountEditor());
			customerDiscountTable.getColumnModel().getColumn(3)
					.setPreferredWidth(80);
			// "Fix Price" is edited with the pattern "#,##0.00", so 1500.5 is shown for editing as
			// "1,500.50", and AmountRenderer draws the cell when it is not being edited.
			customerDiscountTable.getColumnModel().getColumn(3)
					.setCellEditor(new editor.DoubleEditor("#,##0.00"));
			customerDiscountTable.getColumnModel().getColumn(3)
					.setCellRenderer(new renderer.AmountRenderer());
		}

		addButton.setText("+");
		addButton.setName("addButton"); // NOI18N
		// Adds an empty discount row for the loaded customer.
		addButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addButtonActionPerformed(evt);
			}
		});

		minusButton.setText("-");
		minusButton.setName("minusButton"); // NOI18N
		// Removes the selected discount row.
		minusButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				minusButtonActionPerformed(evt);
			}
		});

		groupField.setEnabled(false);
		// Lookup of Area entries written to customer.areaCode; in the layout it stands in the last
		// field column beside the "Company:" label.
		groupField.setLookupType(lookup.BaseLookup.LookupType.Area);
		groupField.setName("groupField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.areaCode}"), groupField,
						org.jdesktop.beansbinding.BeanProperty
								.create("entity"));
		bindingGroup.addBinding(binding);

		// A change of entity in this lookup can discard every discount row of the customer,
		// through groupFieldPropertyChange.
		groupField.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent evt) {
				groupFieldPropertyChange(evt);
			}
		});

		jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel15.setText("Forwarder:");
		jLabel15.setName("jLabel15"); // NOI18N

		forwarderCodeField.setEnabled(false);
		// Forwarder lookup bound to customer.forwarderCode, with no null or unreadable value set.
		forwarderCodeField
				.setLookupType(lookup.BaseLookup.LookupType.Forwarder);
		forwarderCodeField.setName("forwarderCodeField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.forwarderCode}"),
						forwarderCodeField,
						org.jdesktop.beansbinding.BeanProperty
								.create("entity"));
		bindingGroup.addBinding(binding);

		// The pattern "#,##0.00" groups thousands and keeps two decimals: 12500 shows as
		// "12,500.00". The field sits beside the "Credit Limit:" label and goes through
		// DoubleConverter to customer.creditLimitAmount.
		creditLimitAmountField
				.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(
						new javax.swing.text.NumberFormatter(
								new java.text.DecimalFormat("#,##0.00"))));
		creditLimitAmountField.setEnabled(false);
		creditLimitAmountField.setName("creditLimitAmountField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.creditLimitAmount}"),
						creditLimitAmountField,
						org.jdesktop.beansbinding.BeanProperty
								.create("value"));
		binding.setConverter(new DoubleConverter());
		bindingGroup.addBinding(binding);

		jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel16.setText("Credit Limit:");
		jLabel16.setName("jLabel16"); // NOI18N

		countryField.setEnabled(false);
		countryField.setName("countryField"); // NOI18N

		// The field labelled "Country:" reads and writes customer.branch.
		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.branch}"), countryField,
						org.jdesktop.beansbinding.BeanProperty
								.create("text"));
		bindingGroup.addBinding(binding);

		jLabel30.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel30.setText("Country:");
		jLabel30.setName("jLabel30"); // NOI18N

		jLabel31.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel31.setText("Region:");
		jLabel31.setName("jLabel31"); // NOI18N

		accountManagerField.setEnabled(false);
		accountManagerField.setName("accountManagerField"); // NOI18N

		// Account manager text bound to customer.accountManager; shown only outside the
		// LocalCustomer form.
		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.accountManager}"),
						accountManagerField,
						org.jdesktop.beansbinding.BeanProperty
								.create("text"));
		bindingGroup.addBinding(binding);

		jLabel32.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel32.setText("Account Manager:");
		jLabel32.setName("jLabel32"); // NOI18N

		paymentDescriptionField.setEnabled(false);
		paymentDescriptionField.setName("paymentDescriptionField"); // NOI18N
		// Non-strict lets the user type a value that is not among the suggestions. The combo's
		// items come from paymentDescriptionList through the combo binding, and its selectedItem
		// goes to customer.paymentDescription through the binding after it.
		paymentDescriptionField.setStrict(false);
		jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings
				.createJComboBoxBinding(
						org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						paymentDescriptionList, paymentDescriptionField);
		bindingGroup.addBinding(jComboBoxBinding);

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.paymentDescription}"),
						paymentDescriptionField,
						org.jdesktop.beansbinding.BeanProperty
								.create("selectedItem"));
		bindingGroup.addBinding(binding);

		validityField.setEnabled(false);
		validityField.setName("validityField"); // NOI18N
		// Same pattern as payment description: suggestions from validityList, selected or typed
		// text to customer.validity.
		validityField.setStrict(false);
		jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings
				.createJComboBoxBinding(
						org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						validityList, validityField);
		bindingGroup.addBinding(jComboBoxBinding);

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.validity}"), validityField,
						org.jdesktop.beansbinding.BeanProperty
								.create("selectedItem"));
		bindingGroup.addBinding(binding);

		shipmentField.setEnabled(false);
		shipmentField.setName("shipmentField"); // NOI18N
		// Same pattern again: suggestions from shipmentList, selected or typed text to
		// customer.shipment.
		shipmentField.setStrict(false);
		jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings
				.createJComboBoxBinding(
						org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						shipmentList, shipmentField);
		bindingGroup.addBinding(jComboBoxBinding);

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.shipment}"), shipmentField,
						org.jdesktop.beansbinding.BeanProperty
								.create("selectedItem"));
		bindingGroup.addBinding(binding);

		jLabel33.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel33.setText("Payment Description:");
		jLabel33.setName("jLabel33"); // NOI18N

		jLabel34.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel34.setText("Validity:");
		jLabel34.setName("jLabel34"); // NOI18N

		jLabel35.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel35.setText("Shipment:");
		jLabel35.setName("jLabel35"); // NOI18N

		isSpecialField.setText("Special");
		isSpecialField.setEnabled(false);
		isSpecialField.setName("isSpecialField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.special}"), isSpecialField,
						org.jdesktop.beansbinding.BeanProperty
								.create("selected"));
		// As for vatable, a null special shows as unchecked.
		binding.setSourceNullValue(false);
		bindingGroup.addBinding(binding);

		// statusConverter provides both the combo's items and the binding's converter, so stored
		// status values and displayed items are translated by the same object.
		statusField.setModel(statusConverter.getModel());
		statusField.setEnabled(false);
		statusField.setName("statusField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.status}"), statusField,
						org.jdesktop.beansbinding.BeanProperty
								.create("selectedItem"));
		binding.setConverter(statusConverter);
		bindingGroup.addBinding(binding);

		jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel7.setText("Status:");
		jLabel7.setName("jLabel7"); // NOI18N

		// The items come from one AreaCodeConverter, and the binding below converts customer.area
		// with a second instance of the same class.
		areaField.setModel(new converter.AreaCodeConverter().getModel());
		areaField.setEnabled(false);
		areaField.setName("areaField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.area}"), areaField,
						org.jdesktop.beansbinding.BeanProperty
								.create("selectedItem"));
		binding.setConverter(new converter.AreaCodeConverter());
		bindingGroup.addBinding(binding);

		jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		jLabel8.setText("Area Code:");
		jLabel8.setName("jLabel8"); // NOI18N

		regionCodeField.setEnabled(false);
		// Region lookup bound to customer.regionCode and shown beside the "Region:" label.
		regionCodeField.setLookupType(lookup.BaseLookup.LookupType.Region);
		regionCodeField.setName("regionCodeField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings
				.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE,
						entityContainer,
						org.jdesktop.beansbinding.ELProperty
								.create("${customer.regionCode}"),
						regionCodeField,
						org.jdesktop.beansbinding.BeanProperty
								.create("entity"));
		bindingGroup.addBinding(binding);

		// GroupLayout leaves out hidden components by default, which is why the constructor's
		// setVisible(false) calls also remove their space.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally: a container gap, then three pairs of a right-aligned label column and a
		// field column, with addressField spanning all three pairs beneath the top row, and at the
		// right the discount table with the + and - buttons, each 104 pixels wide, below it.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
				.addComponent(jLabel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel33)
				.addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel30, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addComponent(vatableField).addGap(0, 0, Short.MAX_VALUE))
				.addGroup(GroupLayout.Alignment.TRAILING,
				layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addComponent(contactPersonField, GroupLayout.Alignment.LEADING)
				.addComponent(emailField, GroupLayout.Alignment.LEADING)
				.addComponent(phoneNo2Field, GroupLayout.Alignment.LEADING)
				.addComponent(faxField, GroupLayout.Alignment.LEADING)
				.addComponent(customerCodeField, GroupLayout.Alignment.LEADING)
				.addComponent(phoneNo1Field, GroupLayout.Alignment.LEADING)
				.addComponent(typeField, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(accountNoField, GroupLayout.Alignment.LEADING)
				.addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(countryField)
				.addComponent(paymentDescriptionField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addGap(10, 10, 10)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
				.addComponent(jLabel27, GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE)
				.addComponent(jLabel18, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel15, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel23, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel28, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel31)
				.addComponent(jLabel34, GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE))
				.addComponent(jLabel32))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(customerNameField, GroupLayout.Alignment.TRAILING)
				.addGroup(layout.createSequentialGroup().addGap(1, 1, 1).addComponent(isSpecialField)
				.addGap(0, 0, Short.MAX_VALUE))
				.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addComponent(accountManagerField, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
				.addComponent(accountNameField, GroupLayout.Alignment.LEADING)
				.addComponent(tinField, GroupLayout.Alignment.LEADING)
				.addComponent(positionField, GroupLayout.Alignment.LEADING)
				.addComponent(bankCodeField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
				.addComponent(termsField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
				.addComponent(forwarderCodeField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0,
						Short.MAX_VALUE)
				.addComponent(creditLimitAmountField, GroupLayout.Alignment.LEADING)
				.addComponent(validityField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(regionCodeField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0,
						Short.MAX_VALUE))
				.addGap(16, 16, 16)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
				.addComponent(jLabel17, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel29, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel25, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel26, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel8))
				.addComponent(jLabel35, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(priceLevelField)
				.addComponent(channelField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(businessCodeField)
				.addComponent(printNameField)
				.addComponent(salesmanCodeField, GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)
				.addComponent(groupField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)
				.addComponent(creditLimitField, GroupLayout.Alignment.TRAILING)
				.addComponent(shipmentField, GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)
				.addComponent(areaField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
				.addComponent(addressField))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
				.addComponent(addButton, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(minusButton, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
				.addGap(25, 25, 25))
				.addGroup(layout.createSequentialGroup()
				.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
				.addContainerGap()))));
		// Vertically the fields run as rows of 28-pixel components aligned on their baselines:
		// Code and Name, Address, Type with Terms and Company, then contact, phone, credit, bank,
		// account, status and area rows, then country, validity and shipment, payment description
		// with account manager, and the two check boxes; the table runs alongside in a parallel
		// branch, and the button row comes last.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(customerNameField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel27, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(addressField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING,
				layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel28, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel29, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(typeField)
				.addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
				.addComponent(groupField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 28,
						GroupLayout.PREFERRED_SIZE)
				.addComponent(termsField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 28,
						GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(positionField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(businessCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(contactPersonField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(phoneNo1Field, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
				.addComponent(forwarderCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
				.addComponent(salesmanCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(priceLevelField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel25, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(tinField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(phoneNo2Field, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(creditLimitAmountField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(emailField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(creditLimitField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(printNameField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel26, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(faxField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
				.addComponent(bankCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel23, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(accountNameField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(channelField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(accountNoField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel31, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(areaField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
				.addComponent(statusField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(regionCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(countryField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel30, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel34, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(validityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel35, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(shipmentField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(paymentDescriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel33, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(accountManagerField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel32, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addGap(7, 7, 7).addComponent(vatableField))
				.addGroup(layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(isSpecialField))))
				.addGroup(layout.createSequentialGroup().addGap(8, 8, 8)
				.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(addButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(minusButton))
				.addContainerGap()));

		// Forces these components to one shared height, the largest of their preferred heights;
		// the next call does the same for a second set.
		layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] { channelField, emailField,
				faxField, jLabel6, phoneNo2Field, positionField });

		layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] { businessCodeField,
				contactPersonField, creditLimitField, customerCodeField,
				jLabel9, phoneNo1Field, salesmanCodeField, tinField });

		// The final step: every binding in the group goes live now, so the fields take their
		// values from entityContainer's customer only after all components exist.
		bindingGroup.bind();
	}// </editor-fold>
    //GEN-END:initComponents

    private void addButtonActionPerformed(ActionEvent evt) {
        // The new row is owned by the loaded customer, goes into the table's list so the table
        // shows it and into the customer's own list to keep the two in step, and is then persisted
        // with the base entity manager; a customer must already be loaded, since its discount list
        // is read.
        Customerdiscount customerDiscount = new Customerdiscount();
        customerDiscount.setCustomerCode(entityContainer.getCustomer());
        customerdiscountlist.add(customerDiscount);
        entityContainer.getCustomer().getCustomerDiscountList().add(customerDiscount);

        getBaseEntityManager().persist(customerDiscount);
    }

    private void minusButtonActionPerformed(ActionEvent evt) {
        // -1 means no row is selected, and then nothing happens.
        if (customerDiscountTable.getSelectedRow() != -1) {
            // The selected view row is converted to a list index because the row sorter may have
            // reordered the rows.
            Customerdiscount customerdiscount = customerdiscountlist.get(customerDiscountTable.convertRowIndexToModel(customerDiscountTable.getSelectedRow()));

            // Removed by object from both lists, then removed with the base entity manager, the
            // same manager that persisted new rows in addButtonActionPerformed.
            customerdiscountlist.remove(customerdiscount);
            entityContainer.getCustomer().getCustomerDiscountList().remove(customerdiscount);

            getBaseEntityManager().remove(customerdiscount);
        }
    }

    /**
     * The listener was added without a property name, so only the "entity" change that groupField
     * fires for a new lookup value goes on; "enabled" and the others return at once. Then three
     * conditions must hold: a customer is loaded,
     * the form is editable (judged by customerNameField being enabled), and the lookup holds an
     * entity. Then every discount row is removed from the base entity manager and both lists are
     * emptied. So picking another entry in the lookup shown under "Company:" discards all of the
     * customer's discounts.
     */
    private void groupFieldPropertyChange(PropertyChangeEvent evt) {
        if ("entity".equals(evt.getPropertyName()) && entityContainer.getCustomer() != null && customerNameField.isEnabled() && groupField.getEntity() != null) {
            // Each row is removed from the base entity manager by index before either list is
            // cleared; clearing first would leave nothing to hand to remove.
            for (int i = 0; i < customerdiscountlist.size(); i++) {
                getBaseEntityManager().remove(customerdiscountlist.get(i));
            }
            customerdiscountlist.clear();
            entityContainer.getCustomer().getCustomerDiscountList().clear();
        }
    }

    private void customerDiscountTableKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_LEFT || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            // The null event is acceptable because the click handler never reads its argument.
            customerDiscountTableMouseClicked(null);
        }
    }

    private void customerDiscountTableMouseClicked(MouseEvent evt) {
        if (customerDiscountTable.getSelectedRow() != -1) {
            // The selected row's current discount becomes the baseline. Example: clicking a row
            // whose discount is "10" sets tempDiscount to "10", so later property changes on that
            // row open no dialog until its discount is edited.
            tempDiscount = customerdiscountlist.get(customerDiscountTable.convertRowIndexToModel(customerDiscountTable.getSelectedRow())).getDiscount();
        }
    }

    /**
     * JTable fires property changes for many properties, including "tableCellEditor" when editing
     * starts and when it stops. This handler does not filter by name, so it runs on each of them.
     * A dialog opens whenever the selected row has a non-null discount that differs from
     * tempDiscount. Example: tempDiscount is "10" and the cell is edited to "12"; when the editor
     * is removed, "12" does not equal "10" and the update-price dialog is shown. After the dialog
     * tempDiscount takes the row's discount, so later property changes on that row open nothing.
     */
    private void customerDiscountTablePropertyChange(PropertyChangeEvent evt) {
        if (customerDiscountTable.getSelectedRow() != -1) {
            Customerdiscount customerDiscount = customerdiscountlist.get(customerDiscountTable.convertRowIndexToModel(customerDiscountTable.getSelectedRow()));
            // A null discount never opens the dialog.
            if (customerDiscount.getDiscount() != null) {
                if (!customerDiscount.getDiscount().equals(tempDiscount)) {
                    // The dialog has no owner and is centred on the screen; the price panel
                    // receives the selected row, this panel's own entity manager rather than the
                    // base one, and the dialog itself.
                    BaseDialog dialog = new BaseDialog(null, true);
                    UpdatePricePanel panel = new UpdatePricePanel(null, false, false, customerDiscount, entityManager, dialog);
                    dialog.setLocationRelativeTo(null);
                    dialog.add(panel);
                    dialog.pack();
                    dialog.setVisible(true);
                    tempDiscount = customerDiscount.getDiscount();
                }
            }
        }
    }

    /**
     * Returns the combo that the type binding and the layout were built with.
     */
    public JComboBox getTypeField() {
        return typeField;
    }

    /**
     * Replaces only this field; the binding and layout made in initComponents keep the combo
     * created there.
     */
    public void setTypeField(JComboBox typeField) {
        this.typeField = typeField;
    }

    /**
     * Returns the observable list the table is bound to, so adding to or removing from it changes
     * the table rows.
     */
    public List<Customerdiscount> getCustomerdiscountlist() {
        return customerdiscountlist;
    }

    /**
     * Replaces only the field; the table binding keeps the list it was created with, while
     * setEntity and the button handlers work on the new one.
     */
    public void setCustomerdiscountlist(List<Customerdiscount> customerdiscountlist) {
        this.customerdiscountlist = customerdiscountlist;
    }

    public void clear() {
        // Only drops the table selection; the rows and field values stay, and the - button does
        // nothing until a row is selected again.
        customerDiscountTable.clearSelection();
    }
}
