/*
 * Builds and shows a customer aging report in a Swing window. Pressing Load runs one SQL query
 * over deliveries, returns and counter receipts, loads the result into a ResultSetTable, then sets
 * column widths, renderers and a numeric sorter. Copy and Save to Excel both work on what is
 * currently in that table, so they only have content after a Load. The constructor builds the
 * components before passing the table and entity manager to the base class, because both fields
 * are still null until initComponents runs.
 */
package form.report;

import common.ReportLoader;

import control.ResultSetTable;

import entity.Currency;
import entity.Customer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRException;

import renderer.AmountRenderer;
import renderer.CurrencyRenderer;

public class Aging extends BaseReport {

	private JButton copyButton;
	private BaseLookup currencyCodeField;
	private JCheckBox currencySignFilter;
	private BaseLookup customerCodeField;
	private EntityManager entityManager;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JScrollPane jScrollPane1;
	private JButton loadButton;
	private ResultSetTable resultTable;
	private JButton saveToExcelButton;

	public Aging() {
		initComponents();

		// Registers the table and entity manager with BaseReport, which copyToClipboard and
		// getResultSet use later; these calls must come after initComponents.
		setBaseTable(resultTable);
		setBaseEntityManager(entityManager);

		Calendar date = Calendar.getInstance();
		date.setTime(new Date());
		date.set(Calendar.DATE, 1);
		date.set(Calendar.HOUR_OF_DAY, 0);
		date.set(Calendar.MINUTE, 0);
		date.set(Calendar.SECOND, 0);
		date.set(Calendar.MILLISECOND, 0);
		date.add(Calendar.DATE, -1);
		date.set(Calendar.DATE, 1);
	}

