package unnamed;

/**
 * The kind of a row in the map legend; ITEM rows show one map item.
 */
public enum MapItemKind {
    ITEM
}
