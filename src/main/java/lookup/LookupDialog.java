/*
 * Runs a SQL query that a subclass builds, shows the rows in a ResultSetTable and hands the chosen
 * keys back to the caller. A subclass fills query, parameters and entityClass in its constructor;
 * the caller then calls loadData, which runs the query or reuses the parent form's cached result
 * set, lets format adjust the table and applies the text filter. Each key typed in the text field
 * refilters the rows through one shared TableRowSorter, while a selection listener records picked
 * rows in selectionOrder. Enter or a double click runs returnValue, which fills primaryKey,
 * primaryKeyList and secondaryKeyList and hides the dialog so the caller can read them.
 */
package lookup;

import control.ImageDialog;
import control.ResultSetTable;

import converter.ItemTypeConverter;

import entity.Image;
import entity.Item;

import form.BaseForm;

import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

/**
 * This is a reusable search dialog
 */
public class LookupDialog extends BaseDialog {

    /**
     * Created by the first filter call and reused after that, so later calls only replace its row
     * filter.
     */
    private TableRowSorter sorter;
    /**
     * Set by returnValue from the first selected row, and reset to null by Escape so a caller can
     * tell the lookup was cancelled.
     */
    private Object primaryKey; // The table PK
    /**
     * Rebuilt by returnValue in the order rows were picked, with the focused key added if it is
     * missing; Escape replaces it with an empty list.
     */
    private List<Object> primaryKeyList = new ArrayList<>(); // The table PK
    /**
     * Filled only when secondaryKeyIndex is above zero, so column 0 can never act as the secondary
     * key.
     */
    private List<Object> secondaryKeyList = new ArrayList<>(); // For other value e.g when you want to retrun 2 column
    private BaseForm baseForm;
    /**
     * When true and the parent is a BaseForm, loadData stores the result set on that form and
     * reads it back on later loads instead of querying again.
     */
    protected boolean bCache = false;
    private int primaryKeyIndex = 0; // zero based
    private int secondaryKeyIndex = 0; // zero based
    /**
     * Set by subclasses whose rows end in a checkbox column; the selection listener and
     * returnValue read that last column as a boolean.
     */
    protected boolean bMultiselect = false;
    /**
     * Passed to StockCardDialog by the stock card button.
     */
    protected String site; // Most lookup dialog has site
    private List<Object> valueList; // For other value e.g when you want to retrun 2 column
    private Object value; // Value of a cell
    /**
     * Supplies the JDBC connection in loadData and the Item and Image lookups behind the image
     * button.
     */
    private EntityManager entityManager;

    public Object getPrimaryKey() {
        return primaryKey;
    }

    public List<Object> getPrimaryKeyList() {
        return primaryKeyList;
    }

    public List<Object> getSecondaryKeyList() {
        return secondaryKeyList;
    }

    public List<Object> getValueList() {
        return valueList;
    }

    public void setPrimaryKeyIndex(int primaryKeyIndex) {
        this.primaryKeyIndex = primaryKeyIndex;
    }

    public void setSecondaryKeyIndex(int secondaryKeyIndex) {
        this.secondaryKeyIndex = secondaryKeyIndex;
    }
    /**
     * Built by subclass constructors before loadData runs; its ? marks are bound from parameters
     * by position, starting at 1.
     */
    protected StringBuilder query = new StringBuilder();
    protected List<Object> parameters = new ArrayList<>(); // Values of the query's ? marks, in order

    /**
     * The stock card button opens a dialog only when a subclass has set this.
     */
    protected Class entityClass;

    public Class getEntityClass() {
        return entityClass;
    }

    public String getTextFieldText() {
        return textField.getText();
    }

    public void setTextFieldText(String text) {
        textField.setText(text);
    }

