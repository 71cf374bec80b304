package panel;

import converter.StatusConverter;

import form.BaseForm;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JPanel;

/**
 * Base of the panels that edit one record inside a form. The form hands the record in with
 * setEntity, reads it back with getEntity, and passes its state on with setFormState, which
 * enables the registered components: those editable always in ADD and EDIT, those editable on
 * add in ADD only.
 */
public abstract class BasePanel extends JPanel {

    // Converter of the 'A' / 'I' status of master records, for the status combos.
    protected StatusConverter statusConverter = new StatusConverter();
    private EntityManager baseEntityManager;
    private final List<Component> baseEditableAlways = new ArrayList<>();
    private final List<Component> baseEditableOnAdd = new ArrayList<>();

    public abstract Object getEntity();

    public abstract void setEntity(Object entity);

    public void setFormState(BaseForm.FormState formState) {
        for (Component component : baseEditableAlways) {
            component.setEnabled(formState != BaseForm.FormState.NORMAL);
        }
        for (Component component : baseEditableOnAdd) {
            component.setEnabled(formState == BaseForm.FormState.ADD);
        }
    }

    protected void addBaseEditableAlways(Component component) {
        baseEditableAlways.add(component);
    }

    protected void addBaseEditableOnAdd(Component component) {
        baseEditableOnAdd.add(component);
    }

    public EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    public void setBaseEntityManager(EntityManager entityManager) {
        baseEntityManager = entityManager;
    }
}
