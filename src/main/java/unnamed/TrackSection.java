package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * One segment of a track: its points in order, and those of them that carry a time (the fixes a
 * timed export writes).
 */
public final class TrackSection {
    public final ArrayList points = new ArrayList();
    public final ArrayList fixes = new ArrayList();

    public void addPoints(Collection list) {
        for (Object point : list) {
            points.add(point);
            if (point instanceof LocationFix && ((LocationFix) point).hasTime) {
                fixes.add(point);
            }
        }
    }
}
