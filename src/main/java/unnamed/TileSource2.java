package unnamed;

/**
 * The outline of a rendered preview image (TileImageRenderer): the whole square, or the circle cut
 * out of it.
 */
public enum TileSource2 {
    Square,
    Circular
}
