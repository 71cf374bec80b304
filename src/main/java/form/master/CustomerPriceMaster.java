/*
 * Shows a table of items or customer discounts and writes new prices or discounts back through
 * JPA, in one of two modes fixed when the form is built. performFilter calls loadData, which
 * builds a native SQL query from the customer and item class lookups and fills resultTable. The
 * update buttons then walk the table rows using the shared entityManager. In price mode with no
 * customer chosen, the Task worker loops over every active customer, committing once per customer,
 * while a modal progress dialog blocks input. In discount mode, Edit records cell edits into two
 * maps keyed by row id, and Save writes them back with native UPDATEs.
 */
package form.master;

import control.ResultSetTable;

import editor.StringEditor;

import entity.Customer;
import entity.Customerdiscount;
import entity.Customergroupdiscount;
import entity.Customeritem;
import entity.Item;
import entity.Itemsub;

import form.BaseForm;
import form.transaction.BaseTransaction;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import lookup.BaseDialog;
import lookup.BaseLookup;

import panel.UpdatePricePanel;

/**
 * Hands its table, entity manager and Edit/Save/Cancel/Load buttons to BaseTransaction in the
 * constructor, and overrides its perform and state hooks so that most of them act only in the mode
 * they belong to.
 */
public class CustomerPriceMaster extends BaseTransaction {

    /**
     * Shared by each all-customer price run; it is reset to zero before every run and updated from
     * the worker's progress events.
     */
    JProgressBar progressBar = new JProgressBar();
    /**
     * Set once by the constructor and tested by nearly every handler to pick the price path or the
     * discount path.
     */
    private FormFunction formFunction;
    public enum FormFunction {
        PriceUpdate,
        DiscountUpdate
    }

    /**
     * Maps a customerdiscountID, as text, to the Discount cell value captured when a cell edit
     * stops; performSave writes each entry back and performEdit starts it empty.
     */
    HashMap discountById = new HashMap();
    /**
     * Same as discountById but holds the New Discount cell (column 5), which performSave writes to
     * Discount2.
     */
    HashMap newDiscountById = new HashMap();
    
    public CustomerPriceMaster(FormFunction formFunction) {
        this.formFunction = formFunction;
        initComponents();
        
        // These calls need the components that initComponents has just created; made any earlier,
        // they would pass null to the base form.
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseFilterButton(filterButton);
        
        // Price mode hides Edit, Save, Cancel and Update Discount and leaves only Load and Update;
        // discount mode hides Update and keeps the edit cycle and Update Discount.
        if(formFunction == FormFunction.PriceUpdate){
            editButton.setVisible(false);
            saveButton.setVisible(false);
            cancelButton.setVisible(false);
            updateDiscountButton.setVisible(false);
            
        }
        else if(formFunction == FormFunction.DiscountUpdate){
            updateButton.setVisible(false);
        }
    }

