package unnamed;

/**
 * The kind of a row in the map legend; ITEM rows show one map item, LAYER rows a legend entry of a
 * map layer (its text and, for overlays, its opacity and visibility controls).
 */
public enum MapItemKind {
    ITEM,
    LAYER
}
