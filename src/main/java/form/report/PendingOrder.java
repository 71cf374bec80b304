/*
 * Builds a Swing report form that lists order lines of withdrawals with type DR, showing ordered,
 * delivered and balance quantities, filtered by status, customer, item group, item class, item and
 * a delivery-date range. Pressing Load assembles a SQL query from the filter fields, shows its
 * rows in the result table with column renderers, and sums balance and amount into two read-only
 * total fields. The query text without its ORDER BY is kept in the sql field. The three print
 * buttons rerun that text with their own sort order and hand the rows to ReportLoader, so they
 * reflect the filters of the last Load, not the fields as they stand now.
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

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRException;

import renderer.CurrencyRenderer;
import renderer.QuantityRenderer;

/**
 * Relies on members of BaseReport that are used here but not declared here: dateFormat,
 * sqlDateFormat, dateRenderer, amountRenderer, getResultSet, copyToClipboard, setBaseTable,
 * setBaseEntityManager and setFieldProperties.
 */
public class PendingOrder extends BaseReport {
    /**
     * Empty until the first Load, then holds the last loaded query up to and including its GROUP
     * BY clause, with no ORDER BY, so each print handler can append its own sort. While it is
     * still empty, the print handlers skip the query and pass an empty table model to the report.
     */
    String sql = "";
    private JFormattedTextField amountField;
    private JButton copyButton;
    private BaseLookup customerCodeField;
    private JButton customerGPMButton;
    /**
     * Stays null at design time; otherwise it is opened on the persistence unit "PU" when the form
     * is built, and handed to the base class by the constructor.
     */
    private EntityManager entityManager;
    private JDateChooser fromDateField;
    private BaseLookup itemCodeField;
    private JButton itemCustomerButtton;
    private BaseLookup itemDescField;
    private BaseLookup itemGroupCodeField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    /**
     * Filled once during construction with the distinct item descriptions that query1 returns, and
     * empty at design time.
     */
    private List<String> list1;
    private JButton loadButton;
    private JButton printAgentGPM;
    private JFormattedTextField quantityField;
    private Query query1;
    private ResultSetTable resultTable;
    /**
     * The load handler matches the selected entry by its exact text, so renaming an entry in the
     * model silently drops its filter.
     */
    private JComboBox statusField;
    private JDateChooser toDateField;

    public PendingOrder() {
        this.initComponents();
        // Must run after initComponents, because resultTable and entityManager are only created
        // there; calling it earlier would pass null to the base class.
        this.setBaseTable(this.resultTable);
        this.setBaseEntityManager(this.entityManager);
        // default range: the last six months up to today
        Calendar date = Calendar.getInstance();
        Calendar dateTo = Calendar.getInstance();
        date.setTime(new Date());
        // Going back six months from a day the target month lacks lands on that month's last day,
        // for example 31 August gives the end of February.
        date.add(Calendar.MONTH, -6);
        this.fromDateField.setDate(date.getTime());
        dateTo.setTime(new Date());
        // Adding 0 leaves the date unchanged, so the range ends today.
        dateTo.add(Calendar.DATE, 0);
        this.toDateField.setDate(dateTo.getTime());
        // Runs after both dates are set, so the choosers already hold the default range when the
        // base class receives them.
        super.setFieldProperties(this.fromDateField);
        super.setFieldProperties(this.toDateField);
    }

    /**
     * Sums column 12 (Balance) into the quantity total and column 16 (Amount) into the amount
     * total, over every row the table reports. Each of those cells must hold a Double, because a
     * null or another numeric type makes the cast throw. With no rows, both totals are set to 0,
     * so a Load that returns nothing clears the previous totals.
     */
    private void refreshTotal() {
        double quantity = 0.0;
        double amount = 0.0;

        if (this.resultTable.getRowCount() > 0) {
            for (int i = 0; i < this.resultTable.getRowCount(); ++i) {
                // Indexes follow the SELECT order in the load handler: 0 System #, 5 Ordered Date,
                // 10 Ordered Qty, 11 Delivered Qty, 12 Balance, 16 Amount, 19 currency. Adding or
                // removing a selected column before them shifts every index. Two rows with
                // balances 6 and 4 give a quantity of 10.
                quantity += (Double) this.resultTable.getValueAt(i, 12);
                amount += (Double) this.resultTable.getValueAt(i, 16);
            }

        }

        // The field formatters decide the display, for example an amount of 1234.5 shows as
        // 1,234.50.
        this.quantityField.setValue(quantity);
        this.amountField.setValue(amount);
    }

