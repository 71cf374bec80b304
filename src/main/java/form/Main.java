/*
 * Runs the program: main logs the user in and then opens this window, whose menu opens every
 * screen. On the event thread, main creates an EntityManager for the persistence unit "PU", shows
 * a modal Login with it, and ends the program if no user comes back. Otherwise it builds this
 * window, whose constructor hides each menu item whose text the user has no right to. Each item's
 * handler creates a new form, choosing its mode through the form's FormFunction where there is
 * one. It passes the form to openForm, which titles it with the item's text and places it in the
 * desktop pane.
 */
package form;

import common.LoginInfo;

import form.master.CustomerMaster;
import form.master.CustomerPriceMaster;
import form.master.RegionMaster;
import form.report.Aging;
import form.report.Deliveries;
import form.report.PendingOrder;
import form.report.Statement;
import form.transaction.ReceivingEntry;

import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.GroupLayout;
import javax.swing.JDesktopPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The start of the program and its main window. main opens the login; once a user is logged in,
 * the window opens with a menu of every screen. Each menu item's text is the title its screen gets
 * and the right it needs: an item is offered only when LoginInfo.hasRights grants that text.
 */
public class Main extends javax.swing.JFrame {

    /**
     * initComponents has to run before the loop, because the loop reads the menu items' texts and
     * those fields stay null until initComponents creates them.
     */
    public Main() {
        initComponents();
        // The array lists all twelve menu items; an item added to a menu must also be added here,
        // or it stays visible whatever the user's rights.
        for (JMenuItem menuItem : new JMenuItem[]{receivingEntryMenuItem, voucherEntryMenuItem,
            expensesEntryMenuItem, customerPriceUpdateMenuItem, customerDiscountUpdateMenuItem,
            localCustomerMasterMenuItem, importedCustomerMasterMenuItem, regionMasterMenuItem,
            agingMenuItem, deliveriesMenuItem, pendingOrdersMenuItem, statementMenuItem}) {
            // The right checked is the item's label itself, so changing a label in initComponents
            // also changes the right that item needs. For example, "Aging" is shown only when
            // hasRights("Aging") is true.
            menuItem.setVisible(LoginInfo.hasRights(menuItem.getText()));
        }
    }

