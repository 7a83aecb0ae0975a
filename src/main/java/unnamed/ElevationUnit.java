package unnamed;

/**
 * Unit of an elevation value.
 */
public enum ElevationUnit {
    METERS,
    FEET
}