    private void initComponents() {
        // Beans.isDesignTime keeps a GUI builder from opening a database connection or running
        // queries, so at design time entityManager and query1 stay null and list1 is empty.
        this.entityManager = Beans.isDesignTime()
                ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        this.query1 = Beans.isDesignTime() ? null
                : this.entityManager.createQuery("SELECT DISTINCT i.itemDesc FROM Item i");
        // Runs the query right away, so building the form needs a working database connection
        // outside design time.
        this.list1 = Beans.isDesignTime() ? Collections.emptyList() : this.query1.getResultList();
        this.jScrollPane1 = new JScrollPane();
        this.resultTable = new ResultSetTable();
        this.copyButton = new JButton();
        this.loadButton = new JButton();
        this.jLabel1 = new JLabel();
        this.fromDateField = new JDateChooser();
        this.toDateField = new JDateChooser();
        this.statusField = new JComboBox();
        this.jLabel4 = new JLabel();
        this.customerCodeField = new BaseLookup();
        this.jLabel3 = new JLabel();
        this.jLabel2 = new JLabel();
        this.jLabel5 = new JLabel();
        this.itemGroupCodeField = new BaseLookup();
        this.jLabel6 = new JLabel();
        this.itemCodeField = new BaseLookup();
        this.amountField = new JFormattedTextField();
        this.jLabel7 = new JLabel();
        this.itemCustomerButtton = new JButton();
        this.quantityField = new JFormattedTextField();
        this.jLabel8 = new JLabel();
        this.printAgentGPM = new JButton();
        this.customerGPMButton = new JButton();
        this.jLabel9 = new JLabel();
        this.itemDescField = new BaseLookup();

        this.setPreferredSize(new Dimension(1368, 651));

        this.jScrollPane1.setName("jScrollPane1");

        this.resultTable.setAutoCreateRowSorter(true);
        // Starts with no rows and no columns, so column lookups by index only work after a Load
        // has filled the model.
        this.resultTable.setModel(
                new DefaultTableModel(new Object[0][],
                        new String[0]));
        this.resultTable.setName("resultTable");
        this.jScrollPane1.setViewportView(this.resultTable);

        this.copyButton.setMnemonic('C');
        this.copyButton.setText("Copy");
        this.copyButton.setName("copyButton");
        this.copyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                PendingOrder.this.copyButtonActionPerformed(evt);
            }
        });

        this.loadButton.setMnemonic('L');
        this.loadButton.setText("Load");
        this.loadButton.setName("loadButton");
        this.loadButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                PendingOrder.this.loadButtonActionPerformed(evt);
            }
        });

        this.jLabel1.setText("Date From:");
        this.jLabel1.setName("jLabel1");

        this.fromDateField.setDateFormatString(
                this.dateFormat);
        this.fromDateField.setName("fromDateField");

        this.toDateField.setDateFormatString(
                this.dateFormat);
        this.toDateField.setName("toDateField");

        // "All" adds no status condition in the load handler; the other three each map to their
        // own WHERE fragment.
        this.statusField.setModel(new DefaultComboBoxModel(new String[]{"Pending", "Delivered", "Cancel", "All"}));
        this.statusField.setName("statusField");

        this.jLabel4.setText("Status:");
        this.jLabel4.setName("jLabel4");

        // Each lookup receives a filter string and a lookup type; the item-related filters below
        // are SQL fragments that begin with AND.
        this.customerCodeField.setFilter(" ");
        this.customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        this.customerCodeField.setName("customerCodeField");

        this.jLabel3.setText("Customer:");
        this.jLabel3.setName("jLabel3");

        this.jLabel2.setText("To:");
        this.jLabel2.setName("jLabel2");

        this.jLabel5.setText("Item Name:");
        this.jLabel5.setName("jLabel5");

        // Limits item group choices to those whose SeriesCode starts with the character 0.
        this.itemGroupCodeField.setFilter("AND itemgroup.SeriesCode LIKE \'0%\'");
        this.itemGroupCodeField.setLookupType(BaseLookup.LookupType.Itemgroup);
        this.itemGroupCodeField.setName("itemGroupCodeField");

        this.jLabel6.setText("Item Group:");
        this.jLabel6.setName("jLabel6");

        // Limits item choices to item codes that start with 0.
        this.itemCodeField.setFilter("AND item.ItemCode LIKE \'0%\'");
        this.itemCodeField.setLookupType(BaseLookup.LookupType.Item);
        this.itemCodeField.setName("itemCodeField");

        // Always shows two decimals with grouping, so 1234.5 shows as 1,234.50 and 0 as 0.00.
        this.amountField.setFormatterFactory(
                new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        this.amountField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Disabled so the total stays display-only; refreshTotal is its only writer here.
        this.amountField.setEnabled(false);
        this.amountField.setName("amountField");

        this.jLabel7.setText("Total Amount:");
        this.jLabel7.setName("jLabel7");

        this.itemCustomerButtton.setText("Per Customer");
        this.itemCustomerButtton.setName("itemCustomerButtton");
        this.itemCustomerButtton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                PendingOrder.this.itemCustomerButttonActionPerformed(evt);
            }
        });

        // Shows at most two decimals and drops trailing zeros, so 1234.5 shows as 1,234.5 and 12.0
        // as 12.
        this.quantityField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.##"))));
        this.quantityField.setHorizontalAlignment(SwingConstants.RIGHT);
        this.quantityField.setEnabled(false);
        this.quantityField.setName("quantityField");

        this.jLabel8.setText("Quantity:");
        this.jLabel8.setName("jLabel8");

        this.printAgentGPM.setText("Print per Item Group");
        this.printAgentGPM.setName("printAgentGPM");
        this.printAgentGPM.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                PendingOrder.this.printAgentGPMActionPerformed(evt);
            }
        });

        this.customerGPMButton.setText("Print per Item");
        this.customerGPMButton.setName("customerGPMButton");
        this.customerGPMButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                PendingOrder.this.customerGPMButtonActionPerformed(evt);
            }
        });

        this.jLabel9.setText("Item Class:");
        this.jLabel9.setName("jLabel9");

        // The item class lookup uses the same item-code filter text as itemCodeField, but with the
        // Itemsub lookup type.
        this.itemDescField.setFilter("AND item.ItemCode LIKE \'0%\'");
        this.itemDescField.setLookupType(BaseLookup.LookupType.Itemsub);
        this.itemDescField.setName("itemDescField");

        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // Horizontally, a flexible leading gap pushes the quantity and amount totals to the right
        // edge. Below that, the table spans the width. The filter block has a label column, a
        // stretching column of lookups (the customer lookup prefers a width of 1028), then status
        // and date labels with fixed 150-wide choosers. The button row comes last and is padded by
        // a zero-minimum gap.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
                Alignment.TRAILING, layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(this.jLabel8).addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(this.quantityField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE).addGap(22, 22, 22).addComponent(this.jLabel7)
                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(this.amountField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout
                                .createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup()
                                        .addComponent(this.jScrollPane1).addContainerGap())
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                .addGroup(layout.createSequentialGroup().addGap(11, 11, 11)
                                                        .addComponent(this.jLabel3))
                                                .addComponent(this.jLabel6, Alignment.TRAILING).addComponent(this.jLabel5, Alignment.TRAILING)
                                                .addComponent(this.jLabel9, Alignment.TRAILING))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(
                                                layout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(this.itemCodeField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(this.itemGroupCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(this.customerCodeField, GroupLayout.DEFAULT_SIZE, 1028, Short.MAX_VALUE)
                                                        .addComponent(this.itemDescField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGap(30, 30, 30)
                                        .addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.jLabel4, Alignment.TRAILING)
                                                .addComponent(this.jLabel2, Alignment.TRAILING).addComponent(this.jLabel1, Alignment.TRAILING))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(
                                                layout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(this.statusField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(this.toDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(this.fromDateField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
                                .addGroup(layout.createSequentialGroup().addComponent(this.loadButton)
                                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(this.copyButton)
                                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(this.itemCustomerButtton)
                                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(this.printAgentGPM)
                                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(this.customerGPMButton)
                                        .addGap(0, 0, Short.MAX_VALUE)))));
        // The status combo and both date choosers keep one common width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{this.fromDateField, this.statusField, this.toDateField});

        // Vertically, the status and date rows stack beside the customer, item group, item class
        // and item rows. The buttons, the table and the totals row follow. The table's scroll pane
        // is the only part that grows, from a preferred height of 424.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup()
                .addContainerGap().addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
                        layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(this.statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.jLabel4))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(this.fromDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.jLabel1))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.jLabel2)
                                        .addComponent(this.toDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.jLabel3)
                                        .addComponent(this.customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.TRAILING).addComponent(this.jLabel6)
                                        .addComponent(this.itemGroupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(this.itemDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.jLabel9))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.itemCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.jLabel5))))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(this.loadButton)
                        .addComponent(this.copyButton).addComponent(this.itemCustomerButtton).addComponent(this.printAgentGPM)
                        .addComponent(this.customerGPMButton))
                .addPreferredGap(ComponentPlacement.RELATED).addComponent(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(this.amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.jLabel7).addComponent(this.quantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(this.jLabel8))
                .addContainerGap()));
        // Each field takes the same height as its label.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{this.customerCodeField, this.jLabel3});

        layout.linkSize(SwingConstants.VERTICAL, new Component[]{this.fromDateField, this.jLabel1});

        layout.linkSize(SwingConstants.VERTICAL, new Component[]{this.jLabel2, this.toDateField});

        layout.linkSize(SwingConstants.VERTICAL, new Component[]{this.jLabel4, this.statusField});

        layout.linkSize(SwingConstants.VERTICAL, new Component[]{this.itemCodeField, this.jLabel5});

        layout.linkSize(SwingConstants.VERTICAL, new Component[]{this.itemGroupCodeField, this.jLabel6});

        // Sizes the window to the layout's preferred sizes once every component and link is in
        // place.
        this.pack();
    }

    /**
     * Delegates to the inherited copy routine, which works on the table registered through
     * setBaseTable.
     */
    private void copyButtonActionPerformed(ActionEvent evt) {
        this.copyToClipboard();
    }

    /**
     * Builds the query text piece by piece: the select list, the joins, fixed conditions, optional
     * filters from each field, GROUP BY, then ORDER BY. It keeps the text without ORDER BY for the
     * print handlers, loads the rows, attaches renderers and recomputes the totals.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {
        StringBuilder sb = new StringBuilder();
        sb.append("   SELECT withdrawal.WithdrawalNo 'System #' ");
        sb.append("         ,withdrawalsummary.PONo 'C/O' ");
        sb.append("         ,CustomerName 'Customer' ");
        sb.append("         ,CustomerRemarks 'Region' ");
        sb.append("         ,Channel ");
        sb.append("         ,DeliveryDate 'Ordered Date' ");
        sb.append("         ,SalesmanName 'Agent' ");
        sb.append("         ,ItemGroupDesc 'Brand' ");
        sb.append("         ,ItemSpecs 'Description' ");
        sb.append("         ,ItemsubCode 'Item Class' ");
        sb.append("         ,ReleasedQuantity 'Ordered Qty' ");
        sb.append("         ,DeliveredQuantity 'Delivered Qty' ");
        sb.append("         ,ReleasedQuantity - DeliveredQuantity 'Balance' ");
        sb.append("         ,withdrawal.Price 'Price' ");
        sb.append("         ,withdrawal.Discount ");
        sb.append("         ,withdrawal.Net 'Net Price' ");
        sb.append("         ,SUM(withdrawal.Amount) AS 'Amount' ");
        sb.append("         ,withdrawal.Remarks AS 'Remarks' ");
        // The CASE checks in order: a summary status of C gives Cancelled, a positive balance
        // gives Pending, and a zero balance gives Delivered. Anything else, such as a negative or
        // null balance, also gives Cancelled. For example, released 10 and delivered 4 leave a
        // balance of 6, which gives Pending.
        sb.append("         ,CASE WHEN withdrawalsummary.Status = 'C' THEN 'Cancelled' WHEN withdrawal.ReleasedQuantity - withdrawal.DeliveredQuantity > 0 THEN 'Pending' WHEN withdrawal.ReleasedQuantity - withdrawal.DeliveredQuantity = 0 THEN 'Delivered'  ELSE 'Cancelled' END AS 'Status' ");
        sb.append("     ,withdrawalsummary.currency ");
        sb.append("     FROM withdrawal");
        sb.append("     JOIN withdrawalsummary");
        sb.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        sb.append("LEFT JOIN receiving ");
        sb.append("       ON receiving.ReceivingID = withdrawal.ReceivingID ");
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
        // These three conditions apply to every status choice: type DR, summary status not N, and
        // lines flagged Included.
        sb.append("    WHERE withdrawalsummary.TypeCode = 'DR' ");
        sb.append("     AND withdrawalsummary.Status != 'N' ");
        sb.append("     AND withdrawal.Included IS TRUE ");
        // Pending and Delivered repeat the CASE tests with C excluded, and Cancel selects status
        // C. A line with a negative balance and a status other than C therefore matches none of
        // the three and shows only under All, labelled Cancelled.
        if (this.statusField.getSelectedItem().equals("Pending")) {
            sb.append("  AND withdrawal.ReleasedQuantity - withdrawal.DeliveredQuantity > 0 ");
            sb.append("  AND withdrawalsummary.Status != 'C' ");
        } else if (this.statusField.getSelectedItem().equals("Delivered")) {
            sb.append("  AND withdrawal.ReleasedQuantity - withdrawal.DeliveredQuantity = 0 ");
            sb.append("  AND withdrawalsummary.Status != 'C' ");
        } else if (this.statusField.getSelectedItem().equals("Cancel")) {
            sb.append("  AND withdrawalsummary.Status = 'C' ");
        }

        // Each chosen code is inlined as a string literal with its single quotes doubled, so a
        // code written A'B becomes 'A''B' in the SQL.
        if (this.customerCodeField.getEntity() != null) {
            sb.append("  AND withdrawalsummary.CustomerCode = \'")
                    .append(((Customer) this.customerCodeField.getEntity()).getCustomerCode().replaceAll("\'", "\'\'"))
                    .append("\' ");
        }

        // Both date bounds are inclusive, and a cleared chooser returns null, which removes that
        // bound entirely.
        if (this.fromDateField.getDate() != null) {
            sb.append("  AND DeliveryDate >= \'").append(sqlDateFormat.format(this.fromDateField.getDate()))
                    .append("\' ");
        }

        if (this.toDateField.getDate() != null) {
            sb.append("  AND DeliveryDate <= \'").append(sqlDateFormat.format(this.toDateField.getDate()))
                    .append("\' ");
        }

        if (this.itemGroupCodeField.getEntity() != null) {
            sb.append("  AND item.ItemGroupCode = \'")
                    .append(((Itemgroup) this.itemGroupCodeField.getEntity()).getItemGroupCode().replaceAll("\'", "\'\'")).append("\' ");
        }

        if (this.itemCodeField.getEntity() != null) {
            sb.append("  AND item.ItemCode = \'").append(((Item) this.itemCodeField.getEntity()).getItemCode().replaceAll("\'", "\'\'"))
                    .append("\' ");
        }
        if (this.itemDescField.getEntity() != null) {
            sb.append("  AND item.ItemsubCode = \'").append(((Itemsub) this.itemDescField.getEntity()).getItemSubCode().replaceAll("\'", "\'\'"))
                    .append("\' ");
        }
        // Rows that share a withdrawal number, item code and receiving price merge into one row
        // with their Amount summed. Because receiving is left-joined, lines with no receiving row
        // group under a null price.
        sb.append(" GROUP BY withdrawal.WithdrawalNo, item.ItemCode, receiving.Price ");
        // Saved before ORDER BY is appended, because each print handler adds its own ORDER BY to
        // this text and a second one would break the query.
        this.sql = sb.toString();

        sb.append(" ORDER BY  ItemSpecs,withdrawalsummary.withdrawalNo, CustomerName");
        // Writes the full query text to standard output on every Load.
        System.out.print(sb.toString());
        // Renderers are attached after the load because the table starts with zero columns, so
        // indexes 5 to 19 only exist once the result columns are in place.
        this.resultTable.loadResultSet(this.getResultSet(sb.toString()));
        // Ordered Date gets the date renderer; Ordered, Delivered and Balance quantities get
        // QuantityRenderer; Price and Discount get the amount renderer; Amount gets a
        // CurrencyRenderer built with 19. Net Price at index 15 keeps the table's default
        // rendering.
        this.resultTable.getColumnModel().getColumn(5).setCellRenderer(this.dateRenderer);
        this.resultTable.getColumnModel().getColumn(10).setCellRenderer(new QuantityRenderer());
        this.resultTable.getColumnModel().getColumn(11).setCellRenderer(new QuantityRenderer());
        this.resultTable.getColumnModel().getColumn(12).setCellRenderer(new QuantityRenderer());
        this.resultTable.getColumnModel().getColumn(13).setCellRenderer(this.amountRenderer);
        this.resultTable.getColumnModel().getColumn(14).setCellRenderer(this.amountRenderer);
        this.resultTable.getColumnModel().getColumn(16).setCellRenderer(new CurrencyRenderer(19));
        // the currency column only feeds the amount renderer, so keep it hidden
        this.resultTable.getColumnModel().getColumn(19).setMinWidth(0);
        this.resultTable.getColumnModel().getColumn(19).setMaxWidth(0);
        // Recomputed after every load, so the totals always describe the rows currently in the
        // table.
        this.refreshTotal();
    }

    /**
     * Prints the "Per Customer" report by rerunning the saved query sorted by the Customer alias,
     * then by withdrawal number.
     */
    private void itemCustomerButttonActionPerformed(ActionEvent evt) {
        // Formats the logged-in user as last name, comma, first name, for example last name L and
        // first name F give "L, F".
        String user = LoginInfo.getUser().getLastName() + ", " + LoginInfo.getUser().getFirstName();

        try {
            ResultSetTable rst = new ResultSetTable();
            // When Load has not run yet, the new table keeps its default model and the report
            // receives no rows.
            if (!this.sql.isEmpty()) {
                rst.loadResultSet(this.getResultSet(this.sql
                        + "  ORDER BY  Customer,withdrawal.withdrawalNo"));
            }

            // Only JRException is caught and shown in a dialog; an error from the query itself is
            // not handled here.
            ReportLoader.showPendingReport(user, rst.getModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }

    }

    /**
     * Serves the "Print per Item Group" button: it reruns the saved query sorted by the Customer
     * alias and then the Brand alias, and passes the rows to ReportLoader.showPendingPerCustomer.
     */
    private void printAgentGPMActionPerformed(ActionEvent evt) {
        String user = LoginInfo.getUser().getLastName() + ", " + LoginInfo.getUser().getFirstName();

        try {
            ResultSetTable rst = new ResultSetTable();
            if (!this.sql.isEmpty()) {
                // The column aliases from the select list, such as Customer and Brand, can be used
                // directly in ORDER BY.
                rst.loadResultSet(this.getResultSet(this.sql + "  ORDER BY  Customer,Brand "));
            }

            ReportLoader.showPendingPerCustomer(user, rst.getModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }

    }

    /**
     * Serves the "Print per Item" button: it reruns the saved query and passes the rows to
     * ReportLoader.showPendingPerItem.
     */
    private void customerGPMButtonActionPerformed(ActionEvent evt) {
        String user = LoginInfo.getUser().getLastName() + ", " + LoginInfo.getUser().getFirstName();

        try {
            ResultSetTable rst = new ResultSetTable();
            if (!this.sql.isEmpty()) {
                rst.loadResultSet(this.getResultSet(this.sql
                        + "  ORDER BY ItemSpecs,withdrawalsummary.withdrawalNo, CustomerName "));
            }

            ReportLoader.showPendingPerItem(user, rst.getModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }

    }
}
