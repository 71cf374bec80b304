package renderer;

/**
 * Quantities: grouped, with up to two decimals and no trailing zeros (1234.5 shows as "1,234.5").
 */
public class QuantityRenderer extends AmountRenderer {

    public QuantityRenderer() {
        super("#,##0.##");
    }
}
