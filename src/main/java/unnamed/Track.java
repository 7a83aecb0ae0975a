package unnamed;

/**
 * A row of the "tracks" table: a recorded or imported track, or a folder of tracks
 * (itemType 1). Id, name and parent come from ListItem.
 */
public class Track extends ListItem {
    public String description;
    public String activity;
    public long time;
    public long duration;
    public double distance;
    public int pointCount;
    public int segmentCount;
    public boolean isFolder;
    /** The running recording, which is not edited until it is saved. */
    public boolean readOnly;
    /** The points carry altitudes, so the walk shows the elevation axis. */
    public boolean hasAltitude;
    /** Speed and accuracy of the points are not shown (the points were not recorded here). */
    public boolean hideSpeed;
    /** The speed axis is shown even with hideSpeed: the points carry speeds. */
    public boolean speedEnabled;
    /** The speed axis is shown even with hideSpeed: the points carry times. */
    public boolean speedAlways;

    public Track(long id, String name) {
        super(name, id, false);
    }
}
