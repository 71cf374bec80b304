package form;

import com.toedter.calendar.JDateChooser;

import control.ExcelAdapter;

import entity.BaseEntity;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

import renderer.AmountRenderer;
import renderer.DateRenderer;

/**
 * Base of every screen: an internal frame of the main window's desktop. A subclass registers its
 * list table, the list bound to it, the entity class, its entity manager, binding group and
 * buttons; the base then wires the buttons to performFilter, performAdd, performEdit,
 * performSave, performDelete and performCancel, and enables buttons and registered fields by the
 * form state: in NORMAL only the list and its buttons, in ADD and EDIT the registered fields.
 *
 * The title given with setTitle is kept as baseTitle, which names the rights the forms check
 * (baseTitle + " - Approve" and so on). formLoad runs when the frame is first opened.
 */
public class BaseForm extends JInternalFrame {

    public enum FormState {

        NORMAL, ADD, EDIT
    }

    protected FormState formState = FormState.NORMAL;
    protected String baseTitle = "";
    // The sorter the base installs on the base table; a form that replaces the table's model sets
    // it to null.
    protected TableRowSorter baseSorter;
    protected String dateFormat = DateRenderer.FORMAT;
    protected SimpleDateFormat sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    protected AmountRenderer amountRenderer = new AmountRenderer();
    protected DateRenderer dateRenderer = new DateRenderer();
    // Discounts are text such as "10" or "10+5": shown right aligned with a percent sign.
    protected DefaultTableCellRenderer percentageRenderer = new DefaultTableCellRenderer() {
        @Override
        protected void setValue(Object value) {
            setHorizontalAlignment(SwingConstants.RIGHT);
            String text = value == null ? "" : value.toString();
            setText(text.isEmpty() || text.endsWith("%") ? text : text + "%");
        }
    };

    private JTable baseTable;
    private List baseList;
    private Class baseClass;
    private EntityManager baseEntityManager;
    private BindingGroup baseBindingGroup;
    private JButton baseFilterButton;
    private JButton baseAddButton;
    private JButton baseEditButton;
    private JButton baseSaveButton;
    private JButton baseDeleteButton;
    private JButton baseCancelButton;
    private final List<Component> baseEditableAlways = new ArrayList<>();
    // Result set kept for the lookup dialogs opened from this form (their cache).
    private ResultSet resultSet;

