package unnamed;

/**
 * The kinds of element an import parser reports while it reads.
 */
public enum GeoElementType {
    Waypoint,
    Track,
    Tracksegment,
    Route
}
