package unnamed;

import com.miberen.mapapp.model.WayPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Collects the paths a parser reads: one request per track or route, one section per segment,
 * each point as a LocationFix (altitude -1 when the point has none).
 */
public final class TrackCollector implements GpxParserListener {
    private final ArrayList requests = new ArrayList();
    private DownloadRequest current;
    private TrackSection section;

    public List getRequests() {
        return requests;
    }

    @Override
    public void onMetadataName(String name) {
    }

    @Override
    public void onSegmentStart() {
        if (current == null) {
            current = new DownloadRequest();
        }
        section = new TrackSection();
        current.sections.add(section);
    }

    @Override
    public void onPoint(double lat, double lon, boolean hasElevation, double elevation, Date time, boolean hasSpeed, double speed, boolean hasAccuracy, double accuracy) {
        if (section == null) {
            onSegmentStart();
        }
        LocationFix fix = new LocationFix(lat, lon, hasAccuracy ? (float) accuracy : 0.0F, 0.0F,
                hasSpeed ? (float) speed : 0.0F, hasElevation ? (float) elevation : -1.0F,
                time == null ? 0L : time.getTime());
        fix.hasAccuracy = hasAccuracy;
        fix.hasSpeed = hasSpeed;
        section.addPoints(Collections.singletonList(fix));
    }

    @Override
    public void onPathEnd(String name, String description, String type, boolean timesValid, boolean elevationsValid, boolean speedsValid, boolean accuraciesValid) {
        if (current != null) {
            requests.add(current);
        }
        current = null;
        section = null;
    }

    @Override
    public void onWayPoint(WayPoint wayPoint) {
    }
}
