/*
 * Builds a stock card for one item at one site. The constructor assembles a six-branch UNION ALL
 * query in the inherited query buffer: receipts, receiving returns, withdrawals, withdrawal
 * returns, transfers out of the site and transfers into it. Each branch is shaped into the same
 * ten columns and puts a quantity converted to the base unit into In, Out or Cancelled. An
 * optional cutoff date adds date limits to the receipt, withdrawal and both transfer branches.
 * format() then attaches renderers and walks the sorted rows, writing a running balance into the
 * Balance column.
 */
package lookup;

import java.awt.Frame;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.EntityManager;

import renderer.DateRenderer;
import renderer.QuantityRenderer;
import renderer.TransactionStatusRenderer;

/**
 * The result columns by index are 0 System #, 1 Date, 2 Supplier / Customer, 3 Document #, 4 In, 5
 * Out, 6 Cancelled, 7 Balance, 8 User and 9 Status. format() relies on these positions, so every
 * branch's select list must keep the same order.
 */
public class StockCardDialog extends LookupDialog {

    /**
     * itemCode and siteCode are inlined into the SQL text as quoted literals. dateField may be
     * null, in which case no branch gets a date condition.
     */
    public StockCardDialog(Frame parent, String siteCode, String itemCode, Date dateField, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Stock Card");
        // The pattern gives a four-digit year, two-digit month and two-digit day joined by
        // hyphens. It is compared against DATE(...) of each date column.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Escaping happens before any append because every branch embeds itemCode twice and
        // siteCode once.
        itemCode = escapeSql(itemCode);
        siteCode = escapeSql(siteCode);
        // Receipts branch. UNION ALL takes column names from the first SELECT, so these aliases
        // name the whole result. Matching on ItemCode or Item2 also pulls in rows for items linked
        // through itemitem, and the CASE multiplies by itemitem.Quantity when the row's item is
        // Item1 of a link. The result is divided by the Conversion of the received unit, or by 1
        // when itemunit has no matching row. Example: 10 received in a unit with Conversion 12,
        // for a linked item with Quantity 6, gives 10 * 6 / 12 = 5 in the In column.
        query
                .append("   SELECT receiving.ReceivingNo 'System #' ")
                .append("         ,ActualReceivedDate 'Date' ")
                .append("         ,SupplierName 'Supplier / Customer' ")
                .append("         ,ReceiptNo 'Document #' ")
                .append("         ,ReceivedQuantity * CASE WHEN Item1 = ItemCode THEN itemitem.Quantity ELSE 1 END ")
                .append("          /IFNULL((SELECT DISTINCT Conversion ")
                .append("                     FROM itemunit ")
                .append("                    WHERE itemunit.ItemCode = receiving.ItemCode AND UnitOfMeasureCode = ReceivingUnit LIMIT 1),1) 'In' ")
                .append("         ,NULL 'Out' ")
                .append("         ,NULL 'Cancelled' ")
                .append("         ,NULL 'Balance' ")
                .append("         ,PreparedBy 'User' ")
                .append("         ,receivingsummary.Status ")
                .append("     FROM receiving ")
                .append("     JOIN receivingsummary ")
                .append("       ON receiving.ReceivingNo = receivingsummary.ReceivingNo ")
                .append("LEFT JOIN itemitem ")
                .append("       ON Item1 = ItemCode ")
                .append("LEFT JOIN supplier ")
                .append("       ON supplier.SupplierCode = receivingsummary.SupplierCode ")
                .append("     JOIN `system` ")
                .append("       ON 1 = 1 ")
                .append("    WHERE (ItemCode = '").append(itemCode).append("' ")
                .append("       OR Item2 = '").append(itemCode).append("') ")
                .append("      AND ReceivingSite = '").append(siteCode).append("' ")
                .append("        AND receivingsummary.Status = 'A' ");
                
                
            // With a cutoff, receipts are kept only when the date part of ActualReceivedDate is on
            // or before that day, so the bound is inclusive.
            if (dateField != null) {
        query
                .append("      AND DATE(receivingsummary.ActualReceivedDate) <= '").append(sdf.format(dateField)).append("' ");
            }

        // Receiving returns branch. Its quantity lands in Out, the sixth select position, and is
        // converted using the unit of the original receiving row reached through ReceivingID. This
        // branch has no date condition. Its inner join to supplier drops returns whose supplier
        // code has no supplier row.
        query
                .append("    UNION ALL ")
                .append("   SELECT receivingreturn.ReturnNo ")
                .append("         ,ReturnDate ")
                .append("         ,SupplierName ")
                .append("         ,receivingreturn.Remarks ")
                .append("         ,NULL ")
                .append("         ,receivingreturndetail.Quantity * 1 * CASE WHEN Item1 = ItemCode THEN itemitem.Quantity ELSE 1 END ")
                .append("         /IFNULL((SELECT DISTINCT Conversion ")
                .append("                    FROM itemunit ")
                .append("                   WHERE itemunit.ItemCode = receiving.ItemCode AND UnitOfMeasureCode = ReceivingUnit LIMIT 1),1) ")
                .append("         ,NULL ")
                .append("         ,NULL ")
                .append("         ,PreparedBy ")
                .append("         ,receivingreturn.Status ")
                .append("     FROM receivingreturndetail ")
                .append("     JOIN receivingreturn ")
                .append("       ON receivingreturndetail.ReturnNo = receivingreturn.ReturnNo ")
                .append("     JOIN receiving ")
                .append("       ON receivingreturndetail.ReceivingID = receiving.ReceivingID ")
                .append("LEFT JOIN itemitem ")
                .append("       ON Item1 = ItemCode ")
                .append("     JOIN supplier ")
                .append("       ON supplier.SupplierCode = receivingreturn.SupplierCode ")
                .append("    WHERE (ItemCode = '").append(itemCode).append("' ")
                .append("       OR Item2 = '").append(itemCode).append("') ")
                .append("      AND ReceivingSite = '").append(siteCode).append("' ")
                .append("      AND receivingreturn.Status = 'A' ");
        // Issues
        query
                .append("    UNION ALL ")
                .append("   SELECT withdrawal.WithdrawalNo ")
                .append("         ,CASE WHEN TypeCode = 'ADJ' THEN ApprovedDate ELSE DocumentDate END ")
                .append("         ,CustomerName ")
                .append("         ,DocumentNo ")
                .append("         ,NULL ")
                .append("         , (ReleasedQuantity * CASE WHEN Item1 = ItemCode THEN itemitem.Quantity ELSE 1 END ")
                .append("          /IFNULL((SELECT DISTINCT Conversion ")
                .append("                     FROM itemunit ")
                .append("                    WHERE itemunit.ItemCode = withdrawal.ItemCode AND UnitOfMeasureCode = Unit LIMIT 1),1))  ")
                .append("         ,CASE WHEN (withdrawalsummary.status = 'C' AND typeCode = 'DRT') THEN (ReleasedQuantity * CASE WHEN Item1 = ItemCode THEN itemitem.Quantity ELSE 1 END ")
                .append("          /IFNULL((SELECT DISTINCT Conversion ")
                .append("                     FROM itemunit ")
                .append("                    WHERE itemunit.ItemCode = withdrawal.ItemCode AND UnitOfMeasureCode = Unit LIMIT 1),1)) ELSE null END ")
                .append("         ,NULL ")
                .append("         ,PreparedBy ")
                .append("         ,withdrawalsummary.Status ")
                .append("     FROM withdrawal ")
                .append("     JOIN withdrawalsummary ")
                .append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ")
                .append("LEFT JOIN itemitem ")
                .append("       ON Item1 = ItemCode ")
                .append("LEFT JOIN customer ")
                .append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ")
                .append("    WHERE (ItemCode = '").append(itemCode).append("' ")
                .append("       OR Item2 = '").append(itemCode).append("') ")
                .append("      AND SiteCode = '").append(siteCode).append("' ")
                .append("      AND TypeCode <> 'DR' ")

                .append("      AND (CASE WHEN typeCode = 'DRT' THEN withdrawalsummary.Status IN ('A','C') ELSE withdrawalsummary.Status = 'A' END) ");
            // The withdrawals branch above fills Out and excludes type 'DR'. Type 'DRT' rows pass
            // with status 'A' or 'C', and other types need 'A'. A 'DRT' row with status 'C' fills
            // both Out and Cancelled with the same converted quantity, so format() nets it to
            // zero: Out 4 and Cancelled 4 give -4 + 4. The shown date is ApprovedDate for 'ADJ'
            // and DocumentDate otherwise.
            if (dateField != null) {
                // The cutoff tests ApprovedDate even where the displayed date is DocumentDate. The
                // IS NULL arm keeps rows that have no approval date at all.
                query
                        .append("      AND (DATE(withdrawalsummary.ApprovedDate) <= '").append(sdf.format(dateField)).append("' OR approvedDate IS NULL) ");
            }
        // Withdrawals return

        query
                .append("    UNION ALL ")
                .append("   SELECT withdrawalreturn.ReturnNo ")
                .append("         ,ReturnDate ")
                .append("         ,CustomerName ")
                .append("         ,withdrawalreturn.Remarks ")
                .append("         ,withdrawalreturndetail.Quantity * CASE WHEN Item1 = ItemCode THEN itemitem.Quantity ELSE 1 END ")
                .append("          /IFNULL((SELECT DISTINCT Conversion ")
                .append("                     FROM itemunit ")
                .append("                    WHERE itemunit.ItemCode = withdrawal.ItemCode AND UnitOfMeasureCode = Unit LIMIT 1),1) ")
                .append("         ,NULL ")
                .append("         ,NULL ")
                .append("         ,NULL ")
                .append("         ,PreparedBy ")
                .append("         ,withdrawalreturn.Status ")
                .append("     FROM withdrawalreturndetail ")
                .append("     JOIN withdrawalreturn ")
                .append("       ON withdrawalreturndetail.ReturnNo = withdrawalreturn.ReturnNo ")
                .append("     JOIN withdrawal ")
                .append("       ON withdrawalreturndetail.WithdrawalID = withdrawal.WithdrawalID ")
                .append("LEFT JOIN itemitem ")
                .append("       ON Item1 = ItemCode ")
                .append("     JOIN customer ")
                .append("       ON customer.CustomerCode = withdrawalreturn.CustomerCode ")
                .append("    WHERE (ItemCode = '").append(itemCode).append("' ")
                .append("       OR Item2 = '").append(itemCode).append("') ")
                .append("      AND SiteCodeDetail = '").append(siteCode).append("' ")
                .append("      AND withdrawalreturn.Status = 'A' ");
        // Transfers From

        query
                .append("    UNION ALL  ")
                .append("   SELECT transfersummary.TransferNo ")
                .append("         ,TransferDate ")
                .append("         ,SiteName ")
                .append("         ,transfersummary.Remarks ")
                .append("         ,NULL ")
                .append("         ,transfer.Quantity * CASE WHEN Item1 = ItemCode THEN itemitem.Quantity ELSE 1 END ")
                .append("          /IFNULL((SELECT DISTINCT Conversion ")
                .append("                     FROM itemunit ")
                .append("                    WHERE itemunit.ItemCode = transfer.ItemCode AND UnitOfMeasureCode = TransferUnit LIMIT 1),1) ")
                .append("         ,NULL ")
                .append("         ,NULL ")
                .append("         ,PreparedBy ")
                .append("         ,transfersummary.Status ")
                .append("     FROM transfer ")
                .append("     JOIN transfersummary ")
                .append("       ON transfer.TransferNo = transfersummary.TransferNo ")
                .append("LEFT JOIN itemitem ")
                .append("       ON Item1 = ItemCode ")
                .append("     JOIN site ")
                .append("       ON site.SiteCode = SiteCode1 ")
                .append("    WHERE (ItemCode = '").append(itemCode).append("' ")
                .append("       OR Item2 = '").append(itemCode).append("') ")
                .append("      AND SiteCode1 = '").append(siteCode).append("' ")
                .append("      AND transfersummary.Status = 'A' ");
            // The withdrawal returns branch above adds to In. It converts by the original
            // withdrawal's unit, matches the site through SiteCodeDetail and has no date
            // condition. The transfers-from branch fills Out for transfers whose SiteCode1 is this
            // site, and it shows the name of the site joined on SiteCode1. With a cutoff,
            // transfers from this site are kept only when ApprovedDate is on or before it.
            if (dateField != null) {
        query.append("      AND DATE(transfersummary.ApprovedDate) <= '").append(sdf.format(dateField)).append("' ");
            }
        // Transfers To
        query.append("    UNION ALL  ")
                .append("   SELECT transfersummary.TransferNo ")
                .append("         ,TransferDate ")
                .append("         ,SiteName ")
                .append("         ,transfersummary.Remarks ")
                .append("         ,transfer.Quantity * CASE WHEN Item1 = ItemCode THEN itemitem.Quantity ELSE 1 END ")
                .append("          /IFNULL((SELECT DISTINCT Conversion ")
                .append("                     FROM itemunit ")
                .append("                    WHERE itemunit.ItemCode = transfer.ItemCode AND UnitOfMeasureCode = TransferUnit LIMIT 1),1) ")
                .append("         ,NULL ")
                .append("         ,NULL ")
                .append("         ,NULL ")
                .append("         ,PreparedBy ")
                .append("         ,transfersummary.Status ")
                .append("     FROM transfer ")
                .append("     JOIN transfersummary ")
                .append("       ON transfer.TransferNo = transfersummary.TransferNo ")
                .append("LEFT JOIN itemitem ")
                .append("       ON Item1 = ItemCode ")
                .append("     JOIN site ")
                .append("       ON site.SiteCode = SiteCode2 ")
                .append("    WHERE (ItemCode = '").append(itemCode).append("' ")
                .append("       OR Item2 = '").append(itemCode).append("') ")
                .append("      AND SiteCode2 = '").append(siteCode).append("' ")
                .append("      AND transfersummary.Status = 'A' ");
            // Transfers-to branch: the same transfer rows seen from SiteCode2, with the quantity
            // in In. The cutoff tests ApprovedDate while the row shows TransferDate.
            if (dateField != null) {
        query.append("      AND DATE(transfersummary.ApprovedDate) <= '").append(sdf.format(dateField)).append("' ");
            }
        // Sorting by the date column and then the system number gives the order in which format()
        // accumulates the balance. The ordinals refer to union output positions, so reordering the
        // select lists changes the sort.
        query
                .append(" ORDER BY 2, 1 ");
    }

