package unnamed;

/**
 * Row kinds of the navigation drawer. The ordinals are the view types MultiTypeListAdapter draws:
 * 0 header, 1 text entry, 2 separator.
 */
public enum DrawerItemType {
    HEADER,
    ENTRY,
    SEPARATOR
}
