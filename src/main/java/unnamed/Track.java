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

    public Track(long id, String name) {
        super(name, id, false);
    }
}
