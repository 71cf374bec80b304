/*
 * Shows one region record as a three-row form of code, description and status. Each control is
 * bound read-write to a property of the region held in this panel's own EntityContainer. setEntity
 * swaps the record in the container, and the container's change event makes every binding re-read.
 * Edits flow back into the same object that getEntity returns. The controls start disabled, and
 * after the layout is built they are passed to BasePanel registration calls.
 */
package panel;

import entity.Region;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.BindingGroup;

public class RegionPanel extends BasePanel {
    /**
     * Private to this panel, so records set in any other panel's container never show here.
     */
    private EntityContainer entityContainer;
    private JTextField regionDescField;
    private JComboBox statusField;
    private JTextField regionCodeField;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel6;
    private BindingGroup bindingGroup;

    public RegionPanel() {
        // Must run before the registrations below, because it creates the fields they receive;
        // before it runs those fields are null.
        initComponents();

        addBaseEditableOnAdd(regionCodeField);
        addBaseEditableAlways(regionDescField);
        addBaseEditableAlways(statusField);
    }
    
    @Override
    public Object getEntity() {
        // Returns null until setEntity has been called. The bindings are READ_WRITE, so the
        // returned region already holds what the user typed into the fields.
        return entityContainer.getRegion();
    }
    
    @Override
    public void setEntity(Object entity) {
        // A non-null argument that is not a Region throws ClassCastException here, before the
        // container changes. Null is accepted and blanks the form, since every region path becomes
        // unreadable.
        entityContainer.setRegion((Region) entity);
    }    
 
    private void initComponents() {
        bindingGroup = new BindingGroup();
        // Has to exist before the bindings below are created, because each binding takes it as its
        // source.
        entityContainer = new panel.EntityContainer();
        regionDescField = new JTextField();
        statusField = new JComboBox();
        regionCodeField = new JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();

        regionDescField.setEnabled(false);
        regionDescField.setName("regionDescField"); 
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${region.regionDesc}"), regionDescField, org.jdesktop.beansbinding.BeanProperty.create("text"), "itemGroupDescFieldText");
        // A null regionDesc shows as empty text. With no region loaded the path is unreadable, and
        // that also shows empty text.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // statusConverter is not declared in this class. The same object supplies the combo's
        // items and converts between them and region.status, so the selected item always comes
        // from the list the converter knows.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); 
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${region.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null status, or no region at all, leaves the combo with no selection rather than a
        // blank item.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        regionCodeField.setEnabled(false);
        regionCodeField.setName("regionCodeField"); 
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${region.regionCode}"), regionCodeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "itemGroupCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:"); 
        jLabel2.setName("jLabel2"); 

        jLabel1.setText("Code:"); 
        jLabel1.setName("jLabel1"); 

        jLabel6.setText("Status:"); 
        jLabel6.setName("jLabel6"); 

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels share one right-aligned column. The status combo may shrink to 0, prefers 418 and
        // can grow without limit, which sets how wide the field column stretches.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(regionCodeField)
                    .addComponent(regionDescField)
                    .addComponent(statusField, 0, 418, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(regionCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(regionDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap())
        );

        // Activates the three bindings only after all have been added. They read from the
        // container at once, while region is still null, so the form starts empty until setEntity
        // is called.
        bindingGroup.bind();
    }

}