    // Escapes a value placed inside a single-quoted SQL literal; null is passed through unchanged.
    private static String escapeSql(String value) {
        // Null is checked first so replace is never called on it.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled, then single quotes. For example, O'B\1 becomes O''B\\1.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    @Override
    protected void format() {
        // One renderer instance is shared by the four quantity columns.
        QuantityRenderer quantityRenderer = new QuantityRenderer();
        // Index 1 is the Date column and index 9 is the Status column of the query.
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(6).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(7).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(9).setCellRenderer(new TransactionStatusRenderer());
        // The balance starts at zero on the first row. It therefore covers only the transactions
        // the query returned, which means those up to the cutoff when one was given.
        double running = 0;

        // Each row adds In, subtracts Out and adds back Cancelled. Example: rows with In 10, then
        // Out 4, then Out 4 with Cancelled 4 give balances 10, 6, 6.
        for (int i = 0; i < table.getRowCount(); i++) {
            if (table.getValueAt(i, 4) != null) {
                // Values are parsed from their string form, so integer and decimal results are
                // both accepted. Null cells, which each branch selects for the quantity columns it
                // does not fill, are skipped.
                running += Double.valueOf(table.getValueAt(i, 4).toString());
            }
            if (table.getValueAt(i, 5) != null) {
                running -= Double.valueOf(table.getValueAt(i, 5).toString());
            }
            if (table.getValueAt(i, 6) != null) {
                running += Double.valueOf(table.getValueAt(i, 6).toString());
            }
            // The balance overwrites column 7, which every branch selects as NULL.
            table.setValueAt(running, i, 7);
        }
    }
}
