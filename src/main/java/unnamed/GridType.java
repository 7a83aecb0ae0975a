package unnamed;

/**
 * The grid drawn by the grid overlay: latitude/longitude lines or the UTM grid.
 */
public enum GridType {
    LATLON,
    UTM
}
