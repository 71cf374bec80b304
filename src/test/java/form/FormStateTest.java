/*
 * Checks, on a region panel, which of its three fields are enabled in each form state: none when
 * new or in NORMAL, all three in ADD, and all but the code in EDIT.
 */
package form;

import static org.junit.Assert.assertEquals;

import java.awt.Component;

import org.junit.Test;

import panel.RegionPanel;

import support.FormDriver;

/**
 * Which fields a hosted panel opens in each form state.
 */
public class FormStateTest {

    /**
     * Joins the names of the enabled fields in a fixed order, so a whole state compares as one
     * string; an empty string means none is enabled.
     */
    private static String enabled(RegionPanel panel) {
        StringBuilder sb = new StringBuilder();
        for (String name : new String[]{"regionCodeField", "regionDescField", "statusField"}) {
            Component field = FormDriver.find(panel, name);
            sb.append(field.isEnabled() ? name + " " : "");
        }
        return sb.toString().trim();
    }

    @Test
    public void theCodeOpensOnAddOnlyAndTheOtherFieldsOnAddAndEdit() {
        RegionPanel panel = new RegionPanel();
        assertEquals("", enabled(panel));
        panel.setFormState(BaseForm.FormState.ADD);
        assertEquals("regionCodeField regionDescField statusField", enabled(panel));
        panel.setFormState(BaseForm.FormState.EDIT);
        assertEquals("regionDescField statusField", enabled(panel));
        panel.setFormState(BaseForm.FormState.NORMAL);
        assertEquals("", enabled(panel));
    }
}
