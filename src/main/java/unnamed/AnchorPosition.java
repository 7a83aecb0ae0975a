package unnamed;

/**
 * On which side of its screen point a label stands: TOP above it, BOTTOM below it, CENTER on it.
 */
public enum AnchorPosition {
    TOP,
    BOTTOM,
    CENTER
}
