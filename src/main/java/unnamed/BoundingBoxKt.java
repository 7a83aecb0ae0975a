package unnamed;

import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.search.SearchResult;

import java.util.List;

/**
 * Bounding boxes of point lists and of stored bbox strings.
 */
public final class BoundingBoxKt {

    /**
     * The box around the points (waypoints, geo points, fixes, route points or search results).
     * An empty list gives an empty box at 0, 0.
     */
    public static BBox84 boundingBoxOf(List<?> points) {
        BBox84 box = new BBox84();
        boolean first = true;
        for (Object p : points) {
            double lat;
            double lon;
            if (p instanceof DistanceInfo) {
                lat = ((DistanceInfo) p).latitude();
                lon = ((DistanceInfo) p).longitude();
            } else if (p instanceof RoutePoint) {
                lat = ((RoutePoint) p).latitude;
                lon = ((RoutePoint) p).longitude;
            } else {
                lat = ((SearchResult) p).getLatitude();
                lon = ((SearchResult) p).getLongitude();
            }
            if (first) {
                box.set(lat, lon, lat, lon);
                first = false;
            } else {
                box.set(Math.max(box.getNorth(), lat), Math.max(box.getEast(), lon), Math.min(box.getSouth(), lat), Math.min(box.getWest(), lon));
            }
        }
        return box;
    }

    public static BBox84 bboxOf(List<?> points) {
        return boundingBoxOf(points);
    }

    public static BBox84 fromPoints(List<?> points) {
        return boundingBoxOf(points);
    }

    public static BBox84 boundsOf(List<?> results) {
        return boundingBoxOf(results);
    }

    /**
     * Parses a box stored as "north;east;south;west" (BBox84.toSerialString).
     */
    public static BBox84 parseBBox(String text) {
        String[] parts = text.split(";");
        return new BBox84(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
    }
}
