package unnamed;

/**
 * The kinds of coordinate input and display. The order is the one the formatter lookup switches
 * over.
 */
public enum CoordFormatType {
    LatLon,
    LatLonDegMin,
    LatLonDegMinSec,
    UTM,
    MGRS,
    Proj4,
    Plugin
}
