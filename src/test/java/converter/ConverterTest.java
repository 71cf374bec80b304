/*
 * Checks each converter forward (code to name), in reverse (name to code) and through the combo
 * model it offers. names copies a model into a list, and assertRoundTrip sends every offered name
 * through reverse and then forward.
 */
package converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;

import org.junit.Test;

/**
 * The code-to-name converters behind the status, type and area combos, both ways.
 */
public class ConverterTest {

    /**
     * Reads elements by index up to getSize, so the list keeps the combo's order.
     */
    private static List<Object> names(ComboBoxModel model) {
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < model.getSize(); i++) {
            names.add(model.getElementAt(i));
        }
        return names;
    }

    /**
     * Every name a combo offers goes back to a code that gives the same name again.
     */
    private static void assertRoundTrip(BaseConverter converter) {
        for (Object name : names(converter.getModel())) {
            Object code = converter.convertReverse(name);
            assertEquals(name, converter.convertForward(code));
        }
    }

    @Test
    public void areaCodeGoesToItsNameAndBack() {
        AreaCodeConverter converter = new AreaCodeConverter();
        // Area codes arrive both as a Character ('N') and as two-letter text ('Mx'). A single
        // leading space in ' M' is enough to give null.
        assertEquals("Navotas", converter.convertForward('N'));
        assertEquals('N', converter.convertReverse("Navotas"));
        assertEquals("Manila ADV", converter.convertForward("Mx"));
        assertNull(converter.convertForward(" M"));
        assertRoundTrip(converter);
    }

    @Test
    public void transactionStatusOffersTheNamesTheReceivingFilterReads() {
        TransactionStatusConverter converter = new TransactionStatusConverter();
        // Draft must be the model's first entry.
        assertEquals("Draft", converter.getModel().getElementAt(0));
        assertEquals("Draft", converter.convertForward('N'));
        assertEquals('A', converter.convertReverse("Posted"));
        // Status columns read through JDBC come as one-letter text.
        assertEquals("Cancelled", converter.convertForward("C"));
        assertRoundTrip(converter);
    }

    @Test
    public void typeAndStatusConvertersGoBothWays() {
        assertRoundTrip(new StatusConverter());
        assertRoundTrip(new SupplierTypeConverter());
        // Reverse results are Characters, so the char literals autobox to match.
        assertEquals('I', new SupplierTypeConverter().convertReverse("Imported"));
        assertEquals("Active", new StatusConverter().convertForward('A'));
    }

    @Test
    public void itemTypeOffersTheSearchModesOfTheLookup() {
        List<Object> names = names(new ItemTypeConverter().getModel());
        assertEquals("Brand", names.get(0));
        // Only Brand's first place is fixed. Group and Specs may sit anywhere in the list.
        assertEquals(true, names.contains("Group") && names.contains("Specs"));
    }

    @Test
    public void unknownOrMissingValuesGiveNull() {
        TransactionStatusConverter converter = new TransactionStatusConverter();
        assertNull(converter.convertForward(null));
        // Empty text gives null just as null does, and so does an unknown letter.
        assertNull(converter.convertForward(""));
        assertNull(converter.convertForward('X'));
        assertNull(converter.convertReverse("Nothing"));
        assertNull(converter.convertReverse(null));
    }

    @Test
    public void doubleConverterTakesAnyNumberFromTheField() {
        DoubleConverter converter = new DoubleConverter();
        // A Long from the field comes back as the Double 15.0, while a Double passes through
        // unchanged.
        assertEquals(15.0, converter.convertReverse(15L));
        assertEquals(0.15, converter.convertReverse(0.15));
        assertNull(converter.convertReverse(null));
        assertEquals(2.5, converter.convertForward(2.5));
    }
}
