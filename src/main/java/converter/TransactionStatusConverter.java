package converter;

/**
 * Status of a transaction: 'N' a new draft, 'A' approved (posted), 'C' cancelled (deleted).
 */
public class TransactionStatusConverter extends CodeConverter {

    public TransactionStatusConverter() {
        put('N', "Draft");
        put('A', "Posted");
        put('C', "Cancelled");
    }
}
