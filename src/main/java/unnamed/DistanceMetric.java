package unnamed;

import com.miberen.mapapp.model.AGeoPoint;

/**
 * A model of the earth that gives the distance between two points in meters and the point reached
 * from a start, a distance and a bearing in degrees.
 */
public abstract class DistanceMetric {
    public abstract double distance(double lat1, double lon1, double lat2, double lon2);

    public abstract AGeoPoint vincentyDirect(double lat, double lon, double distance, double bearing, AGeoPoint result);

    public final double distance(DistanceInfo p1, DistanceInfo p2) {
        return distance(p1.latitude(), p1.longitude(), p2.latitude(), p2.longitude());
    }

    public final AGeoPoint computeDestination(DistanceInfo start, double distance, double bearing, AGeoPoint result) {
        return vincentyDirect(start.latitude(), start.longitude(), distance, bearing, result);
    }
}