    /**
     * Creates the entity manager and widgets, routes each listener to a handler method below, and
     * lays out the lookups, Load button, table and button row.
     */
    private void initComponents() {

        // Outside design time each form opens its own factory on the "PU" persistence unit and one
        // entity manager that every query and update in the form shares; at design time it stays
        // null.
        entityManager = Beans.isDesignTime() ? null : java.beans.Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        summaryOrDetail = new ButtonGroup();
        meatOrSupplies = new ButtonGroup();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        filterButton = new JButton();
        updateButton = new JButton();
        itemClassCodeField = new BaseLookup();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        customerField = new BaseLookup();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        updateDiscountButton = new JButton();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        resultTable.setAutoCreateRowSorter(true);
        // The table starts with no rows or columns; loadData replaces the model through
        // loadResultSet on each load.
        resultTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        resultTable.setName("resultTable"); // NOI18N
        resultTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                resultTableMouseClicked(evt);
            }
        });
        resultTable.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                resultTablePropertyChange(evt);
            }
        });
        resultTable.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                resultTableKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(resultTable);

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N
        filterButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                filterButtonActionPerformed(evt);
            }
        });

        updateButton.setMnemonic('S');
        updateButton.setText("Update");
        updateButton.setName("updateButton"); // NOI18N
        updateButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                updateButtonActionPerformed(evt);
            }
        });

        // The item class lookup gets this extra AND clause so classes in the BREADS and CAKES item
        // groups are not offered; the customer lookup below gets no extra filter.
        itemClassCodeField.setFilter("AND ItemGroupCode NOT IN ('BREADS', 'CAKES')");
        itemClassCodeField.setLookupType(BaseLookup.LookupType.Itemsub);
        itemClassCodeField.setName("itemClassCodeField"); // NOI18N

        jLabel5.setText("Item Class:");
        jLabel5.setName("jLabel5"); // NOI18N

        jLabel6.setText("Customer:");
        jLabel6.setName("jLabel6"); // NOI18N

        customerField.setFilter("");
        customerField.setLookupType(BaseLookup.LookupType.Customer);
        customerField.setName("customerField"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        updateDiscountButton.setMnemonic('S');
        updateDiscountButton.setText("Update Discount");
        updateDiscountButton.setName("updateDiscountButton"); // NOI18N
        updateDiscountButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                updateDiscountButtonActionPerformed(evt);
            }
        });

        // Rows from top to bottom: customer lookup, item class lookup, Load button, a stretching
        // table, then the action buttons aligned right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 722, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(updateDiscountButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(editButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(saveButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(updateButton))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(filterButton)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(layout.createSequentialGroup()
                                .addGap(27, 27, 27)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel5)
                                    .addComponent(jLabel6))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(customerField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(itemClassCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .addContainerGap())))
            );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addComponent(customerField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(itemClassCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(saveButton)
                        .addComponent(cancelButton)
                        .addComponent(editButton)
                        .addComponent(updateDiscountButton))
                    .addComponent(updateButton))
                .addContainerGap())
            );
        pack();
    }

    /**
     * Runs only in price mode, which makes this button the only way to push each listed item's
     * NewSellingPrice into customeritem rows. With no customer chosen it updates all active
     * customers in the background; otherwise it updates just the chosen one on the event thread.
     */
    private void updateButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_updateButtonActionPerformed
        if(formFunction == FormFunction.PriceUpdate){
            if(customerField.getEntity() == null){
                int choice = JOptionPane.showConfirmDialog(null, "No customer has been selected. This action will apply to all customers. Do you want to proceed?", "Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            
                if (choice == JOptionPane.YES_OPTION) {
                    // The dialog is modal and setVisible(true) blocks, so the task is started
                    // before the dialog is shown, and Task.done disposes the dialog to release the
                    // wait.
                    JDialog dialog = new JDialog((Frame)null, "Saving...", true);
                    // Ignoring the close button keeps the dialog up until the worker finishes;
                    // only done() removes it.
                    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                    dialog.setSize(300,80);
                    dialog.setLayout(new BorderLayout());
                    progressBar.setStringPainted(true);
                    progressBar.setMinimum(0); 
                    progressBar.setMaximum(100); 
                    progressBar.setValue(0); 

                    dialog.add(progressBar, BorderLayout.CENTER);
                    dialog.setLocationRelativeTo(null);
                    dialog.setModal(true);

                    Task task = new Task(dialog);
                    // Relays the worker's "progress" value (0 to 100) to the bar, hopping to the
                    // event thread when the event arrives on another thread.
                    task.addPropertyChangeListener(new PropertyChangeListener() {
                        @Override
                        public void propertyChange(PropertyChangeEvent evt) {
                            if ("progress".equals(evt.getPropertyName())) {
                                final Integer pct = (Integer) evt.getNewValue();
                                if (SwingUtilities.isEventDispatchThread()) {
                                    progressBar.setValue(pct);
                                } else {
                                    SwingUtilities.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setValue(pct);
                                        }
                                    });
                                }
                            }
                        }
                    });
                    task.execute();
                    dialog.setVisible(true);
                }
                
            }
            else{
                // Single-customer path; it follows the same per-item rules as Task.doInBackground
                // but for the one customer in the lookup.
                Customer c = (Customer) customerField.getEntity();
                for(int i=0; i < resultTable.getRowCount(); i++){
                    // Column 0 is the item code selected as 'Code' in loadData and is used
                    // directly as the Item key.
                    Item item = entityManager.find(Item.class, resultTable.getValueAt(i, 0));
                    // refresh reloads the item from the database so NewSellingPrice reflects any
                    // change made since the entity was first cached.
                    entityManager.refresh(item);

                    // Looks up an existing price row for this customer and item; if several match,
                    // only the first is changed.
                    Query itemQuery = entityManager.createNativeQuery("SELECT CustomerItemID FROM customeritem WHERE CustomerCode = ? AND ItemCode = ?");
                    itemQuery.setParameter(1, String.valueOf(c.getCustomerCode()));
                    itemQuery.setParameter(2, String.valueOf(item.getItemCode()));
                    List itemList = itemQuery.getResultList();
                    
                    // Existing row: its price is overwritten even when the new price is null or
                    // zero. No row and no positive new price: nothing is done. Otherwise a new
                    // active row dated now is persisted. For example, new price 0 with a row
                    // updates the row to 0, but with no row it is skipped.
                    if(itemList.size() > 0){
                        Customeritem customeritem = entityManager.find(Customeritem.class, itemList.get(0));
                        customeritem.addUpdateListener();
                        customeritem.setPrice(item.getNewSellingPrice());
                    }
                    else if(item.getNewSellingPrice() == null || item.getNewSellingPrice() <= 0){

                    } else {
                        Customeritem customerItem = new Customeritem();
                        customerItem.setCustomerCode(c);
                        customerItem.setItemCode(item);
                        customerItem.setPrice(item.getNewSellingPrice());
                        customerItem.setEffectivityDate(new Date());
                        customerItem.setStatus('A');
                        entityManager.persist(customerItem);
                        // Adds the new row to the customer's in-memory list so the loaded Customer
                        // matches what will be stored.
                        c.getCustomerItemList().add(customerItem);
                    }
                }
                // The updates and persists above were made to managed entities outside a
                // transaction; the entity manager writes them when this empty transaction commits.
                entityManager.getTransaction().begin();
                entityManager.getTransaction().commit();
                
                JOptionPane.showMessageDialog(null, "Updated price succesfully saved");
            }
        }
    }//GEN-LAST:event_updateButtonActionPerformed
        /**
         * Background worker for the all-customer price update; it records the failing exception in
         * error for done() to report, and holds the dialog that done() disposes.
         */
        class Task extends SwingWorker<Void, Void>{
        JDialog dialog = null;
        Exception error = null;

        private Task(JDialog dialog) {
            this.dialog = dialog;
        }


        @Override
        protected Void doInBackground() throws Exception {
            try {
                // Sets the form's wait cursor; done() restores it.
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                List<Customer> customerList = entityManager.createQuery("SELECT c FROM Customer c WHERE c.status = 'A' ", Customer.class).getResultList();
                double total = resultTable.getRowCount();

                // Guards the percentage division against zero; with no active customers the loop
                // never runs and progress stays 0.
                int customerCount = customerList.size() == 0 ? 1 : customerList.size();

                int count = 0;
                setProgress(0);
                for(Customer customer:customerList){
                    // One transaction per customer, so customers finished before a failure stay
                    // committed and the loop stops at the failing one.
                    entityManager.getTransaction().begin();
                    for(int i=0; i < resultTable.getRowCount(); i++){
                        Item item = entityManager.find(Item.class, resultTable.getValueAt(i, 0));
                        entityManager.refresh(item);
                        //update existing customeritems

                        Query itemQuery = entityManager.createNativeQuery("SELECT CustomerItemID FROM customeritem WHERE CustomerCode = ? AND ItemCode = ?");
                        // Same lookup and three-way rule as the single-customer path in
                        // updateButtonActionPerformed.
                        itemQuery.setParameter(1, String.valueOf(customer.getCustomerCode()));
                        itemQuery.setParameter(2, String.valueOf(item.getItemCode()));
                        List itemList = itemQuery.getResultList();

                        if(itemList.size() > 0){
                            Customeritem customeritem = entityManager.find(Customeritem.class, itemList.get(0));
                            customeritem.addUpdateListener();
                            customeritem.setPrice(item.getNewSellingPrice());
                        }
                        else if(item.getNewSellingPrice() == null || item.getNewSellingPrice() <= 0){

                        } else {
                            Customeritem customerItem = new Customeritem();
                            customerItem.setCustomerCode(customer);
                            customerItem.setItemCode(item);
                            customerItem.setPrice(item.getNewSellingPrice());
                            customerItem.setEffectivityDate(new Date());
                            customerItem.setStatus('A');
                            entityManager.persist(customerItem);
                            customer.getCustomerItemList().add(customerItem);
                        }
                        System.out.println("CUSTOMER: " + customer.getCustomerCode() + ", ITEM: " + item.getItemCode() );
                    }
                    count++;
                    
                    // The long literal keeps count * 100 in long arithmetic before the division;
                    // for example, the 3rd of 8 customers gives 300 / 8 = 37 percent, and the last
                    // gives 100.
                    int progressPercentage = (int)((count * 100l) / customerCount);
                    setProgress(progressPercentage);
                    System.out.println(count);
                    // Commits this customer's changes only after the progress update, so a failed
                    // commit lands in the catch below with the progress already advanced.
                    entityManager.getTransaction().commit();
                }
            } catch (Exception e) {
                System.out.println(e);
                // The customer being updated is not saved, and done() shows the error.
                error = e;
                // The failure can come before begin or after commit, when no transaction is open,
                // so rollback is called only while one is active.
                if (entityManager.getTransaction().isActive()) {
                    entityManager.getTransaction().rollback();
                }
            }
            // The result is unused; outcome is reported through the error field.
            return null;
        }

        /**
         * Restores the cursor, disposes the dialog so the modal wait in
         * updateButtonActionPerformed returns, then shows either the success text or the exception
         * message.
         */
        @Override
        public void done() {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {

                    setCursor(null);

                    dialog.dispose();

                    JOptionPane.showMessageDialog(null, error == null ? "Updated price succesfully saved" : error.getMessage());

                }
            });
        }
    }

    /**
     * Discount mode only and a customer must be selected. In one transaction, each row whose
     * current and pending discounts are both set has Discount2 moved into Discount, a
     * customergroupdiscount row is added, and Discount2 is cleared. Then a dialog opens for each
     * changed row before the commit.
     */
    private void updateDiscountButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_updateDiscountButtonActionPerformed
        if(customerField.getEntity() == null){
            JOptionPane.showMessageDialog(null, "Please Select Customer");
        } else {
            if(formFunction == FormFunction.DiscountUpdate){
                Customer c = (Customer) customerField.getEntity();
                
                entityManager.getTransaction().begin();
                // Gathers applied row ids as ",id" pieces; for example rows 12 and 15 give "
                // ,12,15", which showUpdatePriceDialogs searches with comma delimiters.
                String ids = " ";
                for(int i=0; i < resultTable.getRowCount(); i++){
                    try {
                        // Column 0 is the hidden customerdiscountID column set up in loadData.
                        Customerdiscount customerDiscount = entityManager.find(Customerdiscount.class, Long.valueOf(resultTable.getValueAt(i, 0).toString()));
                        entityManager.refresh(customerDiscount);
                        
                        // Rows with a null Discount, or a null or empty Discount2, are left
                        // untouched and stay out of ids.
                        if(customerDiscount.getDiscount() != null && customerDiscount.getDiscount2() != null && !customerDiscount.getDiscount2().isEmpty()){
                            ids = ids + "," + resultTable.getValueAt(i, 0).toString();
                            customerDiscount = entityManager.merge(customerDiscount);
                            customerDiscount.setDiscount(customerDiscount.getDiscount2());
                            
                            //add new discount under customergroupdiscount
                            
                            Customergroupdiscount cd = new Customergroupdiscount();
                            // The new group discount takes the customer from the lookup field and
                            // the item class from the discount row, with the pending value and
                            // today's date.
                            cd.setCustomerCode(c);
                            cd.setItemsubCode(customerDiscount.getItemsubCode());
                            cd.setDiscount(customerDiscount.getDiscount2());
                            cd.setEffectivityDate(new Date());
                            entityManager.persist(cd);
                            c.getCustomergroupdiscountList().add(cd);
                            
                            customerDiscount.setDiscount2("");
                            
                            //update customergroup discount if already existing
                            Query itemQuery = entityManager.createNativeQuery("SELECT customergroupdiscountID FROM customergroupdiscount WHERE CustomerCode = ? AND ItemsubCode = ?");
                            // Finds a customergroupdiscount row for this customer and item class;
                            // the first match is set to the discount just applied.
                            itemQuery.setParameter(1, String.valueOf(c.getCustomerCode()));
                            itemQuery.setParameter(2, String.valueOf(customerDiscount.getItemsubCode()));
                            List itemList = itemQuery.getResultList();
                            if(itemList.size() > 0){
                                Customergroupdiscount customerGroupDiscount = entityManager.find(Customergroupdiscount.class, Long.valueOf(itemList.get(0).toString()));
                                customerGroupDiscount.setDiscount(customerDiscount.getDiscount());
                            }
                        }
                        
                        
                        
                    } catch (Exception e) {
                        // Any failure on a row undoes the whole run and returns, so no dialog is
                        // shown and no success message appears.
                        System.out.println(e);
                        // Nothing of the update is saved when a row fails.
                        entityManager.getTransaction().rollback();
                        JOptionPane.showMessageDialog(null, e.getMessage());
                        return;
                    }
                }
                System.out.println(ids);
                // Dialogs open while the transaction is still open, so each UpdatePricePanel sees
                // the uncommitted changes through the same entity manager; the commit happens only
                // after every dialog closes.
                showUpdatePriceDialogs(ids);
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(null, "Updated discount succesfully saved");
            }
            
        }
    }//GEN-LAST:event_updateDiscountButtonActionPerformed

    private void resultTableKeyPressed(KeyEvent evt) {//GEN-FIRST:event_resultTableKeyPressed
        
    }//GEN-LAST:event_resultTableKeyPressed

    private void resultTableMouseClicked(MouseEvent evt) {//GEN-FIRST:event_resultTableMouseClicked
    }//GEN-LAST:event_resultTableMouseClicked

    private void resultTablePropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_resultTablePropertyChange
    }//GEN-LAST:event_resultTablePropertyChange

    private void saveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
    }//GEN-LAST:event_saveButtonActionPerformed

    /**
     * Left empty; the button is handed to the base form with setBaseFilterButton, and loading runs
     * through performFilter.
     */
    private void filterButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_filterButtonActionPerformed
    }//GEN-LAST:event_filterButtonActionPerformed

    /**
     * Loading the table here is the same for both modes; loadData picks the query.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        loadData();
    }

    /**
     * Builds the query for the current mode by appending SQL text, loads it into resultTable, and
     * fixes renderers and editors by column index; those indexes must track the SELECT column
     * order.
     */
    private void loadData() {
        if(formFunction == FormFunction.PriceUpdate){
            StringBuilder sb = new StringBuilder();
            // Column order matters: 0 is the item code read as the Item key by the update paths,
            // and 4 and 5 are the current and new prices.
            sb.append("   SELECT item.itemCode 'Code' ");
            sb.append("         ,ItemGroupDesc 'Group' ");
            sb.append("         ,ItemSubDesc 'Item Class' ");
            sb.append("         ,ItemSpecs 'Description' ");
            sb.append("         ,item.SellingPrice 'SRP' ");
            sb.append("         ,item.NewSellingPrice 'New Price' ");
            sb.append("     FROM item ");
            sb.append("     JOIN itemgroup ");
            sb.append("       ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
            sb.append("     LEFT JOIN itemsub ");
            sb.append("       ON itemsub.ItemSubCode = item.ItemSubCode ");
            // Only active items are listed; the item class filter is added only when the lookup
            // has a value.
            sb.append("    WHERE item.Status = 'A' ");

            if (itemClassCodeField.getEntity() != null) {
                sb.append("  AND item.ItemSubCode = '").append(((Itemsub) itemClassCodeField.getEntity()).getItemSubCode()).append("' ");
            }

            
            // Grouping by item code gives one row per item even when the joins match more than one
            // row.
            sb.append(" GROUP BY item.ItemCode ");

            resultTable.loadResultSet(getResultSet(sb.toString()));

            resultTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
            resultTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        }
        else if(formFunction == FormFunction.DiscountUpdate){
            // Column 0 is the customerdiscountID that the update and edit code read back; columns
            // 4 and 5 are the current and pending discounts.
            StringBuilder sb = new StringBuilder();
            sb.append("   SELECT customerdiscount.customerdiscountID ");
            sb.append("         ,customer.CustomerCode 'Customer Code' ");
            sb.append("         ,CustomerName 'Customer' ");
            sb.append("         ,ItemsubCode 'Item Class' ");
            sb.append("         ,IFNULL(customerdiscount.Discount, '') AS 'Discount' ");
            sb.append("         ,customerdiscount.Discount2  'New Discount' ");
            sb.append("     FROM customerdiscount ");
            sb.append("     JOIN customer ");
            sb.append("       ON customer.CustomerCode = customerdiscount.CustomerCode ");
            sb.append("    WHERE customer.Status = 'A' ");
            // Only rows with an item class and a non-empty current discount are listed, so the
            // IFNULL above never turns a null into '' for a listed row.
            sb.append("    AND (ItemsubCode IS NOT NULL AND (customerdiscount.Discount IS NOT NULL AND customerdiscount.Discount <> '')) ");
            
            if (itemClassCodeField.getEntity() != null) {
                sb.append("  AND customerdiscount.ItemSubCode = '").append(((Itemsub) itemClassCodeField.getEntity()).getItemSubCode()).append("' ");
            }
            if(customerField.getEntity() != null){
                sb.append("  AND customer.CustomerCode = '").append(((Customer) customerField.getEntity()).getCustomerCode()).append("' ");
            }

            
            // One row per customer and item class pair.
            sb.append(" GROUP BY customer.CustomerCode, ItemsubCode ");

            resultTable.loadResultSet(getResultSet(sb.toString()),true,3);

            // A max width of 0 hides the id column while keeping it in the model for
            // getValueAt(row, 0).
            resultTable.getColumnModel().getColumn(0).setMaxWidth(0);
            
                // Both discount columns get percentage display and a plain string editor; the
                // listener below is attached to these editors.
                resultTable.getColumnModel().getColumn(4).setCellRenderer(percentageRenderer);
                resultTable.getColumnModel().getColumn(5).setCellRenderer(percentageRenderer);
                resultTable.getColumnModel().getColumn(4).setCellEditor(new StringEditor());
                resultTable.getColumnModel().getColumn(5).setCellEditor(new StringEditor());

                // Shared by both discount columns; when an edit stops, the current Discount and
                // New Discount of the selected row are both recorded, whichever column was edited.
                CellEditorListener changeNotification = new CellEditorListener() {
                    @Override
                    public void editingCanceled(ChangeEvent e) {
                        System.out.println("The user canceled editing.");
                    }
                    @Override
                    public void editingStopped(ChangeEvent e) {
                        // Takes the row from the current selection, which the edited row normally
                        // is, and reads its hidden id.
                        String customerDiscountId = String.valueOf(resultTable.getValueAt(resultTable.getSelectedRow(), 0));

                        // Only warns; the values are still recorded below. setFormState disables
                        // the table outside edit mode, so this case is uncommon.
                        if(formState == BaseForm.FormState.NORMAL){
                            JOptionPane.showMessageDialog(null, "Not in edit mode.");
                        }
                        // Remove then put leaves the latest value per id; for example editing row
                        // 12's Discount to 5 stores {12: 5} and also stores row 12's current New
                        // Discount.
                        discountById.remove(customerDiscountId);
                        discountById.put(customerDiscountId,resultTable.getValueAt(resultTable.getSelectedRow(), 4));
                        
                        newDiscountById.remove(customerDiscountId);
                        newDiscountById.put(customerDiscountId,resultTable.getValueAt(resultTable.getSelectedRow(), 5));
                    }
                };

                // Each call to loadData installs fresh editors, so the listener is added again to
                // the new editors every time.
                resultTable.getColumnModel().getColumn(4).getCellEditor().addCellEditorListener(changeNotification);
                resultTable.getColumnModel().getColumn(5).getCellEditor().addCellEditorListener(changeNotification);

            baseSorter = null;
        }
    }

    /**
     * Only discount mode runs the base form's load step.
     */
    @Override
    protected void formLoad() {
        if(formFunction == FormFunction.DiscountUpdate){
            super.formLoad();
        }
    }

    /**
     * Sets EDIT, which setFormState ignores in price mode. In discount mode it clears both maps so
     * Save writes only edits made after this point.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        setFormState(BaseForm.FormState.EDIT);
        if(formFunction == FormFunction.DiscountUpdate){
            discountById = new HashMap();
            newDiscountById = new HashMap();
        }
    }

    /**
     * Discount mode only: within one transaction, each recorded Discount and then each recorded
     * Discount2 is written by id with native UPDATEs. The table is not reloaded afterwards.
     */
    @Override
    protected void performSave(ActionEvent evt) {
        if(formFunction == FormFunction.DiscountUpdate){
            entityManager.getTransaction().begin();
            // The form returns to NORMAL before the writes, which disables the table again.
            setFormState(BaseForm.FormState.NORMAL);

            Iterator<String> keys = discountById.keySet().iterator();

            Query query;

            keys = discountById.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each recorded id gets one UPDATE; ids never edited since performEdit are left as
                // they are.
                query = entityManager.createNativeQuery(" UPDATE customerdiscount SET Discount = ? WHERE CustomerdiscountID = ? ");
                query.setParameter(1, String.valueOf(discountById.get(key)));
                query.setParameter(2, key);
                query.executeUpdate();
            }

            keys = newDiscountById.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                query = entityManager.createNativeQuery(" UPDATE customerdiscount SET Discount2 = ? WHERE CustomerdiscountID = ? ");
                // Discount2 is bound as the recorded cell value, unlike Discount above, which is
                // first turned into text.
                query.setParameter(1, newDiscountById.get(key));
                query.setParameter(2, key);
                query.executeUpdate();
            }
            entityManager.getTransaction().commit();
        }
    }

    /**
     * Discards unsaved cell changes by reloading the rows from the database; the maps are cleared
     * only on the next performEdit.
     */
    @Override
    protected void performCancel(ActionEvent evt) {
        if(formFunction == FormFunction.DiscountUpdate){
            setFormState(BaseForm.FormState.NORMAL);
            performFilter(null);
        }
    }

    /**
     * In price mode the state change is swallowed and the base form never sees it. In discount
     * mode the table can be edited only in EDIT, and Update Discount is disabled during EDIT so it
     * cannot run mid-edit.
     */
    @Override
    protected void setFormState(FormState formState) {
        if(formFunction == FormFunction.DiscountUpdate){
            super.setFormState(formState);
            this.resultTable.setEnabled(formState == FormState.EDIT);
            this.updateDiscountButton.setEnabled(formState != FormState.EDIT);
        }
    }

    /**
     * Copies the first five columns of each selected row, in selection order, into a new model
     * under the given headings.
     */
    private TableModel getSelectedData(){
        DefaultTableModel model = new DefaultTableModel();
        model.addColumn("Customer Code");
        model.addColumn("Customer");
        model.addColumn("Item Class");
        model.addColumn("Discount");
        model.addColumn("New Discount");
        for(int i=0; i < resultTable.getSelectedRowCount(); i++){
            model.addRow(new Object[] 
                { 
                    resultTable.getValueAt(resultTable.getSelectedRows()[i], 0)
                    ,resultTable.getValueAt(resultTable.getSelectedRows()[i], 1)
                    ,resultTable.getValueAt(resultTable.getSelectedRows()[i], 2)
                    ,resultTable.getValueAt(resultTable.getSelectedRows()[i], 3)
                    ,resultTable.getValueAt(resultTable.getSelectedRows()[i], 4)
                }
            );
        }
        return model;
    }

    /**
     * Opens one modal UpdatePricePanel dialog at a time for each listed row whose id appears in
     * ids and whose values still differ.
     */
    private void showUpdatePriceDialogs(String ids){
        if(formFunction == FormFunction.DiscountUpdate){
            for(int i=0; i < resultTable.getRowCount(); i++){
                Customerdiscount customerDiscount = entityManager.find(Customerdiscount.class, Long.valueOf(resultTable.getValueAt(i, 0).toString()));

                // Padding with commas makes the match exact; for example " ,12,15," contains
                // ",15," but not ",1,".
                if((ids + ",").contains("," + customerDiscount.getId() + ",")){
                    // When called from updateDiscountButtonActionPerformed, Discount2 has just
                    // been set to "", so for example Discount "5" against Discount2 "" differs and
                    // the dialog opens.
                    if(!customerDiscount.getDiscount().equals(customerDiscount.getDiscount2())){
                        // The dialog is modal, so setVisible blocks and dialogs appear one after
                        // another.
                        BaseDialog dialog = new BaseDialog(null, true);
                        UpdatePricePanel panel = new UpdatePricePanel(null, false, false, customerDiscount, entityManager, dialog);
                        dialog.setLocationRelativeTo(null);
                        dialog.add(panel);
                        dialog.pack();
                        dialog.setVisible(true);
                    }
                }
            }
        }
        else if(formFunction == FormFunction.PriceUpdate){
            // Price branch: matches when the item code text appears anywhere in ids, then opens a
            // dialog only when SellingPrice and NewSellingPrice differ.
            for(int i=0; i < resultTable.getRowCount(); i++){
                Item item = entityManager.find(Item.class, resultTable.getValueAt(i, 0));

                if(ids.contains(item.getItemCode().toString())){
                    if(!item.getSellingPrice().equals(item.getNewSellingPrice())){
                        BaseDialog dialog = new BaseDialog(null, true);
                        // The panel gets the item and no discount; the discount branch above
                        // passes the reverse.
                        UpdatePricePanel panel = new UpdatePricePanel(item, false, false, null,  entityManager, dialog);
                        dialog.setLocationRelativeTo(null);
                        dialog.add(panel);
                        dialog.pack();
                        dialog.setVisible(true);
                    }
                }
            }
        }
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private static String tempDiscount;
    private javax.swing.JButton cancelButton;
    private lookup.BaseLookup customerField;
    private javax.swing.JButton editButton;
    /**
     * Created in initComponents and shared by the load, update, save and background paths,
     * including the Task worker thread.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private lookup.BaseLookup itemClassCodeField;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.ButtonGroup meatOrSupplies;
    /**
     * Holds the rows that every update path reads back by column index after loadData fills it.
     */
    private control.ResultSetTable resultTable;
    private javax.swing.JButton saveButton;
    private javax.swing.ButtonGroup summaryOrDetail;
    private javax.swing.JButton updateButton;
    private javax.swing.JButton updateDiscountButton;
    // End of variables declaration//GEN-END:variables



}
