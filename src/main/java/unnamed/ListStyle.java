package unnamed;

/**
 * List marker style; the ordinal order is BULLET, then ORDERED.
 */
public enum ListStyle {
    BULLET, ORDERED;
}
