package unnamed;

import com.miberen.mapapp.model.AGeoPoint;

import java.util.ArrayList;

/**
 * One segment of a track drawn by TrackOverlay: id is the track's id, color the line colour.
 */
public final class TrackPointMarker {
    public final long id;
    public int color;
    public boolean visible = true;
    public final ArrayList<AGeoPoint> points = new ArrayList<>();

    public TrackPointMarker(long id, int color) {
        this.id = id;
        this.color = color;
    }
}
