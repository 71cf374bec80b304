package converter;

/**
 * What an item search matches: 'B' any column (brand), 'G' the group column, 'S' the specs
 * column. The lookup's brand combo takes its names, Brand first.
 */
public class ItemTypeConverter extends CodeConverter {

    public ItemTypeConverter() {
        put('B', "Brand");
        put('G', "Group");
        put('S', "Specs");
    }
}
