package converter;

/**
 * Type of a supplier or customer: 'L' local, 'I' imported.
 */
public class SupplierTypeConverter extends CodeConverter {

    public SupplierTypeConverter() {
        put('L', "Local");
        put('I', "Imported");
    }
}
