/*
 * Builds a Swing report window that lists delivery lines, totals them, and passes them to
 * printable reports. The constructor lays out the components, hands the result table and entity
 * manager to the base report, and presets a six-month delivery-date range. Load assembles one SQL
 * string from the filter fields, loads the rows into resultTable, then hides or narrows columns
 * and recomputes the totals. Every report button except Deliveries By Shipment prints whatever the
 * last Load left in the table model. Deliveries By Shipment reads the filter fields directly and
 * uses the shared entity manager.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import control.ResultSetTable;

import entity.Customer;
import entity.Item;
import entity.Itemgroup;
import entity.Itemsub;

import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRException;

import renderer.CurrencyRenderer;
import renderer.QuantityRenderer;

public class Deliveries extends BaseReport {
    
    /**
     * Shows the sum of the Amount column, formatted by initComponents with two fixed decimals.
     */
    private JFormattedTextField amountField;
    private JButton copyButton;
    /**
     * Customer lookup; once an entity is selected, Load and Deliveries By Shipment filter on its
     * customer code.
     */
    private BaseLookup customerCodeField;
    private JButton dailyReportButtton;
    private JButton deliveredOrderButton;
    private JButton deliveriesByShipmentButton;
    private JButton deliveryWithWaybillButton;
    /**
     * Created from persistence unit "PU" in initComponents; null only in a design-time
     * environment. Shared with the base report and passed to the shipment summary report.
     */
    private EntityManager entityManager;
    private JDateChooser fromDateField;
    /**
     * Hidden by the constructor, but its handler is still wired.
     */
    private JButton itemAgentButton;
    private BaseLookup itemCodeField;
    /**
     * Looks up Itemsub entities (labeled Item Class); Load filters item.ItemsubCode on the
     * selected one.
     */
    private BaseLookup itemDescField;
    private BaseLookup itemGroupCodeField;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    /**
     * Shows the sum of the Dispatched column, formatted by initComponents with up to two decimals.
     */
    private JFormattedTextField quantityField;
    /**
     * Holds the rows of the last Load. Its model is what most report buttons print, and its
     * visible columns are what refreshTotal sums.
     */
    private ResultSetTable resultTable;
    /**
     * Shipment date bounds start empty, so ShipDate is not filtered until the user picks a date.
     */
    private JDateChooser shipmentFromDateField;
    private JDateChooser shipmentToDateField;
    /**
     * Holds the entries "All", "Posted" and "Pending"; Load matches these exact strings to choose
     * a status condition.
     */
    private JComboBox statusField;
    private JButton summaryOfDeliveriesButton;
    private JDateChooser toDateField;
   
    /**
     * Components must exist before the base class is given the table and entity manager, so
     * initComponents runs first.
     */
    public Deliveries() {
        initComponents();
        this.setBaseTable(resultTable);
        this.setBaseEntityManager(entityManager);
        // The two Calendars set only the default delivery-date range; neither is kept.
        Calendar date = Calendar.getInstance();
        Calendar dateTo = Calendar.getInstance();
        date.setTime(new java.util.Date());
        // Steps back six calendar months. If the earlier month is shorter, Calendar clamps the
        // day, so a 31st becomes that month's last day.
        date.add(Calendar.MONTH, -6);
        fromDateField.setDate(date.getTime());
        
        dateTo.setTime(new java.util.Date());
        // Adding zero days leaves the date unchanged, so the upper bound defaults to the current
        // date and time.
        dateTo.add(Calendar.DATE, 0);
        toDateField.setDate(dateTo.getTime());
        
        // Only the delivery-date choosers get the base field properties; the shipment choosers
        // keep only their defaults from initComponents.
        this.setFieldProperties(fromDateField);
        this.setFieldProperties(toDateField);
       
        itemAgentButton.setVisible(false);
    }
    
    /**
     * Walks every row and adds view column 12 (Dispatched) and view column 16 (Amount). These
     * positions hold only after Load has removed its columns. JTable.getValueAt maps view rows and
     * columns to the model, so sorting by a header does not change the totals. With no rows, both
     * fields show 0.
     */
    private void refreshTotal() {
        double quantity = 0.0;
        double amount = 0.0;
        if (resultTable.getRowCount() > 0) {
            for (int i = 0; i < resultTable.getRowCount(); i++) {
                // Each cell must hold a Double. Another type throws ClassCastException, and a null
                // throws NullPointerException on unboxing, which stops the totals part-way.
                quantity += (Double)resultTable.getValueAt(i, 12);
                amount += (Double)resultTable.getValueAt(i, 16);
            }
        }
        quantityField.setValue(quantity);
        amountField.setValue(amount);
    }
    
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Each form builds its own EntityManagerFactory. At design time no factory is created and
        // the field stays null.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        jScrollPane1 = new javax.swing.JScrollPane();
        resultTable = new control.ResultSetTable();
        copyButton = new javax.swing.JButton();
        loadButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        fromDateField = new com.toedter.calendar.JDateChooser();
        toDateField = new com.toedter.calendar.JDateChooser();
        statusField = new javax.swing.JComboBox<>();
        jLabel4 = new javax.swing.JLabel();
        customerCodeField = new lookup.BaseLookup();
        jLabel3 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        itemGroupCodeField = new lookup.BaseLookup();
        jLabel6 = new javax.swing.JLabel();
        itemCodeField = new lookup.BaseLookup();
        amountField = new javax.swing.JFormattedTextField();
        jLabel7 = new javax.swing.JLabel();
        dailyReportButtton = new javax.swing.JButton();
        quantityField = new javax.swing.JFormattedTextField();
        jLabel8 = new javax.swing.JLabel();
        deliveryWithWaybillButton = new javax.swing.JButton();
        deliveredOrderButton = new javax.swing.JButton();
        itemAgentButton = new javax.swing.JButton();
        jLabel9 = new javax.swing.JLabel();
        itemDescField = new lookup.BaseLookup();
        summaryOfDeliveriesButton = new javax.swing.JButton();
        deliveriesByShipmentButton = new javax.swing.JButton();
        shipmentFromDateField = new com.toedter.calendar.JDateChooser();
        shipmentToDateField = new com.toedter.calendar.JDateChooser();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();

        // Sets the window's initial requested size; pack() at the end sizes it from the layout.
        setPreferredSize(new java.awt.Dimension(1367, 651));

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Lets users sort by clicking a header. refreshTotal stays correct because getValueAt
        // converts row indexes.
        resultTable.setAutoCreateRowSorter(true);
        // The table starts with no rows or columns; loadResultSet replaces this model on each
        // Load.
        resultTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        copyButton.setMnemonic('C');
        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N
        loadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        jLabel1.setText("Delivery Date From:");
        jLabel1.setName("jLabel1"); // NOI18N

        // dateFormat controls how each date chooser displays its date. Load formats dates
        // separately as yyyy-MM-dd for SQL.
        fromDateField.setDateFormatString(dateFormat);
        fromDateField.setName("fromDateField"); // NOI18N

        toDateField.setDateFormatString(dateFormat);
        toDateField.setName("toDateField"); // NOI18N

        // These strings are compared literally in loadButtonActionPerformed. Renaming one without
        // changing the comparison silently turns it into "All".
        statusField.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "All", "Posted", "Pending" }));
        statusField.setName("statusField"); // NOI18N

        jLabel4.setText("Status:");
        jLabel4.setName("jLabel4"); // NOI18N

        // The customer lookup gets a single-space filter, so it adds no SQL condition text of its
        // own.
        customerCodeField.setFilter(" ");
        customerCodeField.setLookupType(lookup.BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        jLabel3.setText("Customer:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel2.setText("To:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel5.setText("Item Name:");
        jLabel5.setName("jLabel5"); // NOI18N

        // The group lookup offers only item groups whose SeriesCode starts with '0'.
        itemGroupCodeField.setFilter("AND itemgroup.SeriesCode LIKE '0%'");
        itemGroupCodeField.setLookupType(lookup.BaseLookup.LookupType.Itemgroup);
        itemGroupCodeField.setName("itemGroupCodeField"); // NOI18N

        jLabel6.setText("Item Group:");
        jLabel6.setName("jLabel6"); // NOI18N

        // Item lookups offer only item codes starting with '0'. The item class lookup (itemDescField)
        // uses this same item condition.
        itemCodeField.setFilter("AND item.ItemCode LIKE '0%'");
        itemCodeField.setLookupType(lookup.BaseLookup.LookupType.Item);
        itemCodeField.setName("itemCodeField"); // NOI18N

        // Always shows two decimals and thousands separators, so 1234.5 displays as 1,234.50.
        amountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        amountField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        amountField.setName("amountField"); // NOI18N

        jLabel7.setText("Total Amount:");
        jLabel7.setName("jLabel7"); // NOI18N

        dailyReportButtton.setText("Daily Reports");
        dailyReportButtton.setName("dailyReportButtton"); // NOI18N
        dailyReportButtton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dailyReportButttonActionPerformed(evt);
            }
        });

        // Shows at most two decimals and drops trailing zeros, so 1234.5 displays as 1,234.5 and
        // 12.0 as 12.
        quantityField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.##"))));
        quantityField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        quantityField.setName("quantityField"); // NOI18N

        jLabel8.setText("Quantity:");
        jLabel8.setName("jLabel8"); // NOI18N

        deliveryWithWaybillButton.setText("Delivery w/ WayBill");
        deliveryWithWaybillButton.setName("deliveryWithWaybillButton"); // NOI18N
        deliveryWithWaybillButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deliveryWithWaybillButtonActionPerformed(evt);
            }
        });

        deliveredOrderButton.setText("Delivered Order");
        deliveredOrderButton.setName("deliveredOrderButton"); // NOI18N
        deliveredOrderButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deliveredOrderButtonActionPerformed(evt);
            }
        });

        itemAgentButton.setText("Item / Agent");
        itemAgentButton.setName("itemAgentButton"); // NOI18N
        itemAgentButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemAgentButtonActionPerformed(evt);
            }
        });

        jLabel9.setText("Item Class:");
        jLabel9.setName("jLabel9"); // NOI18N

        itemDescField.setFilter("AND item.ItemCode LIKE '0%'");
        itemDescField.setLookupType(lookup.BaseLookup.LookupType.Itemsub);
        itemDescField.setName("itemDescField"); // NOI18N

        summaryOfDeliveriesButton.setText("Summary of Deliveries");
        summaryOfDeliveriesButton.setName("summaryOfDeliveriesButton"); // NOI18N
        summaryOfDeliveriesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                summaryOfDeliveriesButtonActionPerformed(evt);
            }
        });

        deliveriesByShipmentButton.setText("Deliveries By Shipment");
        deliveriesByShipmentButton.setName("deliveriesByShipmentButton"); // NOI18N
        deliveriesByShipmentButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deliveriesByShipmentButtonActionPerformed(evt);
            }
        });

        shipmentFromDateField.setDateFormatString(dateFormat);
        shipmentFromDateField.setName("shipmentFromDateField"); // NOI18N

        shipmentToDateField.setDateFormatString(dateFormat);
        shipmentToDateField.setName("shipmentToDateField"); // NOI18N

        jLabel10.setText("Shipment Date From:");
        jLabel10.setName("jLabel10"); // NOI18N

        jLabel11.setText("To:");
        jLabel11.setName("jLabel11"); // NOI18N

        // The filter fields form one column and the status and date choosers another. The button
        // row, the scrolling table and the two totals sit below them.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel8)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(quantityField, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(22, 22, 22)
                .addComponent(jLabel7)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountField, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(loadButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(copyButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dailyReportButtton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(itemAgentButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deliveryWithWaybillButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deliveredOrderButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(summaryOfDeliveriesButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deliveriesByShipmentButton)
                        .addGap(0, 451, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane1)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addGap(7, 7, 7)
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                            .addComponent(jLabel3)
                                            .addComponent(jLabel6)
                                            .addComponent(jLabel5)
                                            .addComponent(jLabel9))
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(customerCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(itemCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 938, Short.MAX_VALUE)
                                            .addComponent(itemDescField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(itemGroupCodeField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 938, Short.MAX_VALUE))
                                        .addGap(30, 30, 30)
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                            .addComponent(jLabel4)
                                            .addComponent(jLabel1)
                                            .addComponent(jLabel2)
                                            .addComponent(jLabel10)))
                                    .addGroup(layout.createSequentialGroup()
                                        .addGap(0, 0, Short.MAX_VALUE)
                                        .addComponent(jLabel11)))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(shipmentFromDateField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(shipmentToDateField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(statusField, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(fromDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(toDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(customerCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(statusField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel4)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(itemGroupCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(fromDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(itemDescField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9)
                    .addComponent(toDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel5)
                        .addComponent(itemCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(shipmentFromDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel11)
                    .addComponent(shipmentToDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(loadButton)
                    .addComponent(copyButton)
                    .addComponent(dailyReportButtton)
                    .addComponent(deliveryWithWaybillButton)
                    .addComponent(deliveredOrderButton)
                    .addComponent(itemAgentButton)
                    .addComponent(summaryOfDeliveriesButton)
                    .addComponent(deliveriesByShipmentButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(amountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7)
                    .addComponent(quantityField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addContainerGap())
        );

        // Each linkSize call gives a label and its field the same height so their rows line up.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel4, statusField});

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {itemCodeField, jLabel5});

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {itemGroupCodeField, jLabel6});

        // Sizes the window from the layout's preferred sizes.
        pack();
    }

    /**
     * Copying is done entirely by the base report's copyToClipboard.
     */
    private void copyButtonActionPerformed(java.awt.event.ActionEvent evt) {                                           
        copyToClipboard();
    }                                          

    private void loadButtonActionPerformed(java.awt.event.ActionEvent evt) {                                           
        // Builds one SQL string in three parts: a fixed select list, filters appended for each
        // filled field, then grouping and ordering. The select-list order fixes the column indexes
        // used below and in refreshTotal.
        StringBuilder sb = new StringBuilder();
        // Model column order is 0 System #, 1 INV #, 2 SONo, 3 C/O, 4 Customer, 5 Region, 6
        // Channel, 7 Delivery Date, 8 Agent, 9 Brand, 10 Description, 11 Item Class, 12
        // Dispatched, 13 Delivered Qty, 14 BuyUnit, 15 Price, 16 Net Price, 17 Amount. After these
        // come 18 WaybillNo through 25 PrintName, then 26 Balance, 27 Discount and 28 currency.
        sb.append("   SELECT withdrawal.WithdrawalNo 'System #' ");
        sb.append("         ,withdrawalsummary.DocumentNo 'INV #' ");
        sb.append("         ,withdrawal.SONo 'SONo' ");
        // Correlated on the outer withdrawalsummary.WithdrawalNo. It joins the summary whose
        // WithdrawalNo equals a line's SONo and concatenates that summary's distinct PONo values
        // into one cell.
        sb.append("         ,(SELECT group_concat(DISTINCT w2.PONo,'') FROM withdrawal JOIN withdrawalsummary w1 ON w1.WithdrawalNo = withdrawal.WithdrawalNo JOIN withdrawalsummary w2 ON w2.WithdrawalNo = withdrawal.SONo WHERE withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo GROup BY withdrawal.WithdrawalNO) 'C/O' ");
        sb.append("         ,CustomerName 'Customer' ");
        sb.append("         ,CustomerRemarks 'Region' ");
        sb.append("         ,Channel ");
        sb.append("         ,DocumentDate 'Delivery Date' ");
        sb.append("         ,SalesmanName 'Agent' ");
        sb.append("         ,ItemGroupDesc 'Brand' ");
        sb.append("         ,ItemSpecs 'Description' ");
        sb.append("         ,ItemsubCode 'Item Class' ");
        // Dispatched and Amount are summed over all lines of the same withdrawal and item, because
        // of the GROUP BY below.
        sb.append("         ,SUM(ReleasedQuantity) 'Dispatched' ");
        // Reads DeliveredQuantity from the withdrawal row whose WithdrawalID matches this line's
        // TempID.
        sb.append("         ,(SELECT DeliveredQuantity FROM withdrawal w WHERE w.WithdrawalID = withdrawal.TempID) 'Delivered Qty' ");
        sb.append("         ,BuyUnit ");
        sb.append("         ,withdrawal.Price 'Price' ");
        sb.append("         ,withdrawal.Net 'Net Price' ");
        sb.append("         ,SUM(withdrawal.Amount) AS 'Amount' ");
        sb.append("         ,WaybillNo 'WaybillNo' ");
        sb.append("         ,VoyageNo 'VoyageNo' ");
        sb.append("         ,VanNo 'VanNo' ");
        sb.append("         ,Forwarder 'Forwarder' ");
        sb.append("         ,Bale2 'Bale2' ");
        sb.append("         ,Vessel 'Vessel' ");
        sb.append("         ,ShipDate 'Date' ");
        sb.append("         ,PrintName 'PrintName' ");
        // Balance is that same TempID row's released quantity minus its delivered quantity.
        sb.append("         ,(SELECT w1.ReleasedQuantity - w1.DeliveredQuantity FROM withdrawal w1 WHERE w1.WithdrawalID = withdrawal.TempID) 'Balance' ");  
        sb.append("         ,withdrawal.Discount ");
        sb.append("         ,withdrawalsummary.currency ");
        // The salesman join is a LEFT JOIN, so lines without a salesman still appear with an empty
        // Agent. All other joins are inner joins, so a line drops out if its item, item group,
        // customer or site is missing.
        sb.append("     FROM withdrawal");
        sb.append("     JOIN withdrawalsummary");
        sb.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        sb.append("     JOIN item");
        sb.append("       ON item.ItemCode = withdrawal.ItemCode ");
        sb.append("     JOIN itemgroup ");
        sb.append("       ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        sb.append("     JOIN customer");
        sb.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        sb.append("     JOIN site");
        sb.append("       ON site.SiteCode = withdrawalsummary.SiteCode ");
        sb.append("LEFT JOIN salesman ");
        sb.append("       ON salesman.SalesmanCode = withdrawalsummary.SalesmanCode ");
        // Only summaries of type 'DRT' are listed, and status 'C' is excluded whatever the status
        // choice.
        sb.append("    WHERE withdrawalsummary.TypeCode = 'DRT' ");
        sb.append("     AND withdrawalsummary.Status != 'C' ");
        
        // "Posted" narrows to status 'A' and "Pending" to 'N'. "All" adds nothing, leaving every
        // status except 'C'.
        if (statusField.getSelectedItem().equals("Posted")) {
            sb.append("  AND withdrawalsummary.Status = 'A' ");
        } else if (statusField.getSelectedItem().equals("Pending")) {
            sb.append("  AND withdrawalsummary.Status = 'N' ");
        }
        
        if (customerCodeField.getEntity() != null) {
            // Single quotes in the customer code are doubled so they stay inside the SQL literal;
            // a code A'B is sent as 'A''B'.
            sb.append("  AND withdrawalsummary.CustomerCode = '").append(((Customer)customerCodeField.getEntity()).getCustomerCode().replaceAll("'", "''")).append("' ");
        }
        
        // Each date bound is formatted as yyyy-MM-dd and compared with DATE() of the column, so
        // the time of day is ignored and both bounds are inclusive. With from and to on the same
        // day, every line dated that day matches. An empty chooser adds no bound.
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
        
        if (fromDateField.getDate() != null) {
            sb.append("  AND DATE(DocumentDate) >= '").append(yyyyMMdd.format(fromDateField.getDate())).append("' ");
        }
        if (toDateField.getDate() != null) {
            sb.append("  AND DATE(DocumentDate) <= '").append(yyyyMMdd.format(toDateField.getDate())).append("' ");
        }
        if (shipmentFromDateField.getDate() != null) {
            sb.append("  AND DATE(ShipDate) >= '").append(yyyyMMdd.format(shipmentFromDateField.getDate())).append("' ");
        }
        if (shipmentToDateField.getDate() != null) {
            sb.append("  AND DATE(ShipDate) <= '").append(yyyyMMdd.format(shipmentToDateField.getDate())).append("' ");
        }
        
        // Item group, item class and item code filters stack, so choosing several narrows to lines
        // that match all of them.
        if (itemGroupCodeField.getEntity() != null) {
            sb.append("  AND item.ItemGroupCode = '").append(((Itemgroup)itemGroupCodeField.getEntity()).getItemGroupCode()).append("' ");
        }
        if (itemDescField.getEntity() != null) {
            sb.append("  AND item.ItemsubCode = '").append(((Itemsub)itemDescField.getEntity()).getItemSubCode()).append("' ");
        }
        if (itemCodeField.getEntity() != null) {
            sb.append("  AND item.ItemCode = '").append(((Item)itemCodeField.getEntity()).getItemCode()).append("' ");
        }
         
        // Produces one row per item per withdrawal, summing Dispatched and Amount across that
        // pair's lines. Rows are ordered by item class, then withdrawal number.
        sb.append(" GROUP BY withdrawal.WithdrawalNo, item.ItemCode ");
        sb.append(" ORDER BY ItemsubCode, withdrawal.WithdrawalNo  ");
        
        // Renderers are attached while view and model indexes still match. The TableColumn objects
        // keep their renderers when earlier columns are removed.
        resultTable.loadResultSet(getResultSet(sb.toString()));
        // Per the select list, 7 is Delivery Date, 12 Dispatched, 15 Price, 16 Net Price and 17
        // Amount.
        resultTable.getColumnModel().getColumn(7).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(12).setCellRenderer(new QuantityRenderer());
        resultTable.getColumnModel().getColumn(15).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(16).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(17).setCellRenderer(new CurrencyRenderer(17));
        // Removing from the column model only hides a column; the table model keeps all 29 columns
        // for the reports. Each removal shifts later view indexes down by one. The list therefore
        // goes: 13 removes Delivered Qty, 18 VoyageNo, 19 Forwarder and 20 Vessel.
        resultTable.getColumnModel().removeColumn(resultTable.getColumnModel().getColumn(13));
        resultTable.getColumnModel().removeColumn(resultTable.getColumnModel().getColumn(18));
        resultTable.getColumnModel().removeColumn(resultTable.getColumnModel().getColumn(19));
        resultTable.getColumnModel().removeColumn(resultTable.getColumnModel().getColumn(20));
        // The seven removals at index 17 then take out WaybillNo, VanNo, Bale2, Date, PrintName,
        // Balance and Discount in turn.
        resultTable.getColumnModel().removeColumn(resultTable.getColumnModel().getColumn(17));
        resultTable.getColumnModel().removeColumn(resultTable.getColumnModel().getColumn(17));
        resultTable.getColumnModel().removeColumn(resultTable.getColumnModel().getColumn(17));
        resultTable.getColumnModel().removeColumn(resultTable.getColumnModel().getColumn(17));
        resultTable.getColumnModel().removeColumn(resultTable.getColumnModel().getColumn(17));
        resultTable.getColumnModel().removeColumn(resultTable.getColumnModel().getColumn(17));
        resultTable.getColumnModel().removeColumn(resultTable.getColumnModel().getColumn(17));
        // After the removals, view 17 is currency. Zero minimum and maximum width keep it in the
        // view but invisible. The visible Amount now sits at view 16, where refreshTotal reads it.
        resultTable.getColumnModel().getColumn(17).setMinWidth(0);
        resultTable.getColumnModel().getColumn(17).setMaxWidth(0);

        // Recomputes the totals from the rows just loaded, so both fields match the current
        // filters.
        refreshTotal();
    } 
    
    private void dailyReportButttonActionPerformed(ActionEvent evt) {                                                   
        // Reports are stamped with the logged-in user as "LastName, FirstName".
        String user = LoginInfo.getUser().getLastName() + ", " + LoginInfo.getUser().getFirstName();
        try {           
            // Receives the full table model, including the columns hidden from view. It prints
            // whatever the last Load produced, or an empty model if Load has not run.
            ReportLoader.showDailyDelivery(user, resultTable.getModel());
        } catch (Exception ex) {
            // Any failure, including report errors, is shown as a dialog with the exception's
            // message; the form stays open.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }       

    private void deliveryWithWaybillButtonActionPerformed(ActionEvent evt) {                                                         
        String user = LoginInfo.getUser().getLastName() + ", " + LoginInfo.getUser().getFirstName();
        try {
            ReportLoader.showDeliveryWaybill(user, resultTable.getModel());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }                                                    

    private void deliveredOrderButtonActionPerformed(ActionEvent evt) {                                                     
        String user = LoginInfo.getUser().getLastName() + ", " + LoginInfo.getUser().getFirstName();
        try {
            // This button is labeled Delivered Order but calls showCustomerGPM with the same user
            // and model arguments.
            ReportLoader.showCustomerGPM(user, resultTable.getModel());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }                                                    

    private void itemAgentButtonActionPerformed(ActionEvent evt) {                                                  
        try {
            // Unlike the other report buttons, it passes no user name and catches only
            // JRException.
            ReportLoader.loadReport("AgentItemVolume", resultTable.getModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }                                                 

    private void summaryOfDeliveriesButtonActionPerformed(ActionEvent evt) {                                                          
        String user = LoginInfo.getUser().getLastName() + ", " + LoginInfo.getUser().getFirstName();
        try {
            ReportLoader.showDeliverySummary(user, resultTable.getModel());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }                                                         

    private void deliveriesByShipmentButtonActionPerformed(ActionEvent evt) {                                                           
        String user = LoginInfo.getUser().getLastName() + ", " + LoginInfo.getUser().getFirstName();
        try {
            // Does not use the loaded table. It passes customer, item group and item codes, the
            // shipment dates and the entity manager, so the report must run its own query. Item
            // class, status and delivery dates are not passed, and an empty field is passed as
            // null.
            ReportLoader.showDeliverySummaryByShipment(
                    user, 
                    (customerCodeField.getEntity() == null ? null : ((Customer)customerCodeField.getEntity()).getCustomerCode()), 
                    (itemGroupCodeField.getEntity() == null ? null : ((Itemgroup)itemGroupCodeField.getEntity()).getItemGroupCode()), 
                    (itemCodeField.getEntity() == null ? null : ((Item)itemCodeField.getEntity()).getItemCode()),
                    shipmentFromDateField.getDate(), 
                    shipmentToDateField.getDate(), 
                    entityManager);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }                                                          
    
}
