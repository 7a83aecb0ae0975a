package unnamed;

/**
 * Maps each DrawerItemType ordinal to the drawer row's view type key (1 header, 2 entry,
 * 3 separator).
 */
final class DrawerItemTypeMappings {
    static final int[] typeMapping = new int[DrawerItemType.values().length];

    static {
        typeMapping[DrawerItemType.HEADER.ordinal()] = 1;
        typeMapping[DrawerItemType.ENTRY.ordinal()] = 2;
        typeMapping[DrawerItemType.SEPARATOR.ordinal()] = 3;
    }
}
