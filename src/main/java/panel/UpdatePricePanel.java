package panel;

import entity.Customer;
import entity.Customerdiscount;
import entity.Customeritem;
import entity.Item;
import entity.Receiving;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import lookup.BaseDialog;

/**
 * Shown after an item's price or a customer's discount has changed. It lists the customer prices
 * (Customeritem rows) the change touches, each with the price it has and the price it gets, and
 * Update writes the new prices. For an item, the rows are every customer's price of that item and
 * the new price is the item's new selling price, as the price update gives it. For a customer
 * discount, the rows are that customer's prices of the items of the discount's item class, and the
 * new price is the item's selling price less the discount ("10+5" takes 10% and then 5%).
 */
public class UpdatePricePanel extends JPanel {

    private final Item item;
    private final Customerdiscount customerDiscount;
    private final EntityManager entityManager;
    private final BaseDialog dialog;
    private final List<Customeritem> customerItemList = new ArrayList<>();
    private final List<Double> newPriceList = new ArrayList<>();

    /**
     * Either item or customerDiscount is given, the other is null. The two flags are not read: both
     * callers pass false. Rows are read, and Update writes, through entityManager; when that
     * manager already has a transaction open, the caller commits it, otherwise Update commits its
     * own. Update and Cancel close the dialog the panel is hosted in.
     */
    public UpdatePricePanel(Item item, boolean flag1, boolean flag2, Customerdiscount customerDiscount,
            EntityManager entityManager, BaseDialog dialog) {
        this.item = item;
        this.customerDiscount = customerDiscount;
        this.entityManager = entityManager;
        this.dialog = dialog;
        initComponents();
        loadData();
    }

    private void loadData() {
        Query query;
        if (item != null) {
            messageLabel.setText("Item " + item.getItemCode() + " " + item.getItemSpecs() + ": selling price "
                    + item.getSellingPrice() + " to " + item.getNewSellingPrice());
            query = entityManager.createQuery("SELECT c FROM Customeritem c WHERE c.itemCode = :item ORDER BY c.customerCode.customerName");
            query.setParameter("item", item);
        } else {
            Customer customer = customerDiscount.getCustomerCode();
            messageLabel.setText("Customer " + customer.getCustomerName() + ", item class "
                    + customerDiscount.getItemsubCode() + ": discount " + customerDiscount.getDiscount());
            // The discount may belong to another entity manager, so its customer and item class are
            // passed by code.
            query = entityManager.createQuery("SELECT c FROM Customeritem c WHERE c.customerCode.customerCode = :customer"
                    + " AND c.itemCode.itemSubCode.itemSubCode = :itemsub ORDER BY c.itemCode.itemCode");
            query.setParameter("customer", customer.getCustomerCode());
            query.setParameter("itemsub", customerDiscount.getItemsubCode() == null ? null
                    : customerDiscount.getItemsubCode().getItemSubCode());
        }
        DefaultTableModel model = (DefaultTableModel) priceTable.getModel();
        for (Customeritem customerItem : (List<Customeritem>) query.getResultList()) {
            Item rowItem = customerItem.getItemCode();
            Double newPrice = item != null ? item.getNewSellingPrice()
                    : Receiving.lessDiscount(rowItem.getSellingPrice(), customerDiscount.getDiscount());
            customerItemList.add(customerItem);
            newPriceList.add(newPrice);
            model.addRow(new Object[]{customerItem.getCustomerCode().getCustomerName(), rowItem.getItemCode(),
                rowItem.getItemSpecs(), customerItem.getPrice(), newPrice});
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        messageLabel = new JLabel();
        jScrollPane1 = new JScrollPane();
        priceTable = new JTable();
        updateButton = new JButton();
        cancelButton = new JButton();

        messageLabel.setName("messageLabel"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        priceTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Customer", "Item Code", "Description", "Price", "New Price"
            }
        ) {
            Class[] types = new Class [] {
                String.class, String.class, String.class, Double.class, Double.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        priceTable.setName("priceTable"); // NOI18N
        jScrollPane1.setViewportView(priceTable);
        if (priceTable.getColumnModel().getColumnCount() > 0) {
            priceTable.getColumnModel().getColumn(0).setPreferredWidth(150);
            priceTable.getColumnModel().getColumn(2).setPreferredWidth(200);
            priceTable.getColumnModel().getColumn(3).setCellRenderer(new renderer.AmountRenderer());
            priceTable.getColumnModel().getColumn(4).setCellRenderer(new renderer.AmountRenderer());
        }

        updateButton.setMnemonic('U');
        updateButton.setText("Update");
        updateButton.setName("updateButton"); // NOI18N
        updateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(messageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(updateButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(updateButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Writes each listed row's new price, then closes the dialog.
     */
    private void updateButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_updateButtonActionPerformed
        boolean begun = !entityManager.getTransaction().isActive();
        if (begun) {
            entityManager.getTransaction().begin();
        }
        for (int i = 0; i < customerItemList.size(); i++) {
            Customeritem customerItem = customerItemList.get(i);
            customerItem.addUpdateListener();
            customerItem.setPrice(newPriceList.get(i));
        }
        if (begun) {
            entityManager.getTransaction().commit();
        }
        dialog.dispose();
    }//GEN-LAST:event_updateButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        dialog.dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton cancelButton;
    private JScrollPane jScrollPane1;
    private JLabel messageLabel;
    private JTable priceTable;
    private JButton updateButton;
    // End of variables declaration//GEN-END:variables
}
