/*
 * Swing window for entering, posting, printing and cancelling goods-receiving records through JPA,
 * where each Receivingsummary header owns Receiving detail lines. The left pane filters headers
 * into receivingsummaryList through performFilter, and the right pane's header fields are bound to
 * whichever header is selected in summaryTable. rowSelectionChanged copies that header's lines
 * into receivingList for the detail table. Lines come from item, purchase-order or fixed-item
 * dialogs, and each one goes into both the header's own list and receivingList. Saving runs
 * canSave and then customSave, and approval, deletion and printing each commit on the one shared
 * entityManager.
 */
package form.transaction;

import common.LoginInfo;
import common.ReportLoader;
import common.Variables;

import control.ExcelAdapter;

import editor.DoubleEditor;

import entity.Currency;
import entity.Customer;
import entity.Item;
import entity.Itemsupplier;
import entity.Purchasing;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;
import entity.Transactiontype;
import entity.Unitofmeasure;

import form.BaseForm;

import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.persistence.LockModeType;
import javax.persistence.Query;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.CustomerDialog;
import lookup.ItemDialog;
import lookup.ItemSupplierDialog;
import lookup.PurchasingDialog;
import lookup.SiteDialog;

/**
 * Receiving form built on BaseTransaction. Its formFunction picks the item-dialog filter, the
 * transaction type code used when loading and the type given to new headers. The inherited hooks
 * performFilter, performAdd, performEdit, performDelete, canSave, customSave, rowSelectionChanged
 * and setFormState are overridden below to add receiving rules around the shared entityManager.
 */
public class ReceivingEntry extends BaseTransaction {

    /**
     * Set once by the constructor and read in three places: addItemButtonActionPerformed picks the
     * item filter, performFilter picks the 'RR' or 'Voucher' type code, and performAdd picks the
     * type of a new header. Expenses has no branch of its own and takes the fallback path in each
     * of these checks.
     */
    private FormFunction formFunction;

