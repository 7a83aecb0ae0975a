package unnamed;

/**
 * Where a label stands beside its point: LEFT of it, centered on it, or RIGHT of it.
 */
public enum HAlign {
    LEFT,
    CENTER,
    RIGHT
}
