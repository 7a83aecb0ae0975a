package unnamed;

/**
 * The datum an altitude is given against: the WGS84 ellipsoid (raw GPS) or mean sea level.
 */
public enum AltitudeDatum {
    WGS84,
    MSL
}
