/*
 * Runs ResultSetTable against result sets from a literal UNION query, read over the JDBC
 * connection unwrapped from a test entity manager. One transaction spans the class and is rolled
 * back at the end. Each test builds a new table, loads the rows and checks the model it built.
 */
package control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.persistence.EntityManager;
import javax.swing.RowFilter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import support.TestDatabase;

/**
 * The result table of the report forms and lookups: how rows load, which cells can be edited,
 * the check column of multi-select, and the filtered model.
 */
public class ResultSetTableTest {

    private static EntityManager em;

    @BeforeClass
    public static void setUp() {
        em = TestDatabase.entityManager();
        // Opened once for the class and only ever rolled back, so nothing the tests touch is kept.
        em.getTransaction().begin();
    }

    @AfterClass
    public static void tearDown() {
        em.getTransaction().rollback();
    }

    private static ResultSet query(String sql) throws Exception {
        Connection conn = em.unwrap(Connection.class);
        // Scroll-insensitive, so the result can be moved back and forth, which a forward-only set
        // would not allow.
        return conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY).executeQuery(sql);
    }

    /**
     * Three rows, A, B and C, with Amounts 12.50, 3 and 100. The quoted aliases become the column
     * labels, and the DECIMAL cast shows how decimals turn into Double.
     */
    private static final String ROWS = "SELECT 'A' 'Code', CAST(12.50 AS DECIMAL(10,2)) 'Amount', 'x' 'Note' "
            + "UNION ALL SELECT 'B', 3, 'y' UNION ALL SELECT 'C', 100, 'z'";

    @Test
    public void rowsLoadWithLabelsAndDecimalsAsDoublesReadOnly() throws Exception {
        ResultSetTable table = new ResultSetTable();
        table.loadResultSet(query(ROWS));
        assertEquals("Amount", table.getColumnName(1));
        assertEquals(12.5, table.getValueAt(0, 1));
        assertEquals(Double.class, table.getColumnClass(1));
        assertEquals(3, table.getRowCount());
        assertFalse(table.isCellEditable(0, 2));
    }

    @Test
    public void editableLoadOpensOnlyTheColumnsAfterTheLockedOne() throws Exception {
        ResultSetTable table = new ResultSetTable();
        // The flag makes the load editable, and 1 is the locked column, so column 1 stays
        // read-only while column 2 after it opens.
        table.loadResultSet(query(ROWS), true, 1);
        assertFalse(table.isCellEditable(0, 1));
        assertTrue(table.isCellEditable(0, 2));
    }

    @Test
    public void multiselectAddsAnUncheckedCheckColumnLeftOutOfTheSearch() throws Exception {
        ResultSetTable table = new ResultSetTable();
        // The third argument turns on multi-select, which adds a Boolean column after the three
        // query columns, unchecked at first.
        table.loadResultSet(query(ROWS), false, true);
        int last = table.getColumnCount() - 1;
        assertEquals(4, table.getColumnCount());
        assertEquals(false, table.getValueAt(2, last));
        assertTrue(table.isCellEditable(2, last));
        assertFalse(table.isCellEditable(2, 0));
        // The EXCLUDE prefix on its identifier is what keeps the check column out of the search.
        assertTrue(table.getColumnModel().getColumn(last).getIdentifier().toString().startsWith("EXCLUDE"));
        // Reloading keeps the model, so a sorter made for it still applies.
        TableModel model = table.getModel();
        table.loadResultSet(query(ROWS), false, true);
        assertTrue(model == table.getModel());
    }

    @Test
    public void filteredModelHoldsTheShownRowsWithEveryColumn() throws Exception {
        ResultSetTable table = new ResultSetTable();
        table.loadResultSet(query(ROWS));
        TableRowSorter<TableModel> sorter = new TableRowSorter<>(table.getModel());
        // Keeps rows whose column 0 matches [AC], so B is filtered out and the filtered model
        // holds A and C in view order, putting C at row 1.
        sorter.setRowFilter(RowFilter.regexFilter("[AC]", 0));
        table.setRowSorter(sorter);
        TableModel filtered = table.getFilteredModel();
        assertEquals(2, filtered.getRowCount());
        assertEquals(3, filtered.getColumnCount());
        assertEquals("C", filtered.getValueAt(1, 0));
        assertEquals("Amount", filtered.getColumnName(1));
    }
}