    /**
     * The mode field is assigned first and initComponents runs before every base setter, because
     * initComponents creates the entityManager, tables, lists, binding group and buttons those
     * setters receive. Calling a setter earlier would pass a null field to the base class.
     */
    public ReceivingEntry(FormFunction formFunction) {
        this.formFunction = formFunction;
        initComponents();
        // These calls give BaseTransaction this form's filter button, summary table, header list,
        // entity class, entity manager, binding group and the New, Draft, Delete, Cancel and Edit
        // buttons. The inherited add, save, edit, delete and filter code can then work with these
        // concrete components.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);        
        setBaseList(receivingsummaryList);
        setBaseClass(Receivingsummary.class);
        setBaseEntityManager(entityManager);
        // Queries run while a new header holds purchase-order lines (units, supplier prices, the
        // duplicate check) must not flush those unsaved lines; they are written on commit.
        entityManager.setFlushMode(javax.persistence.FlushModeType.COMMIT);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseDeleteButton(deleteButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        // Header inputs and the detail-line buttons are registered through addBaseEditableAlways.
        // The base class defines how it treats them, so a new header input or detail button
        // usually needs the same registration here.
        addBaseEditableAlways(supplierCodeField);
        addBaseEditableAlways(receiptNoField);
        addBaseEditableAlways(documentDateField);
        addBaseEditableAlways(receivedDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(companyCodeField);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(addPOButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(setCustomerButton);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(termCodeField);
        addBaseEditableAlways(currencyField);
        addBaseEditableAlways(changeSiteButton);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(addPOButton);
        addBaseEditableAlways(addOtherItemButton);
        // Both date filters get the inherited field properties. performFilter later reads them as
        // inclusive lower and upper bounds on the header's actual received date.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        // The status model comes from TransactionStatusConverter, and an extra 'All' entry is
        // appended. performFilter leaves out the status clause for 'All' and maps 'Draft' to 'N',
        // 'Posted' to 'A' and any other entry to 'C'.
        statusFilter.addItem("All");
        // With Draft preselected, pressing Load without changing anything lists only headers whose
        // status is 'N'.
        statusFilter.setSelectedItem("Draft");
        new ExcelAdapter(receivingTable);
        // The customer button stays wired to setCustomerButtonActionPerformed but is hidden.
        // Within this form a line's customer is otherwise set only when addPOButtonActionPerformed
        // copies it from the order line.
        this.setCustomerButton.setVisible(false);
        // jPanel3 starts visible, so this toggle call hides the list pane at startup, moves the
        // divider to 0 and labels the button 'Show List'. The user's first click then shows the
        // list again.
        this.showListButtonActionPerformed(null);
        
        // Rebuilds the Unit column's combo for the selected line whenever the detail selection
        // settles. Adjusting events during a mouse drag are skipped, so the Itemunit query in
        // updateUnits runs once for the final selection and not once for every row passed on the
        // way.
        ListSelectionListener listener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    updateUnits();
                }
            }
        };
        
        receivingTable.getSelectionModel().addListSelectionListener(listener);
        // The 'Add Others' button is hidden too, so addOtherItemButtonActionPerformed is reached
        // only while that button is visible.
        this.addOtherItemButton.setVisible(false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every binding made below is added to this group, and all of them are activated together
        // by bindingGroup.bind() near the end of this method.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // The form's single entity manager, created from the 'PU' persistence unit. The header
        // list, detail list, the dialogs that receive it and every commit all share it, so edits
        // made in this form stay in one persistence context until a commit or rollback.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The always-false WHERE 0 = 1 makes the bound list start empty. performFilter later
        // replaces receivingsummaryQuery with a built query and refills this same list object.
        receivingsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
        // Wrapping the result in an observable list lets the table binding react to clear, add,
        // addAll, set and remove. That is why every handler changes this list in place and never
        // assigns a new list.
        receivingsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        receivingQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        // The detail list is a separate list from the header's own getReceivingList.
        // rowSelectionChanged fills it by copying, and the add handlers append to both lists, so a
        // removal made only for display leaves the header untouched.
        receivingList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingQuery.getResultList());
        // This combo is not placed in any layout. It is the cell editor of the Unit column, and
        // updateUnits refills its items for the selected line.
        orderUnitCombo = new javax.swing.JComboBox<>();
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel3 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        documentNoFilter = new javax.swing.JTextField();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        supplierCodeFilter = new lookup.BaseLookup();
        jLabel16 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        filterButton = new javax.swing.JButton();
        jLabel19 = new javax.swing.JLabel();
        itemPurchasingLabel1 = new javax.swing.JLabel();
        statusFilter = new javax.swing.JComboBox<>();
        jLabel20 = new javax.swing.JLabel();
        areaCodeFilter = new lookup.BaseLookup();
        termsFilter = new lookup.BaseLookup();
        itemPurchasingLabel2 = new javax.swing.JLabel();
        itemFilter = new lookup.BaseLookup();
        itemPurchasingLabel3 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        saveButton = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        preparedByField = new lookup.BaseLookup();
        addItemButton = new javax.swing.JButton();
        receivingNoField = new javax.swing.JTextField();
        documentDateField = new com.toedter.calendar.JDateChooser();
        approvedDateField = new com.toedter.calendar.JDateChooser();
        editButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        receivingTable = new javax.swing.JTable();
        deleteDetailButton = new javax.swing.JButton();
        approveButton = new javax.swing.JButton();
        approvedByField = new lookup.BaseLookup();
        jLabel11 = new javax.swing.JLabel();
        supplierCodeField = new lookup.BaseLookup();
        jLabel12 = new javax.swing.JLabel();
        printButton = new javax.swing.JButton();
        receivedDateField = new com.toedter.calendar.JDateChooser();
        jLabel13 = new javax.swing.JLabel();
        receiptNoField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        numberOfItemsField = new javax.swing.JFormattedTextField();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        totalAmountField = new javax.swing.JFormattedTextField();
        jLabel7 = new javax.swing.JLabel();
        deleteButton = new javax.swing.JButton();
        addPOButton = new javax.swing.JButton();
        setCustomerButton = new javax.swing.JButton();
        remarksField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        siteCodeField = new lookup.BaseLookup();
        jLabel4 = new javax.swing.JLabel();
        pricesButton = new javax.swing.JButton();
        showListButton = new javax.swing.JButton();
        createdDateField = new com.toedter.calendar.JDateChooser();
        jLabel10 = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        addOtherItemButton = new javax.swing.JButton();
        changeSiteButton = new javax.swing.JButton();
        jLabel14 = new javax.swing.JLabel();
        printCountField2 = new javax.swing.JTextField();
        companyCodeField = new lookup.BaseLookup();
        termCodeField = new lookup.BaseLookup();
        jLabel26 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        currencyField = new lookup.BaseLookup();

        orderUnitCombo.setName("orderUnitCombo"); // NOI18N

        setPreferredSize(new java.awt.Dimension(1200, 600));

        // This starting divider position is replaced by showListButtonActionPerformed, which sets
        // 400 when the list is shown and 0 when it is hidden.
        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        jPanel3.setName("jPanel3"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        // dateFormat is an inherited pattern shared by every date chooser on this form, so
        // changing it in the base class changes all of them together.
        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        supplierCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Supplier);
        supplierCodeFilter.setName("supplierCodeFilter"); // NOI18N

        jLabel16.setText("Company:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel18.setText("Date:");
        jLabel18.setName("jLabel18"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("To:");
        jLabel19.setName("jLabel19"); // NOI18N

        itemPurchasingLabel1.setText("Supplier:");
        itemPurchasingLabel1.setName("itemPurchasingLabel1"); // NOI18N

        statusFilter.setModel(new converter.TransactionStatusConverter().getModel());
        statusFilter.setName("statusFilter"); // NOI18N

        jLabel20.setText("Status:");
        jLabel20.setName("jLabel20"); // NOI18N

        // The 'Company' filter uses the Area lookup and compares against
        // receivingsummary.areaCode, the same property the header's companyCodeField is bound to.
        areaCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Area);
        areaCodeFilter.setName("areaCodeFilter"); // NOI18N

        termsFilter.setLookupType(lookup.BaseLookup.LookupType.Terms);
        termsFilter.setName("termsFilter"); // NOI18N

        itemPurchasingLabel2.setText("Terms:");
        itemPurchasingLabel2.setName("itemPurchasingLabel2"); // NOI18N

        itemFilter.setLookupType(lookup.BaseLookup.LookupType.Item);
        itemFilter.setName("itemFilter"); // NOI18N

        itemPurchasingLabel3.setText("Item:");
        itemPurchasingLabel3.setName("itemPurchasingLabel3"); // NOI18N

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel17)
                            .addComponent(jLabel16))
                        .addComponent(itemPurchasingLabel1, javax.swing.GroupLayout.Alignment.TRAILING))
                    .addComponent(itemPurchasingLabel2)
                    .addComponent(itemPurchasingLabel3))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(documentNoFilter)
                    .addComponent(supplierCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)
                    .addComponent(areaCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(termsFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(itemFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel18, javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel19, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel20))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(statusFilter, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(toDateFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                    .addComponent(fromDateFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(filterButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(statusFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel20, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel16)
                            .addComponent(areaCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                .addComponent(fromDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel18, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(itemPurchasingLabel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(supplierCodeFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel19)
                            .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(termsFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(itemPurchasingLabel2))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(itemPurchasingLabel3)
                                    .addComponent(itemFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(filterButton)
                            .addComponent(documentNoFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel17)))))
        );

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel16, supplierCodeFilter});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel19, toDateFilter});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Sorting changes the order of rows in the view. Any code that reads a selected row must
        // therefore convert the view index to a model index, as the detail handlers do with
        // convertRowIndexToModel.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Rows of summaryTable mirror receivingsummaryList, and each column reads one header
        // property through an EL path. ${termCode.termDesc} follows the term relation to show its
        // description, and every column is read-only in the table.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("RR No");
        columnBinding.setColumnClass(java.lang.String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receiptNo}"));
        columnBinding.setColumnName("Doc. Ref");
        columnBinding.setColumnClass(java.lang.String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(entity.Supplier.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${termCode.termDesc}"));
        columnBinding.setColumnName("Terms");
        columnBinding.setColumnClass(java.lang.String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${actualReceivedDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${originalAmount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(java.lang.Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // In the binding order above, column 4 is Date and column 5 is Amount. A null renderer
        // makes JTable fall back to its default renderer for the column class, which for Amount is
        // Double.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(5).setCellRenderer(null);
        }

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE)
                .addContainerGap())
        );

        jSplitPane1.setLeftComponent(jPanel3);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Supplier:");
        jLabel2.setName("jLabel2"); // NOI18N

        saveButton.setMnemonic('D');
        saveButton.setText("Draft");
        saveButton.setName("saveButton"); // NOI18N

        jLabel5.setText("Approved Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(lookup.BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        // Each header field below binds to one property of summaryTable's selectedElement, so
        // selecting another header refills every field at once. With no selection the source is
        // unreadable and the lookups show null.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        addItemButton.setMnemonic('t');
        addItemButton.setText("Add Item");
        addItemButton.setName("addItemButton"); // NOI18N
        addItemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        receivingNoField.setEnabled(false);
        receivingNoField.setName("receivingNoField"); // NOI18N

        // Text fields map null and unreadable sources to an empty string, so a header that has no
        // receiving number yet shows a blank field.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receivingNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        documentDateField.setDateFormatString(dateFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentDate}"), documentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "documentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('N');
        addButton.setText("New");
        addButton.setName("addButton"); // NOI18N

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Receiving No.:");
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // Single-interval selection lets the user pick one contiguous block of lines.
        // deleteDetailButtonActionPerformed and setCustomerButtonActionPerformed loop over that
        // block.
        receivingTable.setAutoCreateRowSorter(true);
        receivingTable.setName("receivingTable"); // NOI18N
        receivingTable.setRowHeight(20);
        receivingTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        // The detail columns, in order, are PO #, Item Description, Received, Unit, Returned,
        // Price, Discount, Amount and Site, at indexes 0 to 8. The editors set below and the
        // setColumnSelectionInterval calls in the handlers use these indexes, so reordering
        // columns shifts what they target. All columns start read-only, and updateButtonState
        // toggles them by name through enableColumn.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingList, receivingTable, "receivingTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${purchasingID.purchasingNo}"));
        columnBinding.setColumnName("PO #");
        columnBinding.setColumnClass(entity.Purchasingsummary.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemSpecs}"));
        columnBinding.setColumnName("Item Description");
        columnBinding.setColumnClass(java.lang.String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Received");
        columnBinding.setColumnClass(java.lang.Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingUnit}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(entity.Unitofmeasure.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${returnQuantity}"));
        columnBinding.setColumnName("Returned");
        columnBinding.setColumnClass(java.lang.Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(java.lang.Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${discount}"));
        columnBinding.setColumnName("Discount");
        columnBinding.setColumnClass(java.lang.String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(java.lang.Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingSite}"));
        columnBinding.setColumnName("Site");
        columnBinding.setColumnClass(entity.Site.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(receivingTable);
        // Received uses a whole-number editor, Unit uses orderUnitCombo and Price uses a
        // two-decimal editor. Price and Amount both use the inherited amountRenderer.
        if (receivingTable.getColumnModel().getColumnCount() > 0) {
            receivingTable.getColumnModel().getColumn(1).setPreferredWidth(200);
            receivingTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0"));
            receivingTable.getColumnModel().getColumn(3).setCellEditor(new javax.swing.DefaultCellEditor(orderUnitCombo));
            receivingTable.getColumnModel().getColumn(5).setCellEditor(new DoubleEditor("#,##0.00"));
            receivingTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
            receivingTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
        }

        deleteDetailButton.setText("Delete");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        approveButton.setMnemonic('o');
        approveButton.setText("Post");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(lookup.BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setText("Received Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        supplierCodeField.setEnabled(false);
        supplierCodeField.setLookupType(lookup.BaseLookup.LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), supplierCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel12.setText("Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        receivedDateField.setDateFormatString(dateFormat);
        receivedDateField.setEnabled(false);
        receivedDateField.setName("receivedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "receivedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        receiptNoField.setEnabled(false);
        receiptNoField.setName("receiptNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receiptNo}"), receiptNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receiptNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Company:");
        jLabel6.setName("jLabel6"); // NOI18N

        numberOfItemsField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0"))));
        numberOfItemsField.setEnabled(false);
        numberOfItemsField.setName("numberOfItemsField"); // NOI18N

        // This is the only READ binding among the header fields, so the item count flows one way,
        // from header to field. The add and delete handlers fire a numberOfItems property change
        // so this field refreshes after the list changes.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.numberOfItems}"), numberOfItemsField, org.jdesktop.beansbinding.BeanProperty.create("value"), "numberOfItemsFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Total Amount:");
        jLabel8.setName("jLabel8"); // NOI18N

        jLabel9.setText("No. of Items:");
        jLabel9.setName("jLabel9"); // NOI18N

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        // This two-decimal formatter is only the starting display. currencyFieldPropertyChange
        // swaps in a factory with a currency prefix once the currency lookup fires a change.
        totalAmountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalAmountField.setEnabled(false);
        totalAmountField.setName("totalAmountField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.originalAmount}"), totalAmountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "totalAmountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Approved By:");
        jLabel7.setName("jLabel7"); // NOI18N

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        addPOButton.setText("Add PO");
        addPOButton.setName("addPOButton"); // NOI18N
        addPOButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addPOButtonActionPerformed(evt);
            }
        });

        setCustomerButton.setText("Set Customer");
        setCustomerButton.setName("setCustomerButton"); // NOI18N
        setCustomerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setCustomerButtonActionPerformed(evt);
            }
        });

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Remarks:");
        jLabel3.setName("jLabel3"); // NOI18N

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(lookup.BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Site:");
        jLabel4.setName("jLabel4"); // NOI18N

        pricesButton.setMnemonic('t');
        pricesButton.setText("Prices");
        pricesButton.setName("pricesButton"); // NOI18N
        pricesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pricesButtonActionPerformed(evt);
            }
        });

        showListButton.setText("Show List");
        showListButton.setName("showListButton"); // NOI18N
        showListButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showListButtonActionPerformed(evt);
            }
        });

        createdDateField.setDateFormatString(dateFormat);
        createdDateField.setEnabled(false);
        createdDateField.setName("createdDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.createdDate}"), createdDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "createdDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel10.setText("Transaction Date:");
        jLabel10.setName("jLabel10"); // NOI18N

        jLabel25.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel25.setText("Doc. Ref:");
        jLabel25.setName("jLabel25"); // NOI18N

        addOtherItemButton.setMnemonic('t');
        addOtherItemButton.setText("Add Others");
        addOtherItemButton.setName("addOtherItemButton"); // NOI18N
        addOtherItemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addOtherItemButtonActionPerformed(evt);
            }
        });

        changeSiteButton.setMnemonic('t');
        changeSiteButton.setText("Change Site");
        changeSiteButton.setName("changeSiteButton"); // NOI18N
        changeSiteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changeSiteButtonActionPerformed(evt);
            }
        });

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Print Count:");
        jLabel14.setName("jLabel14"); // NOI18N

        printCountField2.setEnabled(false);
        printCountField2.setName("printCountField2"); // NOI18N

        // Shows the header's printCount. printButtonActionPerformed raises that count after each
        // report and commits it.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.printCount}"), printCountField2, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        companyCodeField.setEnabled(false);
        companyCodeField.setLookupType(lookup.BaseLookup.LookupType.Area);
        companyCodeField.setName("companyCodeField"); // NOI18N

        // The company field is bound to areaCode through the Area lookup, which matches
        // areaCodeFilter in the filter pane.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.areaCode}"), companyCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        termCodeField.setEnabled(false);
        termCodeField.setLookupType(lookup.BaseLookup.LookupType.Terms);
        termCodeField.setName("termCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.termCode}"), termCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel26.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel26.setText("Terms:");
        jLabel26.setName("jLabel26"); // NOI18N

        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel15.setText("Currency:");
        jLabel15.setName("jLabel15"); // NOI18N

        currencyField.setEnabled(false);
        currencyField.setLookupType(lookup.BaseLookup.LookupType.Currency);
        currencyField.setName("currencyField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.currency}"), currencyField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);
        // The handler runs on every property change the currency lookup fires, whatever the
        // property name, and reads the lookup's current entity each time.
        currencyField.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                currencyFieldPropertyChange(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(setCustomerButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(changeSiteButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pricesButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addOtherItemButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addItemButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addPOButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(349, 349, 349)
                        .addComponent(approveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(showListButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel25, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel14, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel6, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel4, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel26, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(supplierCodeField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(companyCodeField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(receivingNoField)
                                    .addComponent(remarksField)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(receiptNoField, javax.swing.GroupLayout.PREFERRED_SIZE, 169, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jLabel12)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(documentDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addComponent(siteCodeField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                    .addComponent(printCountField2, javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(termCodeField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(14, 14, 14)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel8)
                                    .addComponent(jLabel11)
                                    .addComponent(jLabel10)
                                    .addComponent(jLabel13)
                                    .addComponent(jLabel7)
                                    .addComponent(jLabel9)
                                    .addComponent(jLabel15)
                                    .addComponent(jLabel5))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(receivedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(numberOfItemsField, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(approvedByField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(preparedByField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(createdDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(totalAmountField)
                                    .addComponent(currencyField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(approvedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addComponent(jScrollPane2))))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(receivingNoField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1)
                        .addComponent(jLabel10))
                    .addComponent(createdDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(receivedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(siteCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(supplierCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(companyCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(termCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                            .addComponent(jLabel26, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(approvedByField, javax.swing.GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(approvedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(receiptNoField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel12)
                                .addComponent(jLabel25))
                            .addComponent(documentDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel3)
                            .addComponent(remarksField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(totalAmountField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8)))
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(numberOfItemsField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel9)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(printCountField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel14, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel15, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(currencyField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(approveButton)
                    .addComponent(printButton)
                    .addComponent(deleteButton)
                    .addComponent(showListButton))
                .addGap(9, 9, 9)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
                .addGap(9, 9, 9)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteDetailButton)
                    .addComponent(addItemButton)
                    .addComponent(addPOButton)
                    .addComponent(setCustomerButton)
                    .addComponent(pricesButton)
                    .addComponent(addOtherItemButton)
                    .addComponent(changeSiteButton))
                .addGap(6, 6, 6))
        );

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {documentDateField, jLabel12, jLabel2, supplierCodeField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedByField, jLabel7});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel13, preparedByField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel1, receivingNoField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel6, receiptNoField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel4, siteCodeField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel11, receivedDateField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel8, totalAmountField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {createdDateField, jLabel10});

        jSplitPane1.setRightComponent(jPanel1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1180, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // Bindings are activated only after the tables and every binding exist. The first sync,
        // from summaryTable's empty selection, fills all header fields with their null values.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Prints the selected header's report and then stores an incremented print count. It expects a
     * selected header, since the result of fetchEntityFromList is used without a null check.
     */
    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

        // A report failure is shown as a dialog with the exception message. Control still
        // continues to the count update that follows.
        try {
            ReportLoader.showReceivingReport(receivingsummary.getReceivingNo(), entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
        // The count is first raised on the listed object, for example from 2 to 3. The managed
        // copy found by receivingNo then receives the same value, so the table and the database
        // both end at 3.
        receivingsummary.setPrintCount(receivingsummary.getPrintCount() + 1);
        Receivingsummary managedSummary = entityManager.find(Receivingsummary.class, 
                receivingsummary.getReceivingNo());
        // begin is skipped when a transaction is already active, because beginning twice would
        // throw. The commit below ends whichever transaction is active, so any other pending
        // changes in this context are written with it.
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        managedSummary.setPrintCount(receivingsummary.getPrintCount());
        entityManager.getTransaction().commit();
        // Refreshing reloads the managed header from the database after the commit, so it holds
        // the committed state.
        entityManager.refresh(managedSummary);
    }//GEN-LAST:event_printButtonActionPerformed

    /**
     * Posts a draft header. It goes on only when the inherited performEdit overload returns true,
     * and afterwards it always commits or rolls back, so it relies on that call leaving a
     * transaction active.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            // Only status 'N' can be posted. The header becomes 'A', the logged-in user is merged
            // so the relation points at a managed instance, the approval date is now and sent is
            // cleared. Any other status gets a message and a rollback.
            if (receivingsummary.getStatus() == 'N') {
                receivingsummary.setStatus('A');
                receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                receivingsummary.setApprovedDate(new Date());
                receivingsummary.setSent(false);
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Reloading the lines and button states after the commit or rollback disables Post for
            // the now posted header and shows its current lines.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    private void deleteDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        // All selected model rows are collected before any removal. Removing from receivingList
        // shifts the remaining indexes and changes the table selection, so reading the selection
        // inside the delete loop would pick the wrong lines.
        List<Receiving> list = new ArrayList<>();
        for (int i = 0; i < receivingTable.getSelectedRows().length; i++) {
            list.add(receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRows()[i])));
        }
        for (int i = 0; i < list.size(); i++) {
            // The row count is checked for each line, so at least one line always remains. With
            // three lines and all three selected, the first two are removed and the third produces
            // the message.
            if (this.receivingTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Receiving receiving = list.get(i);
                // A line that came from a purchase-order line is first unlinked from that order's
                // receiving list. recomputeReceivedQuantity then runs, so the order's received
                // total no longer counts the line.
                if (receiving.getPurchasingID() != null) {
                    receiving.getPurchasingID().getReceivingList().remove(receiving);
                    receiving.getPurchasingID().recomputeReceivedQuantity();
                }
                // The line leaves the displayed list and is marked for removal in the persistence
                // context. The SQL delete reaches the database when the transaction commits.
                receivingList.remove(receiving);
                entityManager.remove(receiving);
                Receivingsummary receivingSummary = ((Receivingsummary) fetchEntityFromList());
                // The old count is read before removing the line from the header's own list, so
                // the property change carries both values, for example 3 then 2, and
                // numberOfItemsField refreshes.
                int oldNumberOfItems = receivingSummary.getNumberOfItems();
                receivingSummary.getReceivingList().remove(receiving);
                receivingSummary.firePropertyChange("numberOfItems", oldNumberOfItems, 
                        receivingSummary.getNumberOfItems());
                // Selection moves to the last row and to the Unit column so the user can keep
                // editing from there.
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(3, 3);
            }
        }
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    private void addItemButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addItemButtonActionPerformed
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

        // In Receiving mode the filter limits item codes to those starting with P0, and other
        // modes filter on the Inventory column instead. The text goes to ItemDialog together with
        // the base entity manager.
        String filter = null;
        if (formFunction == FormFunction.Receiving) {
            filter = " AND item.ItemCode LIKE 'P0%' ";
        } else {
            filter = " AND Inventory IN (0, 1) ";
        }
        ItemDialog itemDialog = new ItemDialog(null, filter, getBaseEntityManager());
        // The dialog is first placed right-aligned just above the button. setBounds then replaces
        // that position and size with the full usable screen area.
        Point p = this.addItemButton.getLocationOnScreen();
        p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
        itemDialog.loadData();
        itemDialog.setVisible(true);
        for (int i = 0; i < itemDialog.getPrimaryKeyList().size(); i++) {
            // Each chosen key is found and then refreshed, so the buy unit and last receiving
            // price and discount come from the database and not from an older cached copy.
            Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(i));
            entityManager.refresh(item);
            Receiving receiving = new Receiving();
            // The new line is linked to the header and added to the header's list before the count
            // is read again, so the fired change goes from n to n+1.
            receiving.setReceivingNo(receivingsummary);
            int oldNumberOfItems = receivingsummary.getNumberOfItems();
            receivingsummary.getReceivingList().add(receiving);
            receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, 
                    receivingsummary.getNumberOfItems());
            receiving.setItemCode(item);
            receiving.setReceivingUnit(item.getBuyUnit());
            //determine if there is a current price default
            Query query = entityManager.createQuery("SELECT i FROM Itemsupplier i WHERE i.itemCode = :item AND i.supplierCode = :supplier ORDER BY i.priceDate DESC");
            query.setParameter("item", item);
            query.setParameter("supplier", receivingsummary.getSupplierCode());
            // Rows are ordered newest priceDate first, so the first one is the latest supplier
            // price. With an older entry at 10.00 and a newer one at 12.00, the line gets 12.00
            // and that row's discount. Without any supplier price, the item's last receiving price
            // and discount are used.
            List<Itemsupplier> list = query.getResultList();
            if (!list.isEmpty()) {
                receiving.setPrice(list.get(0).getPrice());
                receiving.setDiscount(list.get(0).getDiscount());
            } else {
                receiving.setPrice(item.getLastReceivingPrice());
                receiving.setDiscount(item.getLastReceivingDiscount());
            }
            // The line joins receivingList only after it is fully filled, so its table row appears
            // with price and discount already set. It is then selected with the Unit column
            // focused.
            receivingList.add(receiving);
            selectRow(receivingTable, receivingList.size() - 1);
            receivingTable.requestFocusInWindow();
            receivingTable.setColumnSelectionInterval(3, 3);
        }

    }//GEN-LAST:event_addItemButtonActionPerformed

    private void addPOButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addPOButtonActionPerformed
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // Supplier is checked before site, and both must be set before the dialog opens. The
        // supplier code is the value passed to PurchasingDialog.
        if (receivingsummary.getSupplierCode() == null) {
            JOptionPane.showMessageDialog(this, "No supplier selected.");
        } else if (receivingsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else {
            String site = receivingsummary.getSiteCode().getSiteCode();
            String supplier = receivingsummary.getSupplierCode().getSupplierCode();
            PurchasingDialog purchasingDialog = new PurchasingDialog(null, supplier, null, getBaseEntityManager());
            Point p = this.addPOButton.getLocationOnScreen();
            p.move(p.x - purchasingDialog.getWidth() + addItemButton.getWidth(), p.y - purchasingDialog.getHeight() - 5);
            purchasingDialog.setLocation(p);
            purchasingDialog.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
            purchasingDialog.loadData();
            purchasingDialog.setVisible(true);
            for (int k = 0; k < purchasingDialog.getPrimaryKeyList().size(); k++) {
                // Each chosen order line is found with PESSIMISTIC_READ, which asks the database
                // for a shared lock on that row for the rest of the current transaction. While the
                // lock is held, other transactions cannot change that order line.
                Purchasing purchasing = entityManager.find(
                        Purchasing.class, purchasingDialog.getPrimaryKeyList().get(k), LockModeType.PESSIMISTIC_READ);
                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);
                int oldNumberOfItems = receivingsummary.getNumberOfItems();
                receivingsummary.getReceivingList().add(receiving);
                receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, 
                        receivingsummary.getNumberOfItems());
                // The line copies the order's item, receive unit, customer, price and discount. It
                // starts with received quantity equal to the ordered quantity: an order for 50
                // gives a line receiving 50, which the user can lower in the table.
                receiving.setItemCode(purchasing.getItemCode());
                receiving.setPurchasingID(purchasing);
                receiving.setReceivingUnit(purchasing.getReceiveUnit());
                receiving.setCustomerCode(purchasing.getCustomerCode());
                receiving.setReceivedQuantity(purchasing.getOrderQuantity());
                receiving.setPrice(purchasing.getPrice());
                receiving.setDiscount(purchasing.getDiscount());
                // Adding the line to the order's own receiving list keeps both sides of the
                // relation in step. A later recomputeReceivedQuantity in canSave then counts this
                // line.
                purchasing.getReceivingList().add(receiving);
                receivingList.add(receiving);
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(3, 3);
            }
        }
    }//GEN-LAST:event_addPOButtonActionPerformed

    private void setCustomerButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_setCustomerButtonActionPerformed
        CustomerDialog customerDialog = new CustomerDialog(null, null, entityManager);
        Point p = this.setCustomerButton.getLocationOnScreen();
        p.move(p.x - customerDialog.getWidth() + setCustomerButton.getWidth(), p.y - customerDialog.getHeight() - 5);
        customerDialog.setLocation(p);
        customerDialog.loadData();
        customerDialog.setVisible(true);
        // A cancelled dialog leaves customer null, and the loop then clears the customer on every
        // selected line instead of leaving it as it was.
        Customer customer = null;
        if (customerDialog.getPrimaryKey() != null) {
            customer = entityManager.find(Customer.class, customerDialog.getPrimaryKey());
        }
        // Each selected view row is converted to a model index, so a sorted table still updates
        // the lines the user picked.
        for (int i = 0; i < receivingTable.getSelectedRowCount(); i++) {
            Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRows()[i]));
            receiving.setCustomerCode(customer);
        }
    }//GEN-LAST:event_setCustomerButtonActionPerformed

    private void pricesButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pricesButtonActionPerformed
        // Needs a selected detail line. Only the first selected line, as returned by
        // getSelectedRow, is repriced.
        if (receivingTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No row selected to change price.");
            return;
        }
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRow()));
        StringBuilder filter = new StringBuilder();
        // Single quotes in the item and supplier codes are doubled so they stay inside the quoted
        // literal of the filter text. For example, AB'C becomes 'AB''C'.
        filter.append(" AND item.ItemCode = '").append(receiving.getItemCode().getItemCode().replaceAll("'", "''")).append("' ");
        filter.append(" AND SupplierCode = '").append(receivingsummary.getSupplierCode().getSupplierCode().replaceAll("'", "''")).append("' ");
        // The header's site code and the filter text go to ItemSupplierDialog. This handler
        // expects the header to have both a supplier and a site, since both are read without a
        // null check.
        ItemSupplierDialog itemSupplierDialog = new ItemSupplierDialog(null, receivingsummary.getSiteCode().getSiteCode(),
                filter.toString(), getBaseEntityManager());
        Point p = this.pricesButton.getLocationOnScreen();
        p.move(p.x - itemSupplierDialog.getWidth() + pricesButton.getWidth(), p.y - itemSupplierDialog.getHeight() - 5);
        itemSupplierDialog.setLocation(p);
        itemSupplierDialog.loadData();
        itemSupplierDialog.setVisible(true);
        // Every chosen price row overwrites the same line's price and discount, so when several
        // rows are selected, the last one wins.
        for (int k = 0; k < itemSupplierDialog.getPrimaryKeyList().size(); k++) {
            try {
                Itemsupplier itemsupplier = entityManager.find(Itemsupplier.class,
                        itemSupplierDialog.getPrimaryKeyList().get(k));
                receiving.setDiscount(itemsupplier.getDiscount());
                receiving.setPrice(itemsupplier.getPrice());
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                entityManager.getTransaction().rollback();
                entityManager.getTransaction().begin();
                receivingsummaryList.set(receivingsummaryList.indexOf(fetchEntityFromList()),
                        (Receivingsummary) entityManager.merge(fetchEntityFromList()));
                for (int i = 0; i < receivingList.size(); i++) {
                    receivingList.set(i, entityManager.merge(receivingList.get(i)));
                }
            }
        }
    }//GEN-LAST:event_pricesButtonActionPerformed

    private void showListButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_showListButtonActionPerformed
        // Toggles the list pane. A visible pane gets the divider at 400 and a hidden one at 0, and
        // the button text names the next action.
        jPanel3.setVisible(!jPanel3.isVisible());
        jSplitPane1.setDividerLocation(jPanel3.isVisible() ? 400 : 0);
        showListButton.setText(jPanel3.isVisible() ? "Hide List" : "Show List");
    }//GEN-LAST:event_showListButtonActionPerformed

    private void addOtherItemButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addOtherItemButtonActionPerformed
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // Site is checked before supplier here, the reverse of the order used in
        // addPOButtonActionPerformed.
        if (receivingsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else if (receivingsummary.getSupplierCode() == null) {
            JOptionPane.showMessageDialog(this, "No Supplier selected.");
        } else {
            try {
                // A fixed Item is looked up, and the new line gets received quantity 0.0 and that
                // item's buy unit. Focus then goes to column 1, Item Description.
                Item item = entityManager.find(Item.class, "");
                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);
                int oldNumberOfItems = receivingsummary.getNumberOfItems();
                receivingsummary.getReceivingList().add(receiving);
                receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
                receiving.setItemCode(item);
                receiving.setReceivedQuantity(0.0);
                receiving.setReceivingUnit(item.getBuyUnit());
                receivingList.add(receiving);
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(1, 1);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                entityManager.getTransaction().rollback();
                entityManager.getTransaction().begin();
                receivingsummaryList.set(receivingsummaryList.indexOf(fetchEntityFromList()),
                        (Receivingsummary) entityManager.merge(fetchEntityFromList()));
                for (int i = 0; i < receivingList.size(); i++) {
                    receivingList.set(i, entityManager.merge(receivingList.get(i)));
                }
            }
        }
    }//GEN-LAST:event_addOtherItemButtonActionPerformed

    private void changeSiteButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_changeSiteButtonActionPerformed
        // Only the first selected line gets the new site. Cancelling SiteDialog leaves the line's
        // site unchanged.
        if (receivingTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No row selected to change site.");
        } else {
            SiteDialog siteDialog = new SiteDialog(null, null, entityManager);
            Point p = changeSiteButton.getLocationOnScreen();
            // The dialog is left-aligned with the button and placed just above it.
            p.move(p.x, p.y - siteDialog.getHeight() - 5);
            siteDialog.setLocation(p);
            siteDialog.loadData();
            siteDialog.setVisible(true);
            if (siteDialog.getPrimaryKey()!= null) {
                Site site = entityManager.find(Site.class, siteDialog.getPrimaryKey());
                Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRow()));
                receiving.setReceivingSite(site);
            }
        }
    }//GEN-LAST:event_changeSiteButtonActionPerformed

    private void currencyFieldPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_currencyFieldPropertyChange
        // Picks a currency-prefixed, two-decimal format for the total from the bound currency
        // code. For USD, 1234.5 shows as '$ 1,234.50'. A code that matches none of the five cases
        // keeps the formatter already set, and no currency at all gets the same pattern as the PHP
        // case.
        Currency currency = (Currency) currencyField.getEntity();
        if (currency != null) {
            // The code is upper-cased before matching, so a lower-case code such as usd still
            // reaches the USD case.
            switch (currency.getCurrencyCode().toUpperCase()) {
                case "USD": {
                    DecimalFormat df = new DecimalFormat("$ #,##0.00");
                    NumberFormatter dnff = new NumberFormatter(df);
                    DefaultFormatterFactory factory = new DefaultFormatterFactory(dnff);
                    totalAmountField.setFormatterFactory(factory);
                    break;
                }
                case "YEN": {
                    DecimalFormat df = new DecimalFormat("\u00a5 #,##0.00");
                    NumberFormatter dnff = new NumberFormatter(df);
                    DefaultFormatterFactory factory = new DefaultFormatterFactory(dnff);
                    totalAmountField.setFormatterFactory(factory);
                    break;
                }
                case "PHP": {
                    DecimalFormat df = new DecimalFormat("\u20b1 #,##0.00");
                    NumberFormatter dnff = new NumberFormatter(df);
                    DefaultFormatterFactory factory = new DefaultFormatterFactory(dnff);
                    totalAmountField.setFormatterFactory(factory);
                    break;
                }
                case "EUR": {
                    DecimalFormat df = new DecimalFormat("\u20ac #,##0.00");
                    NumberFormatter dnff = new NumberFormatter(df);
                    DefaultFormatterFactory factory = new DefaultFormatterFactory(dnff);
                    totalAmountField.setFormatterFactory(factory);
                    break;
                }
                case "P": {
                    DecimalFormat df = new DecimalFormat("\u00a3 #,##0.00");
                    NumberFormatter dnff = new NumberFormatter(df);
                    DefaultFormatterFactory factory = new DefaultFormatterFactory(dnff);
                    totalAmountField.setFormatterFactory(factory);
                    break;
                }
                default:
                    break;
            }
        } else {
            DecimalFormat df = new DecimalFormat("\u20b1 #,##0.00");
            NumberFormatter dnff = new NumberFormatter(df);
            DefaultFormatterFactory factory = new DefaultFormatterFactory(dnff);
            totalAmountField.setFormatterFactory(factory);
        }
    }//GEN-LAST:event_currencyFieldPropertyChange
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JButton addItemButton;
    private javax.swing.JButton addOtherItemButton;
    private javax.swing.JButton addPOButton;
    private javax.swing.JButton approveButton;
    private lookup.BaseLookup approvedByField;
    private com.toedter.calendar.JDateChooser approvedDateField;
    private lookup.BaseLookup areaCodeFilter;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton changeSiteButton;
    /**
     * Bound to the header's areaCode through the Area lookup.
     */
    private lookup.BaseLookup companyCodeField;
    private com.toedter.calendar.JDateChooser createdDateField;
    private lookup.BaseLookup currencyField;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton deleteDetailButton;
    private com.toedter.calendar.JDateChooser documentDateField;
    private javax.swing.JTextField documentNoFilter;
    private javax.swing.JButton editButton;
    /**
     * Shared by every query, find, merge, commit and rollback in this form. Its COMMIT flush mode
     * is set in the constructor.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private com.toedter.calendar.JDateChooser fromDateFilter;
    private lookup.BaseLookup itemFilter;
    private javax.swing.JLabel itemPurchasingLabel1;
    private javax.swing.JLabel itemPurchasingLabel2;
    private javax.swing.JLabel itemPurchasingLabel3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JFormattedTextField numberOfItemsField;
    /**
     * Raw-typed combo holding Unitofmeasure entities for the Unit column editor. updateUnits
     * refills it for the selected line.
     */
    private javax.swing.JComboBox orderUnitCombo;
    private lookup.BaseLookup preparedByField;
    private javax.swing.JButton pricesButton;
    private javax.swing.JButton printButton;
    /**
     * Read-only display of printCount, which rises after each print.
     */
    private javax.swing.JTextField printCountField2;
    private javax.swing.JTextField receiptNoField;
    private com.toedter.calendar.JDateChooser receivedDateField;
    /**
     * The lines shown in receivingTable: the selected header's lines without memo lines, plus any
     * lines added since. It is separate from the header's own list.
     */
    private java.util.List<Receiving> receivingList;
    private javax.swing.JTextField receivingNoField;
    private javax.persistence.Query receivingQuery;
    private javax.swing.JTable receivingTable;
    /**
     * Headers returned by the last Load. The summary table and every header-field binding read
     * from it.
     */
    private java.util.List<Receivingsummary> receivingsummaryList;
    /**
     * Starts as the always-empty query and is replaced on each performFilter call by the newly
     * built query.
     */
    private javax.persistence.Query receivingsummaryQuery;
    private javax.swing.JTextField remarksField;
    private javax.swing.JButton saveButton;
    private javax.swing.JButton setCustomerButton;
    private javax.swing.JButton showListButton;
    private lookup.BaseLookup siteCodeField;
    /**
     * Holds the converter's status names plus 'All'. performFilter turns the selected name into a
     * status code.
     */
    private javax.swing.JComboBox statusFilter;
    private javax.swing.JTable summaryTable;
    private lookup.BaseLookup supplierCodeField;
    private lookup.BaseLookup supplierCodeFilter;
    private lookup.BaseLookup termCodeField;
    private lookup.BaseLookup termsFilter;
    private com.toedter.calendar.JDateChooser toDateFilter;
    /**
     * The formatter changes with the bound currency through currencyFieldPropertyChange.
     */
    private javax.swing.JFormattedTextField totalAmountField;
    /**
     * Holds every field and table binding. It is handed to the base class in the constructor.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables

    @Override
    protected boolean canDelete() {
        // Deletion is always allowed at this level. performDelete does its own checks: a selected
        // header, the performEdit gate and a confirmation.
        return true;
    }

    /**
     * Save gate with two checks: no other active header of the same supplier may carry the same
     * receipt number, and receiving more than was ordered requires remarks.
     */
    @Override
    protected boolean canSave() {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // Looks for a header of the same supplier, with the same receipt number and a status other
        // than 'C'. ':receivingNo IS NULL' lets a new, still unnumbered header match every such
        // record, while an existing header excludes itself through 'receivingNo <> :receivingNo'.
        Query query = entityManager.createQuery("SELECT w FROM Receivingsummary w "
                + "WHERE w.receiptNo = :invoice AND( :receivingNo IS NULL OR w.receivingNo <> :receivingNo) "
                + "AND '' <> :invoice AND w.supplierCode = :supplier AND w.status <> 'C' ");
        query.setParameter("invoice", receivingsummary.getReceiptNo());
        query.setParameter("receivingNo", receivingsummary.getReceivingNo());
        query.setParameter("supplier", receivingsummary.getSupplierCode());
        List<Receivingsummary> list = query.getResultList();
        // Any match blocks the save with a message naming the receipt number.
        if (list.size() > 0) {
            JOptionPane.showMessageDialog(this, "Invoice # " + receivingsummary.getReceiptNo()
                    + " already exist.");
            return false;
        } else {
            // Only lines tied to a purchase-order line count. Each order's received total is
            // recomputed first, so it includes lines added or removed in this session.
            double totalPurchase = 0;
            double totalReceived = 0;
            for (Receiving receiving : receivingList) {
                if (receiving.getPurchasingID() != null) {
                    receiving.getPurchasingID().recomputeReceivedQuantity();
                    totalPurchase += receiving.getPurchasingID().getOrderQuantity();
                    totalReceived += receiving.getPurchasingID().getReceivedQuantity();
                }
            }
            // Over-receipt needs remarks. Orders for 10 and 20 with received totals of 12 and 20
            // give 30 - 32 = -2, so a header whose remarks are null is refused. Equal or lower
            // receipts pass.
            if (totalPurchase - totalReceived < 0 && receivingsummary.getRemarks() == null) {
                JOptionPane.showMessageDialog(this, "Received is more than order quantity, please input remarks!");
                return false;
            }
        };
        return true;
    }

    @Override
    protected void rowSelectionChanged() {
        // A new sorter replaces the old one before the list is cleared. This discards any sort
        // order, so view and model indexes match when the new lines arrive.
        receivingTable.setRowSorter(new TableRowSorter<>(receivingTable.getModel()));
        receivingList.clear();
        receivingTable.getTableHeader().resizeAndRepaint();
        if (summaryTable.getSelectedRow() != -1) {
            // Lines are copied from the header's own list, so the removals below change only this
            // displayed list.
            receivingList.addAll(((Receivingsummary) fetchEntityFromList()).getReceivingList());

            //remove entries that belong to a memo
            for (int i = 0; i < this.receivingList.size(); i++) {
                // After a removal, i steps back so the line that moved into slot i is checked too.
                // With memo lines at slots 1 and 2, removing slot 1 shifts the next memo line into
                // slot 1, which is then removed as well.
                if (receivingList.get(i).getMemoNo() != null) {
                    receivingList.remove(i);
                    i--;
                }
            }
            // Selecting the first line fires the selection listener, which fills the Unit combo
            // for that line.
            if (!receivingList.isEmpty()) {
                receivingTable.setRowSelectionInterval(0, 0);
                receivingTable.scrollRectToVisible(receivingTable.getCellRect(0, 0, true));
            }
            // Buttons are refreshed only when a header is selected, while the inherited handler
            // runs in every case.
            updateButtonState();
        }
        super.rowSelectionChanged();
    }

    private void updateButtonState() {
        // The three buttons start disabled and the named detail columns start editable. The checks
        // below re-enable buttons and lock columns for a selected header.
        approveButton.setEnabled(false);
        printButton.setEnabled(false);
        editButton.setEnabled(false);
        enableColumn(this.receivingTable, "Item Print", true);
        enableColumn(this.receivingTable, "Received", true);
        enableColumn(this.receivingTable, "Unit", true);
        enableColumn(this.receivingTable, "Price", true);
        enableColumn(this.receivingTable, "Serial", true);
        enableColumn(this.receivingTable, "Discount", true);
        enableColumn(this.receivingTable, "Bin #", true);
        // Every column gets an equal share of the total width, for example 900 pixels over 9
        // columns gives 100 each. Each column is also capped at 500 pixels and left resizable.
        int columnWidth = (int) Math.floor(this.receivingTable.getColumnModel().getTotalColumnWidth()
                / this.receivingTable.getColumnCount());
        for (int i = 0; i < this.receivingTable.getColumnCount(); i++) {
            this.receivingTable.getColumnModel().getColumn(i).setMaxWidth(500);
            this.receivingTable.getColumnModel().getColumn(i).setWidth(columnWidth);
            this.receivingTable.getColumnModel().getColumn(i).setResizable(true);
        }

        if (summaryTable.getSelectedRow() != -1) {
            Receivingsummary r = (Receivingsummary) fetchEntityFromList();

            enableColumn(this.receivingTable, "Price", true);

            // In NORMAL state the detail columns are locked and the buttons are enabled by rights.
            // In any other state the columns stay editable and Post, Print and Edit stay disabled.
            if (formState == BaseForm.FormState.NORMAL) {
                enableColumn(this.receivingTable, "Item Print", false);
                enableColumn(this.receivingTable, "Received", false);
                enableColumn(this.receivingTable, "Unit", false);
                enableColumn(this.receivingTable, "Price", false);
                enableColumn(this.receivingTable, "Serial", false);
                enableColumn(this.receivingTable, "Discount", false);
                enableColumn(this.receivingTable, "Bin #", false);
                // Post needs status 'N' and the '<title> - Approve' right. Print needs only the
                // '<title> - Print' right.
                if (r.getStatus() == 'N') {
                    if (LoginInfo.hasRights(baseTitle + " - Approve")) {
                        approveButton.setEnabled(true);
                    }
                }
                if (LoginInfo.hasRights(baseTitle + " - Print")) {
                    printButton.setEnabled(true);
                }

                // Edit is offered for any status other than 'A' with the Edit right. For 'A'
                // headers it needs the separate 'Edit Approved' right.
                if (r.getStatus() != 'A') {
                    if (LoginInfo.hasRights(baseTitle + " - Edit")) {
                        editButton.setEnabled(true);
                    }
                }
                if (r.getStatus() == 'A') {
                    if (LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                        editButton.setEnabled(true);
                    }
                }

            }
        }

    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // Rebuilds the header list from the filter pane. The list is cleared, the Supplier column
        // is shown again, and a JPQL query gets one clause and one named parameter for each filled
        // filter.
        receivingsummaryList.clear();
        showColumn(summaryTable, "Supplier");
        HashMap param = new HashMap<>();
        StringBuilder query = new StringBuilder();
        // The query starts from Receiving lines joined to their header, so the item and batch
        // filters can test line fields. DISTINCT returns each header once even when several of its
        // lines match, and a header with no lines is never listed.
        query.append(" SELECT DISTINCT receivingsummary ");
        query.append("   FROM Receiving receiving ");
        query.append("   JOIN receiving.receivingNo receivingsummary ");
        query.append("  WHERE 1 = 1 ");
        if (supplierCodeFilter.getEntity() != null) {
            query.append("AND receivingsummary.supplierCode = :supplier ");
            param.put("supplier", supplierCodeFilter.getEntity());
        }
        if (areaCodeFilter.getEntity() != null) {
            query.append("AND receivingsummary.areaCode = :area ");
            param.put("area", areaCodeFilter.getEntity());
        }
        if (termsFilter.getEntity() != null) {
            query.append("AND receivingsummary.termCode = :termCode ");
            param.put("termCode", termsFilter.getEntity());
        }

        if (itemFilter.getEntity() != null) {
            query.append("AND receiving.itemCode = :itemCode ");
            param.put("itemCode", itemFilter.getEntity());
        }
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (receivingsummary.receivingNo LIKE :filter OR receivingsummary.receiptNo LIKE :filter "
                    + "OR receiving.batchNo LIKE :filter) ");
            // The search text is wrapped for a substring match on receiving number, receipt number
            // or any line's batch number; for example, 123 becomes %123%.
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        // Both date bounds are inclusive, and either one may be left empty.
        if (fromDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // Receiving mode lists type 'RR', while Voucher and Expenses both list type 'Voucher'.
        if (this.formFunction == FormFunction.Receiving) {
            query.append("AND receivingsummary.typeCode.typeCode = 'RR' ");
        } else {
            query.append("AND receivingsummary.typeCode.typeCode = 'Voucher' ");
        }
        // Draft, Posted and any other entry except All map to status codes 'N', 'A' and 'C'.
        if (!statusFilter.getSelectedItem().toString().equals("All")) {
            query.append("AND receivingsummary.status = :status ");
            if (statusFilter.getSelectedItem().toString().equals("Draft")) {
                param.put("status", 'N');
            } else if (statusFilter.getSelectedItem().toString().equals("Posted")) {
                param.put("status", 'A');
            } else {
                param.put("status", 'C');
            }
        }
        query.append(" ORDER BY receivingsummary.receivingNo ");
        receivingsummaryQuery = entityManager.createQuery(query.toString());

        // Parameters are bound from the map only after the query text is final. Each key matches
        // exactly one :name that was appended above.
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            receivingsummaryQuery.setParameter(key, param.get(key));
        }
        receivingsummaryList.addAll(receivingsummaryQuery.getResultList());
        // When one supplier is filtered, every row shares that supplier, so the Supplier column is
        // hidden. The column was shown again at the start of this load.
        if(this.supplierCodeFilter.getEntity()!=null){
            hideColumn(summaryTable, "Supplier");
        }
        updateButtonState();
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        // The base class creates the new header. This form then sets its transaction type,
        // 'Voucher' in Voucher mode and 'RR' otherwise, which customSave later needs for the
        // number series.
        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
        Variables.setEntityManager(entityManager);
        if (this.formFunction == FormFunction.Voucher) {
            receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "Voucher"));
        } else {
            receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "RR"));
        }
        updateButtonState();
        return receivingsummary;
    }

    @Override
    protected void performEdit(ActionEvent evt) {
        // The selected detail row is remembered before the inherited edit and selected again
        // afterwards, so the user stays on the same line.
        int row = this.receivingTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(this.receivingTable, row);
        
        // Editing a posted header restamps the approval date and the approver as the current user.
        // Any edit clears sent.
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (receivingsummary.getStatus() == 'A') {
            receivingsummary.setApprovedDate(new Date());
            receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
        receivingsummary.setSent(false);
    }

    @Override
    protected void performDelete(ActionEvent evt) {
        // Without a selected header the method returns at once and skips the button refresh at the
        // end.
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        } else if (performEdit(entityManager, summaryTable, receivingsummaryList)) {

            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            // Declining the confirmation rolls back the active transaction, so nothing changes.
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?",
                    "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {

                // For a posted header, each line is re-read by receivingID and its received
                // quantity is reduced by the displayed line's quantity. The linked order's
                // received total is then recomputed.
                if (receivingsummary.getStatus() == 'A') {
                    for (Receiving receiving : receivingList) {
                        //update quantity from purchasing
                        Query query = entityManager.createQuery("SELECT r FROM Receiving r WHERE r.receivingID = :receivingID ");
                        query.setParameter("receivingID", receiving.getReceivingID());
                        Receiving r = (Receiving) query.getResultList().get(0);
                        r.setReceivedQuantity(r.getReceivedQuantity() - receiving.getReceivedQuantity());
                        if (receiving.getPurchasingID() != null) {
                            receiving.getPurchasingID().recomputeReceivedQuantity();
                        }
                    }
                }
                // The header is not removed from the database. After update() it is marked 'C' and
                // committed, so it can still be listed through the non-Draft, non-Posted status
                // entry, and canSave's duplicate check ignores it.
                receivingsummary.update();
                receivingsummary.setStatus('C');
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                entityManager.getTransaction().rollback();
            }
        }
        updateButtonState();
    }

    @Override
    protected void customSave() {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // A new header gets its receiving number only at save time, from generateTransactionSeries
        // using the type's series code, the site code and the received date. The type code and
        // site must be set by then.
        if (formState == BaseForm.FormState.ADD) {
            receivingsummary.setReceivingNo(generateTransactionSeries(receivingsummary.getTypeCode().getSeriesCode(),
                    receivingsummary.getSiteCode().getSiteCode(), receivingsummary.getActualReceivedDate()));
        }
        // Runs for new and edited headers alike and copies each line's prices onto its item.
        updateItemData();
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        // Refreshing buttons after every state change re-locks or unlocks the detail columns and
        // toggles Post, Print and Edit to match the new state.
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * The form's modes. Expenses has no branch of its own and follows the non-Receiving or
     * non-Voucher path in each check.
     */
    public enum FormFunction {

        Receiving, Voucher, Expenses
    };

    private void updateUnits(){
        // Clears the combo. With a line selected, it puts the item's buy unit first and then adds
        // every other distinct unit listed in Itemunit for that item. Entities from one
        // persistence context are the same instance, so != skips the buy unit: units BOX and PC
        // with buy unit BOX give BOX, PC.
        this.orderUnitCombo.removeAllItems();
        if(receivingTable.getSelectedRow() > -1){
            Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRow()));
            Query query = entityManager.createQuery("SELECT DISTINCT i.unitOfMeasureCode "
                    + " FROM Itemunit i WHERE i.itemCode = :item ");
            query.setParameter("item", receiving.getItemCode());
            orderUnitCombo.addItem(receiving.getItemCode().getBuyUnit());
            for(Unitofmeasure um:(List<Unitofmeasure>) query.getResultList()){
                if(um != receiving.getItemCode().getBuyUnit()){
                    orderUnitCombo.addItem(um);
                }
            }
        }
    }
    
    /**
     * Copies each line's price, net and discount onto its merged item as the last receiving
     * values, setting a field only when it differs; Objects.equals also treats two nulls as equal.
     * When two lines share an item, the later line's values remain. addItemButtonActionPerformed
     * uses these values as its fallback price and discount.
     */
    private void updateItemData(){
        for(Receiving receiving:receivingList){
            Item item = entityManager.merge(receiving.getItemCode());
            if(!Objects.equals(item.getLastReceivingPrice(), receiving.getPrice())){
                item.setLastReceivingPrice(receiving.getPrice());
            }
            if(!Objects.equals(item.getLastReceivingNetPrice(), receiving.getNet())){
                item.setLastReceivingNetPrice(receiving.getNet());
            }
            if(!Objects.equals(item.getLastReceivingDiscount(), receiving.getDiscount())){
                item.setLastReceivingDiscount(receiving.getDiscount());
            }
        }
    }
}
