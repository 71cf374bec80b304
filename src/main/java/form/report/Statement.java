/*
 * Swing report form that lists open receivables for one customer and prints them as a statement of
 * account. A Load click builds one SQL text joining three UNION ALL branches (unsettled invoices,
 * uncountered returns, unsettled counter documents) from the chosen customer, optional currency
 * and optional date range. The result is put into resultTable, and the sum of its Balance column
 * is written to amountField. The copy and statement buttons then act on whatever the last Load
 * left in the table, so Load must run before a statement is printed. The two statement actions
 * differ only in the report name they pass to ReportLoader.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import control.ResultSetTable;

import entity.Currency;
import entity.Customer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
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

public class Statement extends BaseReport {

    /**
     * Creates new form Statement
     */
    public Statement() {
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        
        // Works out the first day of the previous month at midnight. For example, 15 March gives 1
        // March, then minus one day gives the last day of February, then setting the day to 1
        // gives 1 February. Stepping back from day 1 rather than subtracting a month avoids
        // day-of-month overflow.
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());
        date.set(Calendar.DATE, 1);
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        date.add(Calendar.DATE, -1);
        date.set(Calendar.DATE, 1);
        
        // Both date choosers get the same inherited field setup after their date format was
        // already applied in initComponents.
        setFieldProperties(fromDateField);
        setFieldProperties(toDateField);
    }
    
    /**
     * Sums view column 6 over every row. After loadButtonActionPerformed removes the PaidAmount
     * and CustomerName columns from the view, index 6 is Balance. Each cell must hold a Double or
     * the cast throws. With no rows, the loop is skipped and 0.00 is shown.
     */
    private void refreshTotal() {
        double quantity = 0;
        double amount = 0;
        
        // getValueAt takes view indices, so row sorting does not change the sum, but any change to
        // the hidden columns moves which column index 6 reads.
        if (resultTable.getRowCount() > 0) {
            for (int i = 0; i < resultTable.getRowCount(); i++) {
                amount += (Double)resultTable.getValueAt(i, 6);
            }
        }
        
        amountField.setValue(amount);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // In a GUI designer no persistence unit is opened and the field stays null. At run time it
        // is taken from the "PU" persistence unit.
        entityManager = Beans.isDesignTime() ? null : Persistence.
            createEntityManagerFactory("PU").
            createEntityManager();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        copyButton = new JButton();
        loadButton = new JButton();
        jLabel1 = new JLabel();
        fromDateField = new JDateChooser();
        toDateField = new JDateChooser();
        customerCodeField = new BaseLookup();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        amountField = new JFormattedTextField();
        jLabel7 = new JLabel();
        statementOfAccountButton = new JButton();
        statementOfAccountButton1 = new JButton();
        currencyCodeField = new BaseLookup();
        jLabel4 = new JLabel();

        setPreferredSize(new Dimension(1368, 651));

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        resultTable.setAutoCreateRowSorter(true);
        // The table starts with no columns. Its real columns come from the result set that
        // loadResultSet installs on each Load.
        resultTable.setModel(new DefaultTableModel(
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
        copyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N
        loadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        jLabel1.setText("Date From:");
        jLabel1.setName("jLabel1"); // NOI18N

        fromDateField.setDateFormatString(dateFormat);
        fromDateField.setName("fromDateField"); // NOI18N

        toDateField.setDateFormatString(dateFormat);
        toDateField.setName("toDateField"); // NOI18N

        // Both lookups get the same filter text and differ only in lookup type. getEntity on them
        // returns a Customer or a Currency, or null when nothing is chosen.
        customerCodeField.setFilter(" ");
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        jLabel3.setText("Customer:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel2.setText("To:");
        jLabel2.setName("jLabel2"); // NOI18N

        // Shows the balance with grouping and two decimals, for example 1234.5 as "1,234.50".
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setHorizontalAlignment(SwingConstants.RIGHT);
        amountField.setName("amountField"); // NOI18N

        jLabel7.setText("Balance:");
        jLabel7.setName("jLabel7"); // NOI18N

        statementOfAccountButton.setMnemonic('S');
        statementOfAccountButton.setText("Statement of Account");
        statementOfAccountButton.setName("statementOfAccountButton"); // NOI18N
        statementOfAccountButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                statementOfAccountButtonActionPerformed(evt);
            }
        });

        statementOfAccountButton1.setMnemonic('S');
        statementOfAccountButton1.setText("Statement of Account By PO #");
        statementOfAccountButton1.setName("statementOfAccountButton1"); // NOI18N
        statementOfAccountButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                statementOfAccountButton1ActionPerformed(evt);
            }
        });

        currencyCodeField.setFilter(" ");
        currencyCodeField.setLookupType(BaseLookup.LookupType.Currency);
        currencyCodeField.setName("currencyCodeField"); // NOI18N

        jLabel4.setText("Currency:");
        jLabel4.setName("jLabel4"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(-1, Short.MAX_VALUE)
                .addComponent(jLabel7)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(amountField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1)
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(currencyCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, 1028, Short.MAX_VALUE))
                        .addGap(30, 30, 30)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(toDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(loadButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(copyButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(statementOfAccountButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(statementOfAccountButton1)
                        .addGap(0, 0, Short.MAX_VALUE))))
        );

        // Forces both date choosers to the same width, so the to-date field sizes to match the
        // fixed 150-pixel from-date field.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {fromDateField, toDateField});

        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                            .addComponent(currencyCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(toDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(loadButton)
                            .addComponent(copyButton)
                            .addComponent(statementOfAccountButton)
                            .addComponent(statementOfAccountButton1)))
                    .addComponent(jLabel2))
                .addGap(11, 11, 11)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 512, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addContainerGap())
        );

        // Ties each date label's height to its chooser so the label text lines up with the field
        // on the same row.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateField, jLabel1});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel2, toDateField});

        // Sizes the window to the preferred sizes, including the 1368 by 651 preferred size set
        // above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void copyButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_copyButtonActionPerformed
        copyToClipboard();
    }//GEN-LAST:event_copyButtonActionPerformed

    /**
     * Loads the open items for the selected customer. The customer is required, while currency and
     * both dates narrow the query only when set.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadButtonActionPerformed
        if (customerCodeField.getEntity() == null) {
            JOptionPane.showMessageDialog(this, "Customer cannot be empty.");
            return;
        }
        
        StringBuilder query = new StringBuilder();
        // Dates are written as yyyy-MM-dd string literals. Both bounds are inclusive, so a from
        // and to of the same day select that one day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        
        // The first branch names the result columns for the whole UNION ALL. Every later branch
        // must return the same ten columns in the same order, which is why they pad with empty
        // strings.
        query.append("   SELECT DeliveryDate 'Date' ");
        query.append("         ,withdrawalsummary.WithdrawalNo 'System #' ");
        query.append("         ,withdrawalsummary.DocumentNo 'Invoice #' ");
        query.append("         ,withdrawalsummary.PoNo AS 'Ref. #' ");
        query.append("         ,item.ItemGroupCode AS 'ItemGroup' ");
        query.append("         ,SUM(withdrawal.Amount) 'Amount' ");
        query.append("         ,SUM(withdrawal.PaidAmount) 'PaidAmount' ");
        query.append("         ,SUM(withdrawal.Amount - withdrawal.PaidAmount) 'Balance' ");
        query.append("         ,PrintName 'CustomerName' ");
        // Collects the distinct PO numbers of the summaries that this document's withdrawal lines
        // point to through SONo, giving one joined string per document.
        query.append("         ,(SELECT group_concat(DISTINCT w2.PONo,'')  FROM withdrawal  JOIN withdrawalsummary w1 ON w1.WithdrawalNo = withdrawal.WithdrawalNo JOIN withdrawalsummary w2 ON w2.WithdrawalNo = withdrawal.SONo WHERE withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo GROup BY withdrawal.WithdrawalNO) 'PO #' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = withdrawal.ItemCode ");
        query.append("     JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        // Only DRT documents that have no counter number and status A are listed, so already
        // countered ones drop out here and show up through the counter branch instead.
        query.append("    WHERE (TypeCode = 'DRT') ");
        query.append("    AND ISNULL(withdrawalsummary.CounterNo)  ");
        query.append("    AND withdrawalsummary.Status = 'A' ");
        // Single quotes in the code are doubled so the value stays inside the SQL literal. For
        // example, O'Neil becomes 'O''Neil'. The same escaping is repeated in each branch.
        query.append("      AND customer.CustomerCode = '").append(((Customer)customerCodeField.getEntity()).getCustomerCode().replaceAll("'","''")).append("' ");
        if (currencyCodeField.getEntity() != null)
            query.append("      AND withdrawalsummary.Currency = '").append(((Currency)currencyCodeField.getEntity()).getCurrencyCode().replaceAll("'","''")).append("' ");
        if (fromDateField.getDate() != null)
            query.append("      AND DeliveryDate >= '").append(sdf.format(fromDateField.getDate())).append("' ");
        if (toDateField.getDate() != null)
            query.append("      AND DeliveryDate <= '").append(sdf.format(toDateField.getDate())).append("' ");
        // Groups lines per withdrawal number so each invoice becomes one row. HAVING then keeps
        // only documents whose unpaid part exceeds 0.01, which drops rows settled to within a
        // cent.
        query.append(" GROUP BY withdrawalsummary.WithdrawalNo ");
        query.append("      HAVING SUM(withdrawal.Amount) - SUM(withdrawal.PaidAmount) > 0.01 ");
        
        query.append("UNION ALL ");
        
        // Returns without a counter number are listed with amount, paid and balance multiplied by
        // -1, so they reduce the summed balance. Their text columns are blank.
        query.append("   SELECT ReturnDate ");
        query.append("         ,ReturnNo ");
        query.append("         ,'' ");
        query.append("         ,'' ");
        query.append("         ,'' ");
        query.append("         ,Amount  * -1 "); 
        query.append("         ,PaidAmount  * -1 ");
        query.append("         ,(Amount - PaidAmount) * -1 ");
        query.append("         ,'' ");
        query.append("         ,'' ");
        query.append("     FROM withdrawalreturn ");
        query.append("    WHERE withdrawalreturn.CustomerCode = '").append(((Customer)customerCodeField.getEntity()).getCustomerCode().replaceAll("'","''")).append("' ");
        query.append("    AND ISNULL(withdrawalreturn.CounterNo)  ");
        if (fromDateField.getDate() != null)
            query.append("      AND ReturnDate >= '").append(sdf.format(fromDateField.getDate())).append("' ");
        if (toDateField.getDate() != null)
            query.append("      AND ReturnDate <= '").append(sdf.format(toDateField.getDate())).append("' ");
        // Same 0.01 cutoff as the invoice branch, but applied per row, since returns are not
        // grouped.
        query.append("          AND Amount - PaidAmount > 0.01 ");
                
        query.append("UNION ALL ");
        
        // Counter documents are grouped by counter number, and their balance is the sum of their
        // unpaid parts. Their amounts carry the sign stored in the counter table.
        query.append("   SELECT counter.CounterDate  ");
        query.append("         ,counter.CounterNo ");
        query.append("         ,'' ");
        query.append("         ,'' ");
        query.append("         ,'' ");
        query.append("         ,Amount "); 
        query.append("         ,PaidAmount ");
        query.append("         ,SUM(Amount - PaidAmount) ");
        query.append("         ,'' ");
        query.append("         ,'' ");
        query.append("     FROM counter ");
        query.append("    WHERE counter.CustomerCode = '").append(((Customer)customerCodeField.getEntity()).getCustomerCode().replaceAll("'","''")).append("' ");
        if (fromDateField.getDate() != null)
            query.append("      AND CounterDate >= '").append(sdf.format(fromDateField.getDate())).append("' ");
        if (toDateField.getDate() != null)
            query.append("      AND CounterDate <= '").append(sdf.format(toDateField.getDate())).append("' ");
        query.append("    GROUP BY counter.CounterNo  ");
        query.append("    HAVING SUM(Amount - PaidAmount) > 0.01  ");
        
        // Sorts the combined rows by the first column, the document date, across all three
        // branches.
        query.append(" ORDER BY 1");
        
        resultTable.loadResultSet(getResultSet(query.toString()));
        
        // Renderers are set by model order before any column is hidden. Doing it after the
        // removals would shift indices 6 and 7 onto other columns.
        resultTable.getColumnModel().getColumn(0).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(4).setPreferredWidth(100);
        resultTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
        
        // Removing a column from the column model hides it only from the view. The table model
        // keeps all ten columns, and the report buttons pass that full model.
        resultTable.getColumnModel().removeColumn(resultTable.getColumnModel().getColumn(6));
        // After the first removal, the remaining columns shift left, so index 7 here is
        // CustomerName rather than Balance. Balance stays visible and moves to view index 6.
        resultTable.getColumnModel().removeColumn(resultTable.getColumnModel().getColumn(7));
        
        // The total is refreshed only after the columns are removed, because refreshTotal reads
        // view index 6.
        refreshTotal();
    }//GEN-LAST:event_loadButtonActionPerformed

    /**
     * Prints the statement from the current table model, so it shows whatever the last Load
     * returned, or an empty model if Load was never run. The currency filter is read again from
     * the lookup, which may differ from the one used for the loaded rows.
     */
    private void statementOfAccountButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_statementOfAccountButtonActionPerformed
        if (customerCodeField.getEntity() == null) {
            JOptionPane.showMessageDialog(this, "Customer cannot be empty.");
            return;
        }
        try {
            // Report parameters are passed by name. The company block comes from the logged-in
            // site, and the two address lines are joined with one space.
            HashMap map = new HashMap();
            Customer customer = (Customer)customerCodeField.getEntity();
            Currency currency = (Currency)currencyCodeField.getEntity();
            map.put("company", LoginInfo.getSite().getCompanyName());
            map.put("companyAddress", LoginInfo.getSite().getAddress1() + " " + LoginInfo.getSite().getAddress2());
            map.put("phone", LoginInfo.getSite().getTelephoneNo());
            map.put("customer", customer.getCustomerName());
            map.put("customerAddress", customer.getAddress());
            // With no currency chosen, the parameter is null rather than absent, so the key always
            // exists in the map.
            map.put("currency", currency == null ? null : currency.getCurrencyCode());
            ReportLoader.loadReport("StatementOfAccount", map, resultTable.getModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_statementOfAccountButtonActionPerformed

    /**
     * Identical to the statement handler above except for the report name, StatementOfAccount2.
     * Both use the same parameter map, so any new parameter has to be added in both places.
     */
    private void statementOfAccountButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_statementOfAccountButton1ActionPerformed
        if (customerCodeField.getEntity() == null) {
            JOptionPane.showMessageDialog(this, "Customer cannot be empty.");
            return;
        }
        try {
            HashMap map = new HashMap();
            Customer customer = (Customer)customerCodeField.getEntity();
            Currency currency = (Currency)currencyCodeField.getEntity();
            map.put("company", LoginInfo.getSite().getCompanyName());
            map.put("companyAddress", LoginInfo.getSite().getAddress1() + " " + LoginInfo.getSite().getAddress2());
            map.put("phone", LoginInfo.getSite().getTelephoneNo());
            map.put("customer", customer.getCustomerName());
            map.put("customerAddress", customer.getAddress());
            map.put("currency", currency == null ? null : currency.getCurrencyCode());
            ReportLoader.loadReport("StatementOfAccount2", map, resultTable.getModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_statementOfAccountButton1ActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private JFormattedTextField amountField;
    private JButton copyButton;
    private BaseLookup currencyCodeField;
    private BaseLookup customerCodeField;
    /**
     * Opened once per form in initComponents, and null when the form is built inside a GUI
     * designer.
     */
    private EntityManager entityManager;
    private JDateChooser fromDateField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel7;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    /**
     * Holds the rows of the last Load. It is read by refreshTotal, by the copy action and by both
     * report actions.
     */
    private ResultSetTable resultTable;
    private JButton statementOfAccountButton;
    private JButton statementOfAccountButton1;
    private JDateChooser toDateField;
    // End of variables declaration//GEN-END:variables
}
