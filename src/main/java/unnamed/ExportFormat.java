package unnamed;

/**
 * File formats for export and import. Callers switch on the ordinal, so the order is fixed.
 */
public enum ExportFormat {
    GPX,
    KML,
    KMZ,
    TCX,
    TEXT,
    CSV,
    JSON,
    GEOJSON,
    MIBEREN_WAYPOINT,
    PDF,
    APPLINK
}
