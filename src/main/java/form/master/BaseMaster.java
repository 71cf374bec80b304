package form.master;

import form.BaseForm;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;

import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.BasePanel;

/**
 * Base of the master forms: the list of records on the left, the panel that edits the selected one
 * on the right, and Add, Edit, Save and Cancel below, all run by the base form. A subclass hands
 * its panel, entity class, list query and list columns to setMaster.
 */
public class BaseMaster extends BaseForm {

    private BasePanel masterPanel;
    private Query masterQuery;

    public BaseMaster() {
        initComponents();
        setBaseList(masterList);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
    }

    /**
     * The columns are pairs of a column name and the record's property shown in it, e.g.
     * {"Code", "${regionCode}"}.
     */
    protected void setMaster(BasePanel panel, Class entityClass, Query query, String[][] columns) {
        masterPanel = panel;
        masterQuery = query;
        setBaseClass(entityClass);
        panelContainer.add(panel, BorderLayout.CENTER);
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(
                org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, masterList, masterTable);
        for (String[] column : columns) {
            jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create(column[1]))
                    .setColumnName(column[0]).setEditable(false);
        }
        jTableBinding.bind();
        // After the binding, which installs the table model the base sorts.
        setBaseTable(masterTable);
        pack();
    }

    @Override
    protected void performFilter(java.awt.event.ActionEvent evt) {
        masterList.clear();
        masterList.addAll(masterQuery.getResultList());
    }

    @Override
    protected void rowSelectionChanged() {
        masterPanel.setEntity(fetchEntityFromList());
    }

    /**
     * The stored copy that Cancel puts in the list equals the edited record, so the panel lets go
     * of the record first and then shows the stored one.
     */
    @Override
    protected void performCancel(java.awt.event.ActionEvent evt) {
        masterPanel.setEntity(null);
        super.performCancel(evt);
    }

    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        masterPanel.setFormState(formState);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        entityManager = java.beans.Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        masterList = ObservableCollections.observableList(new ArrayList());
        jScrollPane1 = new JScrollPane();
        masterTable = new JTable();
        panelContainer = new JPanel();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        masterTable.setName("masterTable"); // NOI18N
        jScrollPane1.setViewportView(masterTable);

        panelContainer.setName("panelContainer"); // NOI18N
        panelContainer.setLayout(new BorderLayout());

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(panelContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(panelContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(addButton)
                            .addComponent(editButton)
                            .addComponent(saveButton)
                            .addComponent(cancelButton))))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addButton;
    private JButton cancelButton;
    private JButton editButton;
    protected EntityManager entityManager;
    private JScrollPane jScrollPane1;
    private List masterList;
    private JTable masterTable;
    private JPanel panelContainer;
    private JButton saveButton;
    // End of variables declaration//GEN-END:variables
}
