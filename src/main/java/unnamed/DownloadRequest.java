package unnamed;

import java.util.ArrayList;

/**
 * A track's or route's points as read or loaded: its record (track or list item) and one
 * section per segment.
 */
public final class DownloadRequest {
    public Track track;
    public ListItem item;
    public final ArrayList<TrackSection> sections = new ArrayList<>();

    // A request without sections has no points to show or write.
    public boolean isValid() {
        return !sections.isEmpty();
    }
}