	private void initComponents() {
		// At design time no database is opened. Otherwise, each new window creates its own factory
		// for the "PU" persistence unit and an entity manager from it.
		entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
		jScrollPane1 = new JScrollPane();
		resultTable = new ResultSetTable();
		copyButton = new JButton();
		loadButton = new JButton();
		customerCodeField = new BaseLookup();
		jLabel3 = new JLabel();
		saveToExcelButton = new JButton();
		currencyCodeField = new BaseLookup();
		jLabel4 = new JLabel();
		currencySignFilter = new JCheckBox();

		setPreferredSize(new Dimension(1368, 651));

		jScrollPane1.setName("jScrollPane1"); // NOI18N

		// This automatic sorter only lasts until the first Load, which replaces it with a sorter
		// that has numeric comparators.
		resultTable.setAutoCreateRowSorter(true);
		// The table starts with no rows or columns; loadResultSet supplies both.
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
		// The three button listeners only forward to the private handlers below.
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

		customerCodeField.setFilter(" ");
		customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
		customerCodeField.setName("customerCodeField"); // NOI18N

		jLabel3.setText("Customer:");
		jLabel3.setName("jLabel3"); // NOI18N

		saveToExcelButton.setMnemonic('S');
		saveToExcelButton.setText("Save to Excel");
		saveToExcelButton.setName("saveToExcelButton"); // NOI18N
		saveToExcelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				saveToExcelButtonActionPerformed(evt);
			}
		});

		currencyCodeField.setFilter(" ");
		currencyCodeField.setLookupType(BaseLookup.LookupType.Currency);
		currencyCodeField.setName("currencyCodeField"); // NOI18N

		jLabel4.setText("Currency:");
		jLabel4.setName("jLabel4"); // NOI18N

		currencySignFilter.setText("Without Currency Sign");
		currencySignFilter.setName("currencySignFilter"); // NOI18N

		// GroupLayout puts the customer and currency lookups with their labels at the top, then
		// the button row, then the scrolling table that takes the remaining space.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addComponent(loadButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(copyButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(saveToExcelButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(currencySignFilter)
						.addGap(0, 0, Short.MAX_VALUE))
					.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 1354, Short.MAX_VALUE)
							.addGroup(layout.createSequentialGroup()
								.addGap(11, 11, 11)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
									.addComponent(jLabel3)
									.addComponent(jLabel4))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
									.addComponent(currencyCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, 1269, Short.MAX_VALUE))))
						.addContainerGap())))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jLabel3)
					.addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					.addComponent(currencyCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(11, 11, 11)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(loadButton)
					.addComponent(copyButton)
					.addComponent(saveToExcelButton)
					.addComponent(currencySignFilter))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 511, Short.MAX_VALUE)
				.addContainerGap())
		);

		pack();
	}

	/**
	 * Copies the table's contents to the clipboard through the BaseReport helper registered in the
	 * constructor.
	 */
	private void copyButtonActionPerformed(ActionEvent evt) {
		copyToClipboard();
	}

	private void loadButtonActionPerformed(ActionEvent evt) {
		StringBuilder sb = new StringBuilder();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// The derived table A unions three row kinds, each carrying Amount and PaidAmount. The
		// first is active 'DRT' deliveries with no counter, one row per withdrawal, kept only
		// while more than 0.01 is open. The second is active returns with no counter, given a
		// negative Amount. The third is active or 'N' 'CR' counter receipts. The outer query sums
		// Amount minus PaidAmount per customer and places each row in an age bucket by the days
		// since its date. For example, 500 billed and 200 paid, dated 130 days ago, adds 300 to
		// Outstanding Balance and 300 to 121-150 days.
		sb.append("         SELECT `CustomerCode`, `CustomerName`   ")
				.append("         ,SUM(`Amount` - `PaidAmount`) 'Outstanding Balance'   ")
				.append("         ,SUM(CASE WHEN DATEDIFF(CURDATE(), DeliveryDate) < 60  THEN `Amount` - `PaidAmount` ELSE 0 END) 'Less than 60 days'   ")
				.append("         ,SUM(CASE WHEN DATEDIFF(CURDATE(), DeliveryDate) >= 60 AND DATEDIFF(CURDATE(), DeliveryDate) <= 120 THEN `Amount` - `PaidAmount` ELSE 0 END) '60-120 days'    ")
				.append("         ,SUM(CASE WHEN DATEDIFF(CURDATE(), DeliveryDate) >= 121 AND DATEDIFF(CURDATE(), DeliveryDate) <= 150 THEN `Amount` - `PaidAmount` ELSE 0 END) '121-150 days'   ")
				.append("         ,SUM(CASE WHEN DATEDIFF(CURDATE(), DeliveryDate) >= 151 AND DATEDIFF(CURDATE(), DeliveryDate) <= 180 THEN `Amount` - `PaidAmount` ELSE 0 END) '151-180 days'    ")
				.append("         ,SUM(CASE WHEN DATEDIFF(CURDATE(), DeliveryDate) >= 181 AND DATEDIFF(CURDATE(), DeliveryDate) <= 210 THEN `Amount` - `PaidAmount` ELSE 0 END) '181-210 days'   ")
				.append("         ,SUM(CASE WHEN DATEDIFF(CURDATE(), DeliveryDate) > 210  THEN `Amount` - `PaidAmount` ELSE 0 END) 'More than 210 days'   ")
				.append("         ,`CurrencyCode`   ")
				.append("         FROM (    ")
				.append("         SELECT  ROUND(SUM(Amount), 2)  'Amount'    ")
				.append("         ,CASE WHEN CounterNo IS NULL THEN ROUND(SUM(PaidAmount), 2) ELSE ROUND(IFNULL((SELECT PaidAmount FROM counter WHERE counter.CounterNo = withdrawalsummary.CounterNo),0), 2) END AS 'PaidAmount'   ")
				.append("         ,DocumentDate 'DeliveryDate'   ")
				.append("         ,customer.CustomerCode   ")
				.append("         ,CustomerName   ")
				.append("         ,withdrawalsummary.WithdrawalNo   ")
				.append("         ,currency.CurrencyCode   ")
				.append("         FROM withdrawalsummary   ")
				.append("         LEFT JOIN withdrawal ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo    ")
				.append("         LEFT JOIN customer ON customer.customerCode = withdrawalsummary.customerCode     ")
				.append("         LEFT JOIN currency ON currency.currencyCode = withdrawalsummary.Currency     ")
				.append("         WHERE withdrawalsummary.TypeCode = 'DRT'     ")
				.append("         AND withdrawalsummary.Status = 'A'    ")
				.append("         AND customer.Status = 'A'    ")
				.append("         AND ISNULL(withdrawalsummary.CounterNo)     ")
				.append("         GROUP BY withdrawalsummary.CustomerCode, withdrawalsummary.WithdrawalNo    ")
				.append("         HAVING Amount - PaidAmount > 0.01    ")
				.append("         UNION ALL    ")
				.append("         SELECT ROUND(SUM(Amount), 2) * -1 'Amount'    ")
				.append("         ,ROUND(IFNULL((SELECT PaidAmount FROM counter WHERE counter.CounterNo = withdrawalreturn.CounterNo),0), 2) 'PaidAmount'     ")
				.append("         ,ReturnDate    ")
				.append("         ,customer.CustomerCode    ")
				.append("         ,CustomerName    ")
				.append("         ,withdrawalreturn.ReturnNo    ")
				// A return takes the currency of the deliveries it returns.
				.append("         ,(SELECT withdrawalsummary.Currency FROM withdrawalreturndetail    ")
				.append("           JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID    ")
				.append("           JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo    ")
				.append("          WHERE withdrawalreturndetail.ReturnNo = withdrawalreturn.ReturnNo LIMIT 1)    ")
				.append("         FROM withdrawalreturn    ")
				.append("         JOIN customer ON customer.customerCode = withdrawalreturn.customerCode    ")
				.append("         WHERE withdrawalreturn.Status = 'A'     ")
				.append("         AND customer.Status = 'A'     ")
				.append("         AND ISNULL(withdrawalreturn.CounterNo)    ")
				.append("         GROUP BY withdrawalreturn.ReturnNo     ")
				.append("         HAVING PaidAmount < 0.01    ")
				.append("         UNION ALL    ")
				.append("         SELECT ROUND(Amount, 2)  ")
				.append("         ,ROUND(IF(SUM(counter.PaidAmount) > SUM(Amount), SUM(Amount), SUM(counter.PaidAmount)), 2)  ")
				.append("         ,CounterDate  ")
				.append("         ,customer.CustomerCode  ")
				.append("         ,CustomerName  ")
				.append("         ,counter.CounterNo  ")
				.append("         ,counter.Currency  ")
				.append("         FROM counter  ")
				.append("         JOIN customer ON customer.customerCode = counter.customerCode  ")
				.append("         WHERE counter.Status IN ('A', 'N')  ")
				.append("         AND counter.type = 'CR'   ")
				.append("         AND customer.Status = 'A'   ")
				.append("         GROUP BY counter.CounterNo ) AS A  ")
				.append("         WHERE 1 = 1  ");
		// The query already ends in WHERE 1 = 1, so each optional filter can start with AND
		// whether or not the other one is present.
		if (customerCodeField.getEntity() != null) {
			// Each single quote is doubled so the code stays inside the SQL literal; O'Neil
			// becomes 'O''Neil'. The filter applies to rows of A before the outer GROUP BY.
			sb.append("  AND `CustomerCode` = '").append(((Customer) customerCodeField.getEntity()).getCustomerCode().replaceAll("'", "''")).append("' ");
		}
		if (currencyCodeField.getEntity() != null) {
			// With a currency chosen, only rows of that currency are summed into each customer's
			// totals.
			sb.append("  AND `CurrencyCode` = '").append(((Currency) currencyCodeField.getEntity()).getCurrencyCode().replaceAll("'", "''")).append("' ");
		}
		sb.append("         GROUP BY `CustomerCode`  ")
				.append("         ORDER BY `CustomerName`  ");
		// The columns follow the SELECT order: 0 customer code, 1 name, 2 outstanding balance, 3
		// to 8 the six age buckets, and 9 currency code.
		resultTable.loadResultSet(getResultSet(sb.toString()));
		// A zero minimum and maximum width hides the code column. It stays in the model, so the
		// Excel export still receives it.
		resultTable.getColumnModel().getColumn(0).setMinWidth(0);
		resultTable.getColumnModel().getColumn(0).setMaxWidth(0);
		resultTable.getColumnModel().getColumn(1).setPreferredWidth(300);
		// The checkbox picks the renderer for the seven amount columns 2 to 8. Checked gives plain
		// AmountRenderer formatting; unchecked gives CurrencyRenderer, which is built with 9, the
		// index of the currency code column.
		if (currencySignFilter.isSelected()) {
			AmountRenderer renderer = new AmountRenderer();
			resultTable.getColumnModel().getColumn(2).setCellRenderer(renderer);
			resultTable.getColumnModel().getColumn(3).setCellRenderer(renderer);
			resultTable.getColumnModel().getColumn(4).setCellRenderer(renderer);
			resultTable.getColumnModel().getColumn(5).setCellRenderer(renderer);
			resultTable.getColumnModel().getColumn(6).setCellRenderer(renderer);
			resultTable.getColumnModel().getColumn(7).setCellRenderer(renderer);
			resultTable.getColumnModel().getColumn(8).setCellRenderer(renderer);
		}
		else {
			// One renderer instance is shared by all seven columns.
			CurrencyRenderer renderer = new CurrencyRenderer(9);
			resultTable.getColumnModel().getColumn(2).setCellRenderer(renderer);
			resultTable.getColumnModel().getColumn(3).setCellRenderer(renderer);
			resultTable.getColumnModel().getColumn(4).setCellRenderer(renderer);
			resultTable.getColumnModel().getColumn(5).setCellRenderer(renderer);
			resultTable.getColumnModel().getColumn(6).setCellRenderer(renderer);
			resultTable.getColumnModel().getColumn(7).setCellRenderer(renderer);
			resultTable.getColumnModel().getColumn(8).setCellRenderer(renderer);
		}
		// The currency column is hidden the same way as column 0 but kept in the model alongside
		// the amounts.
		resultTable.getColumnModel().getColumn(9).setMinWidth(0);
		resultTable.getColumnModel().getColumn(9).setMaxWidth(0);

		// This sorter replaces the automatic one. The comparator treats cells in columns 2 to 8 as
		// Double, so those values must be Double for sorting to work. They then order by number,
		// putting 900 below 1000 instead of comparing them as text. Columns 0, 1 and 9 keep the
		// sorter's default ordering.
		TableRowSorter<TableModel> sorter = new TableRowSorter<>(resultTable.getModel());
		Comparator<Double> comparator = (Double s1, Double s2) -> s1.compareTo(s2);
		sorter.setComparator(2, comparator);
		sorter.setComparator(3, comparator);
		sorter.setComparator(4, comparator);
		sorter.setComparator(5, comparator);
		sorter.setComparator(6, comparator);
		sorter.setComparator(7, comparator);
		sorter.setComparator(8, comparator);
		resultTable.setRowSorter(sorter);
	}

	/**
	 * Exports the table's filtered model, meaning the rows the table currently shows, through the
	 * "NewAgingReport" Jasper report. Before exporting, the report always gets the customer and
	 * currency codes and the checkbox state as parameters.
	 */
	private void saveToExcelButtonActionPerformed(ActionEvent evt) {
		try {
			HashMap map = new HashMap<>();
			Customer customer = (Customer) customerCodeField.getEntity();
			// When no customer is picked, a null code is passed. The same holds for currency
			// below, so the report must accept null for either.
			String customerCode = customer != null ? customer.getCustomerCode() : null;
			Currency currency = (Currency) currencyCodeField.getEntity();
			String currencyCode = currency != null ? currency.getCurrencyCode() : null;
			map.put("customerCode", customerCode);
			map.put("currencyCode", currencyCode);
			map.put("withoutCurrency", currencySignFilter.isSelected());
			ReportLoader.loadReportAsExcel("NewAgingReport", map, resultTable.getFilteredModel());
		} catch (JRException ex) {
			// A report failure is shown to the user as a dialog with the exception's message
			// instead of being thrown further.
			JOptionPane.showMessageDialog(this, ex.getMessage());
		}
	}
}