    public BaseForm() {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameOpened(InternalFrameEvent e) {
                formLoad();
            }
        });
    }

    @Override
    public void setTitle(String title) {
        baseTitle = title;
        super.setTitle(title);
    }

    /**
     * Runs once when the frame opens: the form starts in NORMAL state with the list filtered.
     */
    protected void formLoad() {
        setFormState(FormState.NORMAL);
        performFilter(null);
    }

    protected void setFormState(FormState formState) {
        this.formState = formState;
        boolean normal = formState == FormState.NORMAL;
        enable(baseFilterButton, normal);
        enable(baseAddButton, normal);
        enable(baseEditButton, normal);
        enable(baseDeleteButton, normal && canDelete());
        enable(baseSaveButton, !normal);
        enable(baseCancelButton, !normal);
        // The list cannot move to another record while one is being added or edited.
        if (baseTable != null) {
            baseTable.setEnabled(normal);
        }
        for (Component component : baseEditableAlways) {
            component.setEnabled(!normal);
        }
    }

    private static void enable(Component component, boolean enabled) {
        if (component != null) {
            component.setEnabled(enabled);
        }
    }

    protected void performFilter(ActionEvent evt) {
    }

    /**
     * Opens a transaction, creates a record of the base class, adds it to the list, selects it and
     * goes to ADD. The record is persisted only by performSave.
     */
    protected Object performAdd(ActionEvent evt) {
        Object entity;
        try {
            entity = baseClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (!baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().begin();
        }
        baseList.add(entity);
        selectRow(baseTable, baseTable.convertRowIndexToView(baseList.size() - 1));
        setFormState(FormState.ADD);
        return entity;
    }

    /**
     * Edits the selected record: it is locked and reloaded, listens for its own updates, and the
     * form goes to EDIT.
     */
    protected void performEdit(ActionEvent evt) {
        if (performEdit(baseEntityManager, baseTable, baseList)) {
            ((BaseEntity) fetchEntityFromList()).addUpdateListener();
            setFormState(FormState.EDIT);
        }
    }

    /**
     * Opens a transaction and replaces the selected record in the list by its locked, freshly read
     * copy; rowSelectionChanged then shows that copy's details. Returns true with the transaction open; returns false, with no transaction, when no
     * record is selected or another user holds the record.
     */
    protected boolean performEdit(EntityManager entityManager, JTable table, List list) {
        if (table.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected.");
            return false;
        }
        int index = table.convertRowIndexToModel(table.getSelectedRow());
        BaseEntity entity = (BaseEntity) list.get(index);
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        try {
            Object managed = entityManager.find(entity.getClass(), entity.getPrimarykey(), LockModeType.PESSIMISTIC_WRITE);
            entityManager.refresh(managed);
            list.set(index, managed);
            rowSelectionChanged();
            return true;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
            entityManager.getTransaction().rollback();
            return false;
        }
    }

    /**
     * Saves the selected record: its save error and canSave must pass, then customSave runs, then
     * the record is persisted and the transaction committed.
     */
    protected void performSave(ActionEvent evt) {
        Object entity = fetchEntityFromList();
        String error = ((BaseEntity) entity).getSaveError();
        if (error != null && !error.isEmpty()) {
            JOptionPane.showMessageDialog(this, error);
            return;
        }
        if (!canSave()) {
            return;
        }
        try {
            customSave();
            if (formState == FormState.ADD) {
                baseEntityManager.persist(entity);
            }
            baseEntityManager.getTransaction().commit();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            if (!baseEntityManager.getTransaction().isActive()) {
                baseEntityManager.getTransaction().begin();
            }
            return;
        }
        setFormState(FormState.NORMAL);
        rowSelectionChanged();
    }

    /**
     * Forms that delete records override this; canDelete enables the button.
     */
    protected void performDelete(ActionEvent evt) {
    }

    /**
     * Rolls the transaction back. A record being added leaves the list; a record being edited is
     * read again.
     */
    protected void performCancel(ActionEvent evt) {
        Object entity = fetchEntityFromList();
        if (baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().rollback();
        }
        FormState oldState = formState;
        setFormState(FormState.NORMAL);
        if (entity != null) {
            // The selected row, not the first equal record: a refused new record may equal a
            // stored one.
            int index = baseTable.convertRowIndexToModel(baseTable.getSelectedRow());
            if (oldState == FormState.ADD) {
                baseList.remove(index);
            } else if (oldState == FormState.EDIT) {
                Object stored = baseEntityManager.find(entity.getClass(), ((BaseEntity) entity).getPrimarykey());
                baseEntityManager.refresh(stored);
                baseList.set(index, stored);
            }
        }
        rowSelectionChanged();
    }

    protected boolean canSave() {
        return true;
    }

    protected boolean canDelete() {
        return false;
    }

    /**
     * Runs inside the save transaction, after the checks and before the record is persisted.
     */
    protected void customSave() {
    }

    /**
     * Called when the selection of the base table settles.
     */
    protected void rowSelectionChanged() {
    }

    /**
     * The record of the base list selected in the base table, or null.
     */
    protected Object fetchEntityFromList() {
        if (baseTable.getSelectedRow() == -1) {
            return null;
        }
        return baseList.get(baseTable.convertRowIndexToModel(baseTable.getSelectedRow()));
    }

    /**
     * Takes the next number of a series: the series row of the code and site is locked, its
     * counter raised, and the number made of the series prefix, the site, the date's year and
     * month and the counter. Runs in the caller's transaction, so the number is kept only if the
     * save commits.
     */
    protected String generateTransactionSeries(String series, String site, Date date) {
        Connection conn = baseEntityManager.unwrap(Connection.class);
        try (PreparedStatement select = conn.prepareStatement(
                "SELECT Prefix, LastNo FROM series WHERE SeriesCode = ? AND SiteCode = ? FOR UPDATE");
                PreparedStatement update = conn.prepareStatement(
                        "UPDATE series SET LastNo = ? WHERE SeriesCode = ? AND SiteCode = ?")) {
            select.setString(1, series);
            select.setString(2, site);
            ResultSet rs = select.executeQuery();
            if (!rs.next()) {
                throw new IllegalStateException("No series " + series + " for site " + site + ".");
            }
            String prefix = rs.getString(1);
            long next = rs.getLong(2) + 1;
            update.setLong(1, next);
            update.setString(2, series);
            update.setString(3, site);
            update.executeUpdate();
            return prefix + site + new SimpleDateFormat("yyMM").format(date) + new DecimalFormat("00000").format(next);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs a query on the base entity manager's connection and returns its scrollable result.
     */
    protected ResultSet getResultSet(String sql) {
        boolean begun = false;
        if (!baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().begin();
            begun = true;
        }
        try {
            Connection conn = baseEntityManager.unwrap(Connection.class);
            Statement stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            return stmt.executeQuery(sql);
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            return null;
        } finally {
            if (begun) {
                baseEntityManager.getTransaction().rollback();
            }
        }
    }

    public ResultSet getResultSet() {
        return resultSet;
    }

    public void setResultSet(ResultSet resultSet) {
        this.resultSet = resultSet;
    }

    /**
     * Selects one view row and scrolls to it; an index outside the table clears the selection.
     */
    protected void selectRow(JTable table, int row) {
        if (row < 0 || row >= table.getRowCount()) {
            table.clearSelection();
            return;
        }
        table.setRowSelectionInterval(row, row);
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }

    /**
     * Makes the bound column of that name editable or not. A table without such a column is left
     * as it is.
     */
    protected void enableColumn(JTable table, String columnName, boolean enabled) {
        if (baseBindingGroup == null) {
            return;
        }
        for (Binding binding : baseBindingGroup.getBindings()) {
            if (binding instanceof JTableBinding && ((JTableBinding) binding).getTargetObject() == table) {
                for (Object columnBinding : ((JTableBinding) binding).getColumnBindings()) {
                    JTableBinding.ColumnBinding column = (JTableBinding.ColumnBinding) columnBinding;
                    if (columnName.equals(column.getColumnName())) {
                        column.setEditable(enabled);
                    }
                }
            }
        }
    }

    protected void hideColumn(JTable table, String columnName) {
        TableColumn column = table.getColumn(columnName);
        column.setMinWidth(0);
        column.setMaxWidth(0);
        column.setPreferredWidth(0);
    }

    protected void showColumn(JTable table, String columnName) {
        TableColumn column = table.getColumn(columnName);
        if (column.getMaxWidth() == 0) {
            column.setMaxWidth(Integer.MAX_VALUE);
            column.setMinWidth(15);
            column.setPreferredWidth(75);
        }
    }

    /**
     * Copies the rows and visible columns of the base table, with its headers, as tab-separated
     * text for a spreadsheet.
     */
    protected void copyToClipboard() {
        int[] rows = new int[baseTable.getRowCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = i;
        }
        List<Integer> visible = new ArrayList<>();
        for (int i = 0; i < baseTable.getColumnCount(); i++) {
            if (baseTable.getColumnModel().getColumn(i).getMaxWidth() > 0) {
                visible.add(i);
            }
        }
        int[] columns = new int[visible.size()];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = visible.get(i);
        }
        ExcelAdapter.copy(baseTable, rows, columns, true);
    }

    protected void setFieldProperties(JDateChooser dateChooser) {
        dateChooser.setDateFormatString(dateFormat);
    }

    protected void setBaseTable(JTable table) {
        baseTable = table;
        baseSorter = new TableRowSorter(table.getModel());
        table.setRowSorter(baseSorter);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    rowSelectionChanged();
                }
            }
        });
    }

    protected void setBaseList(List list) {
        baseList = list;
    }

    protected void setBaseClass(Class baseClass) {
        this.baseClass = baseClass;
    }

    protected void setBaseEntityManager(EntityManager entityManager) {
        baseEntityManager = entityManager;
    }

    protected EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    protected void setBaseBindingGroup(BindingGroup bindingGroup) {
        baseBindingGroup = bindingGroup;
    }

    protected void setBaseFilterButton(JButton button) {
        baseFilterButton = button;
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performFilter(evt);
            }
        });
    }

    protected void setBaseAddButton(JButton button) {
        baseAddButton = button;
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performAdd(evt);
            }
        });
    }

    protected void setBaseEditButton(JButton button) {
        baseEditButton = button;
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performEdit(evt);
            }
        });
    }

    protected void setBaseSaveButton(JButton button) {
        baseSaveButton = button;
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performSave(evt);
            }
        });
    }

    protected void setBaseDeleteButton(JButton button) {
        baseDeleteButton = button;
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performDelete(evt);
            }
        });
    }

    protected void setBaseCancelButton(JButton button) {
        baseCancelButton = button;
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performCancel(evt);
            }
        });
    }

    /**
     * The component is enabled in ADD and EDIT.
     */
    protected void addBaseEditableAlways(Component component) {
        baseEditableAlways.add(component);
    }
}