    /**
     * Titles the form after the menu item and shows it on the desktop.
     */
    private void openForm(BaseForm form, JMenuItem menuItem) {
        // The title is taken from the item, so a form's title always matches the menu label and
        // the right that allowed it. Each click builds a new form, so opening the same item twice
        // gives two windows with the same title.
        form.setTitle(menuItem.getText());
        // The form is added to the desktop and made visible before setSelected, so it is already
        // showing on the desktop when it is asked to take the focus.
        desktopPane.add(form);
        form.setVisible(true);
        try {
            form.setSelected(true);
        } catch (PropertyVetoException e) {
            // The form stays open without the focus.
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        desktopPane = new JDesktopPane();
        menuBar = new JMenuBar();
        transactionMenu = new JMenu();
        receivingEntryMenuItem = new JMenuItem();
        voucherEntryMenuItem = new JMenuItem();
        expensesEntryMenuItem = new JMenuItem();
        masterMenu = new JMenu();
        customerPriceUpdateMenuItem = new JMenuItem();
        customerDiscountUpdateMenuItem = new JMenuItem();
        localCustomerMasterMenuItem = new JMenuItem();
        importedCustomerMasterMenuItem = new JMenuItem();
        regionMasterMenuItem = new JMenuItem();
        reportMenu = new JMenu();
        agingMenuItem = new JMenuItem();
        deliveriesMenuItem = new JMenuItem();
        pendingOrdersMenuItem = new JMenuItem();
        statementMenuItem = new JMenuItem();

        // Closing this window ends the whole program, together with every form still open on the
        // desktop.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("ERP");
        // pack at the end of initComponents sizes the window from this preferred size and from the
        // desktop pane's preferred 1400 by 780.
        setPreferredSize(new java.awt.Dimension(1400, 800));

        desktopPane.setName("desktopPane"); // NOI18N

        // Alt+T opens this menu; the Master and Report menus use M and R the same way.
        transactionMenu.setMnemonic('T');
        transactionMenu.setText("Transaction");
        transactionMenu.setName("transactionMenu"); // NOI18N

        receivingEntryMenuItem.setText("Receiving Entry");
        receivingEntryMenuItem.setName("receivingEntryMenuItem"); // NOI18N
        // Each anonymous listener only forwards the event to the matching handler method further
        // down, where the form is built.
        receivingEntryMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivingEntryMenuItemActionPerformed(evt);
            }
        });
        // An item's position in its menu comes from the order of the add calls.
        transactionMenu.add(receivingEntryMenuItem);

        voucherEntryMenuItem.setText("Voucher Entry");
        voucherEntryMenuItem.setName("voucherEntryMenuItem"); // NOI18N
        voucherEntryMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                voucherEntryMenuItemActionPerformed(evt);
            }
        });
        transactionMenu.add(voucherEntryMenuItem);

        expensesEntryMenuItem.setText("Expenses Entry");
        expensesEntryMenuItem.setName("expensesEntryMenuItem"); // NOI18N
        expensesEntryMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expensesEntryMenuItemActionPerformed(evt);
            }
        });
        transactionMenu.add(expensesEntryMenuItem);

        menuBar.add(transactionMenu);

        masterMenu.setMnemonic('M');
        masterMenu.setText("Master");
        masterMenu.setName("masterMenu"); // NOI18N

        customerPriceUpdateMenuItem.setText("Customer Price Update");
        customerPriceUpdateMenuItem.setName("customerPriceUpdateMenuItem"); // NOI18N
        customerPriceUpdateMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerPriceUpdateMenuItemActionPerformed(evt);
            }
        });
        masterMenu.add(customerPriceUpdateMenuItem);

        customerDiscountUpdateMenuItem.setText("Customer Discount Update");
        customerDiscountUpdateMenuItem.setName("customerDiscountUpdateMenuItem"); // NOI18N
        customerDiscountUpdateMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerDiscountUpdateMenuItemActionPerformed(evt);
            }
        });
        masterMenu.add(customerDiscountUpdateMenuItem);

        localCustomerMasterMenuItem.setText("Local Customer Master");
        localCustomerMasterMenuItem.setName("localCustomerMasterMenuItem"); // NOI18N
        localCustomerMasterMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                localCustomerMasterMenuItemActionPerformed(evt);
            }
        });
        masterMenu.add(localCustomerMasterMenuItem);

        importedCustomerMasterMenuItem.setText("Imported Customer Master");
        importedCustomerMasterMenuItem.setName("importedCustomerMasterMenuItem"); // NOI18N
        importedCustomerMasterMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importedCustomerMasterMenuItemActionPerformed(evt);
            }
        });
        masterMenu.add(importedCustomerMasterMenuItem);

        regionMasterMenuItem.setText("Region Master");
        regionMasterMenuItem.setName("regionMasterMenuItem"); // NOI18N
        regionMasterMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                regionMasterMenuItemActionPerformed(evt);
            }
        });
        masterMenu.add(regionMasterMenuItem);

        menuBar.add(masterMenu);

        reportMenu.setMnemonic('R');
        reportMenu.setText("Report");
        reportMenu.setName("reportMenu"); // NOI18N

        agingMenuItem.setText("Aging");
        agingMenuItem.setName("agingMenuItem"); // NOI18N
        agingMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                agingMenuItemActionPerformed(evt);
            }
        });
        reportMenu.add(agingMenuItem);

        deliveriesMenuItem.setText("Deliveries");
        deliveriesMenuItem.setName("deliveriesMenuItem"); // NOI18N
        deliveriesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deliveriesMenuItemActionPerformed(evt);
            }
        });
        reportMenu.add(deliveriesMenuItem);

        pendingOrdersMenuItem.setText("Pending Orders");
        pendingOrdersMenuItem.setName("pendingOrdersMenuItem"); // NOI18N
        pendingOrdersMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pendingOrdersMenuItemActionPerformed(evt);
            }
        });
        reportMenu.add(pendingOrdersMenuItem);

        statementMenuItem.setText("Statement");
        statementMenuItem.setName("statementMenuItem"); // NOI18N
        statementMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                statementMenuItemActionPerformed(evt);
            }
        });
        reportMenu.add(statementMenuItem);

        menuBar.add(reportMenu);

        // Set as the frame's menu bar, so the menus sit above the content pane instead of taking
        // space in the layout below.
        setJMenuBar(menuBar);

        // The content pane holds only the desktop pane. Its maximum of Short.MAX_VALUE in both
        // directions lets it grow with the window.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(desktopPane, GroupLayout.DEFAULT_SIZE, 1400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(desktopPane, GroupLayout.DEFAULT_SIZE, 780, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void receivingEntryMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_receivingEntryMenuItemActionPerformed
        // Receiving, Voucher and Expenses entry are all the same ReceivingEntry class; only the
        // FormFunction passed here sets which kind of entry it handles.
        openForm(new ReceivingEntry(ReceivingEntry.FormFunction.Receiving), receivingEntryMenuItem);
    }//GEN-LAST:event_receivingEntryMenuItemActionPerformed

    private void voucherEntryMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_voucherEntryMenuItemActionPerformed
        openForm(new ReceivingEntry(ReceivingEntry.FormFunction.Voucher), voucherEntryMenuItem);
    }//GEN-LAST:event_voucherEntryMenuItemActionPerformed

    private void expensesEntryMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_expensesEntryMenuItemActionPerformed
        openForm(new ReceivingEntry(ReceivingEntry.FormFunction.Expenses), expensesEntryMenuItem);
    }//GEN-LAST:event_expensesEntryMenuItemActionPerformed

    private void customerPriceUpdateMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_customerPriceUpdateMenuItemActionPerformed
        // Price and discount updates share CustomerPriceMaster, with the FormFunction choosing
        // between them.
        openForm(new CustomerPriceMaster(CustomerPriceMaster.FormFunction.PriceUpdate), customerPriceUpdateMenuItem);
    }//GEN-LAST:event_customerPriceUpdateMenuItemActionPerformed

    private void customerDiscountUpdateMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_customerDiscountUpdateMenuItemActionPerformed
        openForm(new CustomerPriceMaster(CustomerPriceMaster.FormFunction.DiscountUpdate), customerDiscountUpdateMenuItem);
    }//GEN-LAST:event_customerDiscountUpdateMenuItemActionPerformed

    private void localCustomerMasterMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_localCustomerMasterMenuItemActionPerformed
        // With LocalCustomer, CustomerMaster lists customers of type 'L' and gives new customers
        // that type; ImportedCustomer below uses 'I'.
        openForm(new CustomerMaster(CustomerMaster.FormFunction.LocalCustomer), localCustomerMasterMenuItem);
    }//GEN-LAST:event_localCustomerMasterMenuItemActionPerformed

    private void importedCustomerMasterMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_importedCustomerMasterMenuItemActionPerformed
        openForm(new CustomerMaster(CustomerMaster.FormFunction.ImportedCustomer), importedCustomerMasterMenuItem);
    }//GEN-LAST:event_importedCustomerMasterMenuItemActionPerformed

    private void regionMasterMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_regionMasterMenuItemActionPerformed
        // Region Master and the four reports have a single mode, so their forms take no
        // FormFunction.
        openForm(new RegionMaster(), regionMasterMenuItem);
    }//GEN-LAST:event_regionMasterMenuItemActionPerformed

    private void agingMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_agingMenuItemActionPerformed
        openForm(new Aging(), agingMenuItem);
    }//GEN-LAST:event_agingMenuItemActionPerformed

    private void deliveriesMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deliveriesMenuItemActionPerformed
        openForm(new Deliveries(), deliveriesMenuItem);
    }//GEN-LAST:event_deliveriesMenuItemActionPerformed

    private void pendingOrdersMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pendingOrdersMenuItemActionPerformed
        openForm(new PendingOrder(), pendingOrdersMenuItem);
    }//GEN-LAST:event_pendingOrdersMenuItemActionPerformed

    private void statementMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_statementMenuItemActionPerformed
        openForm(new Statement(), statementMenuItem);
    }//GEN-LAST:event_statementMenuItemActionPerformed

    /**
     * Opens the login on the unit PU; closing it without a login ends the program.
     */
    public static void main(String args[]) {
        // invokeLater runs the login and the window on the Swing event thread rather than on the
        // main thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // This EntityManager goes only to the login; forms get their own, as BaseMaster
                // creates one in initComponents.
                EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
                // The dialog is modal, so setVisible below blocks until the login dialog closes,
                // and only then is getUser checked.
                Login login = new Login(null, true, entityManager);
                login.setVisible(true);
                // A null user means the dialog was closed without a successful login, so the
                // program exits before the main window is built.
                if (login.getUser() == null) {
                    System.exit(0);
                }
                // The window is built only after the login has finished, so the rights check in
                // its constructor runs after the login.
                new Main().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JMenuItem agingMenuItem;
    private JMenuItem customerDiscountUpdateMenuItem;
    private JMenuItem customerPriceUpdateMenuItem;
    private JMenuItem deliveriesMenuItem;
    /**
     * Parent of every form that openForm opens; forms are added and never removed here.
     */
    private JDesktopPane desktopPane;
    private JMenuItem expensesEntryMenuItem;
    private JMenuItem importedCustomerMasterMenuItem;
    private JMenuItem localCustomerMasterMenuItem;
    private JMenu masterMenu;
    private JMenuBar menuBar;
    private JMenuItem pendingOrdersMenuItem;
    private JMenuItem receivingEntryMenuItem;
    private JMenuItem regionMasterMenuItem;
    private JMenu reportMenu;
    private JMenuItem statementMenuItem;
    private JMenu transactionMenu;
    private JMenuItem voucherEntryMenuItem;
    // End of variables declaration//GEN-END:variables
}
