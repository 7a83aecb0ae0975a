package unnamed;

/**
 * What an incoming file holds; the import switch opens one screen per constant (by ordinal).
 */
public enum ImportFormat {
    MAP,
    WAYPOINTS_TRACKS_ROUTES,
    SHAPE,
    SHAPES,
    BACKUP
}
