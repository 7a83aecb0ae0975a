/*
 * Computes distances and forward positions on a sphere of radius 6378140 m. distance uses the
 * haversine formula, and vincentyDirect applies the spherical destination formula, writing into a
 * caller-supplied point.
 */
package unnamed;

import com.miberen.mapapp.model.AGeoPoint;

public final class Geodesics extends DistanceMetric {
    @Override
    public final double distance(double lat1, double lon1, double lat2, double lon2) {
        // Absolute differences are harmless here because each one is only used inside a squared
        // sine.
        double deltaLon = Math.abs(lon2 - lon1);
        double lat1Rad = Math.toRadians(lat1);
        double lat2Rad = Math.toRadians(lat2);
        double deltaLat = Math.abs(lat2 - lat1);
        double deltaLatRad = Math.toRadians(deltaLat);
        double deltaLatHalfRad = deltaLatRad / 2.0;
        double sin1 = Math.sin(deltaLatHalfRad);
        double sinSquared = Math.sin(deltaLatHalfRad) * sin1;
        double cos1 = Math.cos(lat1Rad);
        double cos2 = Math.cos(lat2Rad);
        double product = cos1 * cos2;
        double deltaLonRad = Math.toRadians(deltaLon);
        double halfDeltaLonRad = deltaLonRad / 2.0;
        double sineHalf = Math.sin(halfDeltaLonRad);
        double haversine = product * sineHalf;
        // This is a = sin²(Δφ/2) + cos φ1·cos φ2·sin²(Δλ/2); the two squares are built by
        // multiplying the sine by itself.
        double haversineSum = Math.sin(halfDeltaLonRad) * haversine + sinSquared;
        double sqrtA = Math.sqrt(haversineSum);
        double sqrtOneMinusA = Math.sqrt(1.0 - haversineSum);
        // The central angle c = 2·atan2(√a, √(1−a)) is in radians. For example, (0,0) to (0,1)
        // gives c ≈ 0.0174533 and about 111319.5 m.
        double atan = 2.0 * Math.atan2(sqrtA, sqrtOneMinusA);
        double meters = atan * 6378140.0; // Earth radius in meters
        return meters;
    }

    @Override
    public final AGeoPoint vincentyDirect(double startLat, double startLon, double distance, double bearing, AGeoPoint result) {
        // The result point must be non-null; its latitude and longitude are overwritten, and the
        // same object is returned.
        if (result == null) throw null;
        double startLatRad = Math.toRadians(startLat);
        double startLonRad = Math.toRadians(startLon);
        double bearingRad = Math.toRadians(bearing);
        double angularDist = distance / 6378140.0; // Earth radius in meters
        double sinStartLat = Math.sin(startLatRad);
        double sinAngularDist = Math.sin(angularDist);
        double cosAngularDist = Math.cos(angularDist);
        double v = Math.cos(startLatRad) * sinAngularDist;
        // End latitude is asin(sin φ1·cos δ + cos φ1·sin δ·cos θ), where δ is distance divided by
        // radius and θ is the bearing.
        double endLatRad = Math.asin(Math.cos(bearingRad) * v + sinStartLat * cosAngularDist);
        double sinBearing = Math.sin(bearingRad);
        double sinAngularSinBearing = sinBearing * sinAngularDist;
        double cosStartLat = Math.cos(startLatRad);
        double v3 = cosStartLat * sinAngularSinBearing;
        double sinEndLat = Math.sin(endLatRad);
        double cosAngularDist2 = cosAngularDist - sinEndLat * sinStartLat;
        // Δλ = atan2(sin θ·sin δ·cos φ1, cos δ − sin φ1·sin φ2). From (0,0), going 111319.5 m at
        // bearing 90 gives φ2 = 0 and Δλ = δ, which is 1°.
        double deltaLon = Math.atan2(v3, cosAngularDist2);
        // The longitude is not wrapped, so results can fall outside ±180°.
        double endLonRad = deltaLon + startLonRad;
        double endLatDeg = Math.toDegrees(endLatRad);
        double endLonDeg = Math.toDegrees(endLonRad);
        result.latitude = endLatDeg;
        result.longitude = endLonDeg;
        return result;
    }
}
