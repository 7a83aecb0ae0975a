/*
 * Four kinds of list entry: waypoint, track, route and BLK_DOWNLOAD.
 */
package unnamed;

public enum ListItemKind {
    WAYPOINT,
    TRACK,
    ROUTE,
    BLK_DOWNLOAD;

    ListItemKind() {
    }

}