    /**
     * Only a BaseForm parent is kept, as the owner of the cache; the dialog itself is created with
     * no owner window.
     */
    public LookupDialog(Object parent, EntityManager entityManager)  {        
        super(null, true);
        if (parent instanceof BaseForm) {
            baseForm = (BaseForm) parent;
        }
        // Components must exist before the listeners below are attached to them.
        initComponents();
        stockCardButton.setVisible(false);
        imageButton.setVisible(false);
        this.entityManager = entityManager;
        // One key listener is shared by the dialog, the text field and the table, so Enter and
        // Escape work wherever focus is.
        addKeyListener(keyListener);
        textField.addKeyListener(keyListener);
        table.addKeyListener(keyListener);
        table.addMouseListener(mouseListener);
        table.getSelectionModel().addListSelectionListener(selectionListener());
        brandCombo.setVisible(false); // default to hide
        // Changing the combo choice reruns the filter with the current text.
        brandCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                filter();
            }
        });
        textField.requestFocusInWindow();
    }

    /**
     * Rows picked so far, in the order they were first selected, each held as key plus model row
     * index; returnValue builds primaryKeyList from it.
     */
    List<SelectionDto> selectionOrder = new ArrayList();

    /**
     * Returns the listener that records newly selected rows and prunes those no longer selected.
     */
    private ListSelectionListener selectionListener() {
        // Every event counts: a mouse drag fires adjusting ones, the keyboard only final ones. Rows
        // are kept by model index, which a new search leaves as it is.
        return x -> {
            int selected[] = table.getSelectedRows();
            for (int row : selected) {
                Object obj = table.getValueAt(row, primaryKeyIndex);
                SelectionDto dto = new SelectionDto(obj, table.convertRowIndexToModel(row));
                // Equality covers both key and model index, so the same key in two different rows
                // is recorded twice.
                if (selectionOrder.contains(dto)) {
                    // do nothing
                } else {
                    selectionOrder.add(dto);
                }
            }
            // Entries go when their model row no longer exists, for example after a reload with
            // fewer rows, or when the row is filtered out or deselected, unless multiselect is on
            // and its checkbox is ticked. Example: pick rows 2 and 5, then click row 5 alone; row
            // 2 is dropped unless its checkbox is ticked.
            selectionOrder.removeIf(sel -> {
                if (sel.getIdx() >= table.getModel().getRowCount()) {
                    return true;
                }
                // convertRowIndexToView gives -1 when the current filter hides the row.
                int row = table.convertRowIndexToView(sel.getIdx());
                if (row == -1 || !table.isRowSelected(row)) {
                    // In multiselect mode a ticked row stays recorded even when it is hidden or
                    // deselected.
                    if (bMultiselect && (boolean) table.getModel().getValueAt(sel.getIdx(), table.getModel().getColumnCount() - 1)) {
                        return false;
                    }
                    return true;
                }
                return false;
            });
        };
    }

    public void showBrand() {
        brandCombo.setVisible(true);
    }

    /**
     * Selecting an item fires the combo's action event, which the constructor wires to filter, so
     * this also refilters.
     */
    public void setBrand(String brand) {
        brandCombo.setSelectedItem(brand);
    }

    public JComboBox getBrandCombo() {
        return brandCombo;
    }

    public void setTextFieldValue(String value) {
        this.textField.setText(value);
    }

    /**
     * Keyboard shortcut in search dialog
     */
    KeyAdapter keyListener = new KeyAdapter() {
        @Override
        public void keyPressed(KeyEvent evt) {

            // Enter returns only when a row is selected, because returnValue reads the selected
            // row.
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                if (table.getSelectedRow() != -1) {
                    returnValue();
                }
            }
            else 
            if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                // Escape empties the result keys so the caller sees a cancelled lookup, then hides
                // the dialog without disposing it.
                primaryKey= null;
                primaryKeyList = new ArrayList();
                setVisible(false);
            }
        }

        @Override
        public void keyReleased(KeyEvent evt) {
            // Arrow and page keys in the text field move focus to the table and press the key
            // again there with a Robot, so the user can browse without clicking; any other key
            // refilters.
            if (evt.getSource() instanceof JTextField) {
                if (evt.getKeyCode() == KeyEvent.VK_UP
                        || evt.getKeyCode() == KeyEvent.VK_DOWN
                        || evt.getKeyCode() == KeyEvent.VK_PAGE_UP
                        || evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
                    try {
                        table.requestFocus();
                        // Any failure to create or use the Robot is ignored, leaving focus on the
                        // table without the repeated key.
                        Robot robot = new Robot();
                        robot.keyPress(evt.getKeyCode());
                    } catch (Exception e) {
                    }
                } else {
                    filter();
                }
            } else if (evt.getSource() instanceof JTable) {
                // Inside the table, navigation keys stay there; any other key sends focus back to
                // the text field so typing goes on with the search.
                if (evt.getKeyCode() == KeyEvent.VK_UP
                        || evt.getKeyCode() == KeyEvent.VK_DOWN
                        || evt.getKeyCode() == KeyEvent.VK_PAGE_UP
                        || evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
                } else {
                    textField.requestFocus();
                }
            }
        }
    };

    /**
     * Mouse shortcut
     */
    MouseAdapter mouseListener = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent evt) {
            // A double click returns whatever rows are selected at that moment.
            if (evt.getClickCount() == 2) {
                returnValue();
            }
        }
    };

    /**
     * Support filtering of multiple column & cell
     */
    private void filter() {
        // The sorter wraps the model that is current at the first call and is kept from then on.
        if (sorter == null) {
            sorter = new TableRowSorter(table.getModel());
        }

        List<String> list = new ArrayList<>();
        // The text is split on '&': every part must match (AND), and a part matches when any
        // searched column matches (OR), case-insensitively. Example: 'bolt&10' keeps rows where
        // some column contains 'bolt' and some column contains '10'. Empty text gives one empty
        // part, which matches every row.
        list.addAll(Arrays.asList(textField.getText().split("&")));
        List<RowFilter<Object, Object>> andFilters = new ArrayList<>(); // AND condition
        List<RowFilter<Object, Object>> orFilters = new ArrayList<>(); // OR condition
        for (String item : list) {
            if (brandCombo.isVisible()) {
                /* Brand Or Group Selection */
                if (brandCombo.getSelectedItem().equals("Group")) {
                    try {
                        // A part that is not a valid regex adds no filter; an OR over an empty
                        // list includes no rows, so such a part hides every row.
                        orFilters.add(RowFilter.regexFilter("(?i)" + item, 1)); // column 1
                    } catch (java.util.regex.PatternSyntaxException e) {
                    }
                } else if (brandCombo.getSelectedItem().equals("Specs")) {
                    try {
                        orFilters.add(RowFilter.regexFilter("(?i)" + item, 3)); // column 3
                    } catch (java.util.regex.PatternSyntaxException e) {
                    }
                } else {
                    for (int j = 0; j < table.getColumnModel().getColumnCount(); j++) {
                        // Columns whose identifier starts with EXCLUDE are left out of the search.
                        if (!table.getColumnModel().getColumn(j).getIdentifier().toString().startsWith("EXCLUDE")) {
                            try {
                                orFilters.add(RowFilter.regexFilter("(?i)" + item, j));
                            } catch (java.util.regex.PatternSyntaxException e) {
                            }
                        }
                    }
                }
            } else {
                /* For every column */
                for (int j = 0; j < table.getColumnModel().getColumnCount(); j++) {
                    if (!table.getColumnModel().getColumn(j).getIdentifier().toString().startsWith("EXCLUDE")) {
                        try {
                            orFilters.add(RowFilter.regexFilter("(?i)" + item, j));
                        } catch (java.util.regex.PatternSyntaxException e) {
                        }
                    }
                }
            }
            // The OR list is cleared after use so the next part starts with an empty list.
            andFilters.add(RowFilter.orFilter(orFilters));
            orFilters.clear();
        }
        sorter.setRowFilter(RowFilter.andFilter(andFilters));

        table.setRowSorter(sorter);
    }

    /**
     * Needs query and parameters to be built first; this is also the first call that installs the
     * row filter.
     */
    public void loadData() {
        // Use cache of baseForm resultSet
        if (bCache && baseForm != null && baseForm.getResultSet() != null) {
            // Load the computed value back to the table
            try {
                // Calling first and then previous puts the cursor before the first row, so
                // loadResultSet reads the cached rows from the start; this needs the scrollable
                // result set that the query path below creates.
                baseForm.getResultSet().first();
                baseForm.getResultSet().previous();
                table.loadResultSet(baseForm.getResultSet(), false, bMultiselect);
            } catch (SQLException e) {
                JOptionPane.showMessageDialog(this, e.getMessage());
            }
        } else {
            boolean closeConnection = false;
            // With no transaction running, one is opened only to reach a connection and is rolled
            // back afterwards; a caller's own running transaction is left as it is.
            if (!entityManager.getTransaction().isActive()) { // Start a new transaction if theres no active transaction
                entityManager.getTransaction().begin();
                closeConnection = true;
            }
            Connection conn = entityManager.unwrap(Connection.class);
            try {
                // Scrollable, so that a cached result set can be read again from the first row
                PreparedStatement stmt = conn.prepareStatement(query.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                for (int i = 0; i < parameters.size(); i++) {
                    stmt.setObject(i + 1, parameters.get(i));
                }
                // In cache mode the statement stays open, because its result set is kept on the
                // form for later loads.
                if (bCache && baseForm != null) { // Use cache
                    System.out.println(query.toString());
                    baseForm.setResultSet(stmt.executeQuery());
                    table.loadResultSet(baseForm.getResultSet(), false, bMultiselect);
                } else {
                    System.out.println(query.toString());
                    table.loadResultSet(stmt.executeQuery(), false, bMultiselect);
                    // The rows are copied into the table, so the cursor is not needed any more.
                    stmt.close();
                }
            } catch (Exception ex) {
                // Any failure, such as a bad query, is shown to the user, and the method still
                // formats and filters.
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }
            // The rollback ends only the transaction this method began; the method itself only
            // reads.
            if (closeConnection) {
                entityManager.getTransaction().rollback();
            }
        }
        // Formatting
        format();
        // Filtering runs after format, so any column changes a subclass makes are in place when
        // filter reads the column identifiers.
        filter();
    }

    /**
     * Hook for subclasses to adjust the loaded table; it does nothing here.
     */
    protected void format() {
    };  // Default. Override by child

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        textField = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new ResultSetTable();
        brandCombo = new javax.swing.JComboBox<>();
        stockCardButton = new javax.swing.JButton();
        imageButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        textField.setName("textField"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        table.setName("table"); // NOI18N
        table.setRowHeight(20);
        jScrollPane1.setViewportView(table);

        // The combo's entries come from ItemTypeConverter; filter checks the chosen entry against
        // 'Group' and 'Specs'.
        brandCombo.setModel(new ItemTypeConverter().getModel());
        brandCombo.setName("brandCombo"); // NOI18N

        stockCardButton.setText("Stock Card");
        stockCardButton.setName("stockCardButton"); // NOI18N
        stockCardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stockCardButtonActionPerformed(evt);
            }
        });

        imageButton.setText("Image");
        imageButton.setName("imageButton"); // NOI18N
        imageButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                imageButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(brandCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(textField, javax.swing.GroupLayout.DEFAULT_SIZE, 654, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(stockCardButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(imageButton)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(textField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(brandCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 322, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(stockCardButton)
                    .addComponent(imageButton))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens a stock card for the item code in column 0 of the selected row, using the dialog's
     * site; nothing happens without an entity class or a selected row.
     */
    private void stockCardButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stockCardButtonActionPerformed
        if (entityClass != null) {
            if (table.getSelectedRow() != -1) {
                String itemCode = table.getValueAt(table.getSelectedRow(), 0).toString();
                StockCardDialog dialog = new StockCardDialog(null, site, itemCode, null, entityManager);
                dialog.setLocationRelativeTo(this);
                dialog.loadData();
                dialog.setVisible(true);
            }
        }
    }//GEN-LAST:event_stockCardButtonActionPerformed

    private void imageButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_imageButtonActionPerformed
        // Reads column 0 of the selected row as an Item key, then finds the Image stored under
        // that item's code; no dialog opens when there is no image.
        Item item = entityManager.find(Item.class, table.getValueAt(table.getSelectedRow(), 0).toString());
        // Look up the image stored for the selected item
        Image image = entityManager.find(Image.class, item.getItemCode());

        if (image != null) {
            ImageDialog imageDialog = new ImageDialog(null, true);
            imageDialog.setImage(image.getImageIcon().getImage());
            imageDialog.setLocationRelativeTo(this);
            imageDialog.setVisible(true);
        }
    }//GEN-LAST:event_imageButtonActionPerformed

    /**
     * Override by child
     */
    public void returnValue() {
        // getSelectedRow gives the lowest selected view row. Example: pick key B on row 5, then
        // ctrl-click key A on row 2; selectionOrder yields [B, A], and the focused key A is
        // already in the list, so it is not added again.
        primaryKey = table.getValueAt(table.getSelectedRow(), primaryKeyIndex);
        primaryKeyList = new ArrayList<>(); // For single/multi selection 
        secondaryKeyList = new ArrayList<>();
        for (int i = 0; i < table.getSelectedRows().length; i++) {
            // A secondaryKeyIndex of 0 turns secondary keys off.
            if (secondaryKeyIndex > 0) {
                secondaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], secondaryKeyIndex));
            }
        }
        // Keys in the order they were selected
        for (SelectionDto dto : selectionOrder) {
            primaryKeyList.add(dto.getPk());
        }
        /* Multi-select */
        if (bMultiselect) { // If there's checkbox column MULTISELECT in the table
            /* Clearing the key filter to show checked rows/columns */
            textField.setText("");
            // Clearing the text and refiltering shows every row, so the loop below also reaches
            // ticked rows that the earlier search hid.
            filter();
            int col = table.getColumnCount();
            for (int i = 0; i < table.getRowCount(); i++) {
                // Ticked rows add only secondary keys here; their primary keys reach
                // primaryKeyList through selectionOrder, which keeps ticked rows.
                if ((boolean) table.getValueAt(i, col - 1)) {
                    if (secondaryKeyIndex > 0) {
                        secondaryKeyList.add(table.getValueAt(i, secondaryKeyIndex));
                    }
                }
            }
        }
        // Covers a focused row that never reached selectionOrder, so the list holds the focused
        // key.
        if (!primaryKeyList.contains(primaryKey))
            primaryKeyList.add(primaryKey); // Add the focused key too

        // Hiding rather than disposing lets the caller read the keys once the dialog closes.
        setVisible(false);
    }

    /**
     * Pairs a key with its model row index, so that a recorded selection still points at the same
     * row after sorting or filtering.
     */
    class SelectionDto {

        Object pk;
        Integer idx;

        public SelectionDto(Object pk, Integer idx) {
            this.pk = pk;
            this.idx = idx;
        }

        public Object getPk() {
            return pk;
        }

        public void setPk(Object pk) {
            this.pk = pk;
        }

        public Integer getIdx() {
            return idx;
        }

        public void setIdx(Integer idx) {
            this.idx = idx;
        }

        /**
         * Every instance returns the same hash, which stays consistent with equals; the list
         * lookups in this class use equals only.
         */
        @Override
        public int hashCode() {
            int hash = 7;
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final SelectionDto other = (SelectionDto) obj;
            // Two entries are equal only when both key and model row index match.
            if (!Objects.equals(this.pk, other.pk)) {
                return false;
            }
            if (!Objects.equals(this.idx, other.idx)) {
                return false;
            }
            return true;
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox brandCombo;
    protected javax.swing.JButton imageButton;
    private javax.swing.JScrollPane jScrollPane1;
    protected javax.swing.JButton stockCardButton;
    /**
     * Protected so subclasses can read and shape the loaded rows in format.
     */
    protected ResultSetTable table;
    private javax.swing.JTextField textField;
    // End of variables declaration//GEN-END:variables
}
