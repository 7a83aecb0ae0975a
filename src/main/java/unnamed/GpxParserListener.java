package unnamed;

import com.miberen.mapapp.model.WayPoint;

import java.util.Date;

/**
 * Receives what the GPX and KML handlers read: the document name, each path (track or route) at
 * its end, each point of a path, each waypoint, and each new track segment.
 */
public interface GpxParserListener {
    void onMetadataName(String name);

    void onPathEnd(String name, String description, String type, boolean timesValid, boolean elevationsValid, boolean speedsValid, boolean accuraciesValid);

    void onPoint(double lat, double lon, boolean hasElevation, double elevation, Date time, boolean hasSpeed, double speed, boolean hasAccuracy, double accuracy);

    void onWayPoint(WayPoint wayPoint);

    void onSegmentStart();
}
