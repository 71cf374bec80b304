package control;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Table that shows a JDBC result set: one column per result column, named by its label. Decimal
 * and float values are held as Double, so columns of amounts and quantities sort and sum as
 * numbers. With multi-select, a check box column is added last; its column identifier starts
 * with EXCLUDE, so the lookup search leaves it out.
 */
public class ResultSetTable extends JTable {

    private static final String MULTISELECT = "MULTISELECT";

    public ResultSetTable() {
    }

    /**
     * Loads the rows read-only.
     */
    public void loadResultSet(ResultSet resultSet) {
        loadResultSet(resultSet, false, false);
    }

    /**
     * Loads the rows, every column editable or none; with multiselect a check box column is added.
     */
    public void loadResultSet(ResultSet resultSet, boolean editable, boolean multiselect) {
        load(resultSet, editable ? 0 : Integer.MAX_VALUE, multiselect);
    }

    /**
     * Loads the rows; when editable, the columns after lastLockedColumn can be edited.
     */
    public void loadResultSet(ResultSet resultSet, boolean editable, int lastLockedColumn) {
        load(resultSet, editable ? lastLockedColumn + 1 : Integer.MAX_VALUE, false);
    }

    private void load(ResultSet resultSet, int firstEditableColumn, boolean multiselect) {
        Vector<String> names = new Vector<>();
        Vector<Class> classes = new Vector<>();
        Vector<Vector<Object>> rows = new Vector<>();
        try {
            ResultSetMetaData meta = resultSet.getMetaData();
            int count = meta.getColumnCount();
            for (int i = 1; i <= count; i++) {
                names.add(meta.getColumnLabel(i));
                classes.add(columnClass(meta.getColumnClassName(i)));
            }
            while (resultSet.next()) {
                Vector<Object> row = new Vector<>();
                for (int i = 1; i <= count; i++) {
                    Object value = resultSet.getObject(i);
                    if (value instanceof BigDecimal || value instanceof Float) {
                        value = ((Number) value).doubleValue();
                    }
                    row.add(value);
                }
                if (multiselect) {
                    row.add(Boolean.FALSE);
                }
                rows.add(row);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        if (multiselect) {
            names.add(MULTISELECT);
            classes.add(Boolean.class);
        }
        ResultSetTableModel model;
        if (getModel() instanceof ResultSetTableModel) {
            // The same model is kept, so a sorter made for it stays valid.
            model = (ResultSetTableModel) getModel();
        } else {
            model = new ResultSetTableModel();
            setModel(model);
        }
        model.classes = classes;
        model.firstEditableColumn = firstEditableColumn;
        model.multiselect = multiselect;
        model.setDataVector(rows, names);
        if (multiselect) {
            TableColumn column = getColumnModel().getColumn(getColumnCount() - 1);
            column.setIdentifier("EXCLUDE " + MULTISELECT);
            column.setHeaderValue("");
            column.setMaxWidth(30);
        }
    }

    private static Class columnClass(String className) {
        try {
            Class c = Class.forName(className);
            if (c == BigDecimal.class || c == Float.class) {
                return Double.class;
            }
            return c;
        } catch (ClassNotFoundException | RuntimeException e) {
            return Object.class;
        }
    }

    /**
     * The rows the table shows, in the order it shows them, with every column of the model.
     */
    public TableModel getFilteredModel() {
        TableModel source = getModel();
        ResultSetTableModel filtered = new ResultSetTableModel();
        Vector<String> names = new Vector<>();
        for (int j = 0; j < source.getColumnCount(); j++) {
            names.add(source.getColumnName(j));
            filtered.classes.add(source.getColumnClass(j));
        }
        Vector<Vector<Object>> rows = new Vector<>();
        for (int i = 0; i < getRowCount(); i++) {
            Vector<Object> row = new Vector<>();
            for (int j = 0; j < source.getColumnCount(); j++) {
                row.add(source.getValueAt(convertRowIndexToModel(i), j));
            }
            rows.add(row);
        }
        filtered.setDataVector(rows, names);
        return filtered;
    }

    static class ResultSetTableModel extends DefaultTableModel {

        Vector<Class> classes = new Vector<>();
        int firstEditableColumn = Integer.MAX_VALUE;
        boolean multiselect;

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return columnIndex < classes.size() ? classes.get(columnIndex) : Object.class;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return column >= firstEditableColumn || (multiselect && column == getColumnCount() - 1);
        }
    }
}
