/*
 * Two point kinds, Waypoint and Track, sharing one static AppHelpers instance.
 */
package unnamed;

public enum WaypointKind {
    Waypoint,
    Track;

    public static final AppHelpers lookup = new AppHelpers();
}
