package converter;

/**
 * Status of a master record: 'A' active, 'I' inactive.
 */
public class StatusConverter extends CodeConverter {

    public StatusConverter() {
        put('A', "Active");
        put('I', "Inactive");
    }
}
