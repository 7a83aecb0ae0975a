package unnamed;

import java.util.List;

/**
 * Area and cross-track distance on a sphere, plus the distance model measuring uses: mode 0 the
 * ellipsoid (Vincenty), any other mode the sphere.
 */
public final class AreaCalculator {
    private static final double EARTH_RADIUS = 6378137.0;

    public final DistanceMetric metric;

    public AreaCalculator(int mode) {
        this.metric = mode == 0 ? new GeodesicSolver() : new Geodesics();
    }

    /**
     * Area in square meters enclosed by the points, the last point joined back to the first; 0 for
     * fewer than three points.
     */
    public static double computeArea(List<? extends DistanceInfo> points) {
        int size = points.size();
        if (size < 3) {
            return 0.0;
        }
        double total = 0.0;
        DistanceInfo prev = points.get(size - 1);
        double prevTanLat = Math.tan((Math.PI / 2 - Math.toRadians(prev.latitude())) / 2);
        double prevLon = Math.toRadians(prev.longitude());
        for (DistanceInfo point : points) {
            double tanLat = Math.tan((Math.PI / 2 - Math.toRadians(point.latitude())) / 2);
            double lon = Math.toRadians(point.longitude());
            double deltaLon = lon - prevLon;
            double t = tanLat * prevTanLat;
            total += 2 * Math.atan2(t * Math.sin(deltaLon), 1 + t * Math.cos(deltaLon));
            prevTanLat = tanLat;
            prevLon = lon;
        }
        return Math.abs(total * EARTH_RADIUS * EARTH_RADIUS);
    }

    /**
     * Distance in meters of point from the great circle through start and end.
     */
    public static double crossTrackDistance(DistanceInfo point, DistanceInfo start, DistanceInfo end) {
        double lat1 = Math.toRadians(start.latitude());
        double lon1 = Math.toRadians(start.longitude());
        double lat3 = Math.toRadians(point.latitude());
        double lon3 = Math.toRadians(point.longitude());
        double angle13 = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin((lat3 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat3) * Math.pow(Math.sin((lon3 - lon1) / 2), 2)));
        double bearing13 = bearing(lat1, lon1, lat3, lon3);
        double bearing12 = bearing(lat1, lon1, Math.toRadians(end.latitude()), Math.toRadians(end.longitude()));
        return Math.abs(Math.asin(Math.sin(angle13) * Math.sin(bearing13 - bearing12)) * EARTH_RADIUS);
    }

    private static double bearing(double lat1, double lon1, double lat2, double lon2) {
        double deltaLon = lon2 - lon1;
        return Math.atan2(Math.sin(deltaLon) * Math.cos(lat2),
                Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(deltaLon));
    }
}
