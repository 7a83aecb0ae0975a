package unnamed;

import android.location.Location;

import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import java.util.HashMap;
import java.util.List;

/**
 * A saved route being followed: its list entry, points, instructions (stops) and bounds, the
 * current and last passed point, its destination, and the parting line of each point. A point's speed holds its
 * distance along the route in metres.
 */
public final class Route {
    public final GpsTrackPoint header;
    public final List<RoutePoint> points;
    public final List stops;
    public final BBox84 bounds;
    public final double routeDistance;
    public final Location destination;
    public RoutePoint currentPoint;
    public PartingLine partingLine;
    public AGeoPoint currentPosition;
    public int visitedIndex = -1;
    private final HashMap<RoutePoint, PartingLine> partingLines = new HashMap<>();

    public Route(GpsTrackPoint header, List<RoutePoint> points, List stops, BBox84 bounds) {
        this.header = header;
        this.points = points;
        this.stops = stops;
        this.bounds = bounds;
        GeoCalculator calculator = GeoConstants.calculator;
        double length = 0.0;
        RoutePoint previous = null;
        for (int i = 0; i < points.size(); i++) {
            RoutePoint point = points.get(i);
            if (previous != null) {
                length += calculator.distanceBetween(previous, point);
            }
            point.index = i;
            point.speed = length;
            previous = point;
        }
        this.routeDistance = length;
        // The last point as a location, for bearing and distance to the route's end.
        if (previous != null) {
            this.destination = new Location("route");
            this.destination.setLatitude(previous.latitude);
            this.destination.setLongitude(previous.longitude);
        } else {
            this.destination = null;
        }
    }

    /**
     * The line through the point across the route; lastSide is the side the route comes from.
     * Null when the point is not on the route or the route has a single point.
     */
    public PartingLine partingLineAt(RoutePoint point) {
        int index = points.indexOf(point);
        if (index < 0 || points.size() < 2) {
            return null;
        }
        PartingLine line = partingLines.get(point);
        if (line == null) {
            RoutePoint from = index > 0 ? points.get(index - 1) : point;
            RoutePoint to = index > 0 ? point : points.get(1);
            double dLat = to.latitude - from.latitude;
            double dLon = to.longitude - from.longitude;
            line = new PartingLine(new LineEnds(new AGeoPoint(point.latitude, point.longitude), new AGeoPoint(point.latitude - dLon, point.longitude + dLat)));
            line.lastSide = line.sideOf(point.latitude - dLat, point.longitude - dLon);
            partingLines.put(point, line);
        }
        return line;
    }

    public void setCurrent(RoutePoint point) {
        this.currentPoint = point;
        this.partingLine = partingLineAt(point);
    }

    public void markPassed(RoutePoint point) {
        point.visited = true;
        if (point.index > visitedIndex) {
            visitedIndex = point.index;
        }
    }

    public int getCurrentIndex() {
        return currentPoint == null ? -1 : points.indexOf(currentPoint);
    }

    public int getVisitedIndex() {
        return visitedIndex;
    }
}
