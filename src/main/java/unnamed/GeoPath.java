/*
 * Represents a polyline of at least two points whose total length is computed once at
 * construction. interpolate walks the segments to find where a given distance falls and blends
 * position linearly in latitude/longitude. When the source points and the path's flags allow, it
 * also blends time, bearing, altitude and an optional custom value. copyPointInto handles the two
 * endpoint cases, where no blending is needed.
 */
package unnamed;

import com.miberen.mapapp.model.AGeoPoint;

import java.util.List;

public final class GeoPath extends Path2 {
    public final double length;
    public final List<DistanceInfo> points;

    public GeoPath(List<DistanceInfo> points) {
        this.points = points;

        GeoCalculator calculator = new GeoCalculator();
        // Fewer than two points throws before the length is computed.
        if (points.size() < 2) {
            ThrowHelpers.throwIllegalArgumentMessage("path must not be null and have more than one point");
            throw null;
        }

        length = calculator.pathLength(points);
    }

    /**
     * Copies position, and copies time and value only when the source has them. Otherwise the
     * target's earlier timestamp and value stay as they were.
     */
    public static void copyPointInto(InterpolatedPoint point, DistanceInfo source) {
        point.point.setPositionFrom(source);
        if (source.hasTime()) {
            point.timestamp = source.getTime();
        }

        if (source.hasValue()) {
            point.value = source.getValue();
            point.hasValue = true;
        }

    }

    /**
     * Fills out if given, or a new point if out is null. Either way, the filled object is
     * returned.
     */
    public final InterpolatedPoint interpolate(double distance, InterpolatedPoint out) {
        InterpolatedPoint result;
        if (out == null) {
            result = new InterpolatedPoint();
        } else {
            result = out;
        }

        AGeoPoint point = result.point;
        // Distance 0 returns the first point unchanged, and a distance of at least the path length
        // returns the last.
        if (distance == 0.0F) {
            if (!this.points.isEmpty()) {
                copyPointInto(result, this.points.get(0));
            }

            return result;
        } else {
            int size = this.points.size();
            if (distance >= this.length) {
                copyPointInto(result, this.points.get(size - 1));
                return result;
            }

            int i = 1;
            double travelled = 0.0;
            double dist = 0.0;
            // Segments are summed until the running total reaches the target. For segments of 100
            // and 50 at distance 120, the loop stops at i = 2 with travelled 150 and dist 50.
            for (; i < size; ++i) {
                DistanceInfo previous = this.points.get(i - 1);
                DistanceInfo current = this.points.get(i);
                GeoCalculator calculator = GeoConstants.calculator;
                dist = calculator.distance(previous.getLatitude(), previous.getLongitude(), current.getLatitude(), current.getLongitude());
                travelled += dist;
                if (travelled >= distance) {
                    break;
                }
            }

            // If the loop runs off the end, the index is held on the last segment.
            if (i > size - 1) {
                i = size - 1;
            }

            // This is the distance into the chosen segment. In the example above it is 120 - (150
            // - 50) = 20, a fraction of 0.4.
            double remaining = distance - (travelled - dist);

            DistanceInfo from = this.points.get(i - 1);

            DistanceInfo to = this.points.get(i);

            double lat1 = from.getLatitude();
            double lon1 = from.getLongitude();
            double lat2 = to.getLatitude();
            double lon2 = to.getLongitude();
            // fraction of the current segment that is covered
            double normalizedDistance = remaining / dist;
            double latDeltaSquared = Math.pow(lat1 - lat2, 2.0);
            double segmentLength = Math.sqrt(Math.pow(lon1 - lon2, 2.0) + latDeltaSquared);
            double angle = Math.atan2(lon2 - lon1, lat2 - lat1);
            double offset = segmentLength * normalizedDistance;
            // The angle and length reduce to lat1 + (lat2 - lat1) * fraction, and likewise for
            // longitude. The blend is linear in degrees, not along a great circle.
            double latitude = Math.cos(angle) * offset + lat1;
            double longitude = Math.sin(angle) * offset + lon1;

            point.latitude = latitude;
            point.longitude = longitude;

            if (from.hasTime() && to.hasTime()) {
                long time = to.getTime() - from.getTime();
                // Time is blended only when both ends carry a timestamp. Otherwise the timestamp
                // is left as it was.
                result.timestamp = from.getTime() + (long) ((double) time * normalizedDistance);
            }

            if (this.interpolateBearing && from instanceof LocationFix) {
                float bearing1 = ((LocationFix) from).bearing;
                float bearing2 = ((LocationFix) to).bearing;
                // Bearing is blended by the same fraction, but only when the flag is set and the
                // start point is a LocationFix.
                result.bearing = bearing1 + (bearing2 - bearing1) * normalizedDistance;
            }

            if (this.interpolateAltitude && from instanceof LocationFix) {
                if (((LocationFix) from).hasAltitude() && ((LocationFix) to).hasAltitude()) {
                    float altitude1 = ((LocationFix) from).altitude;
                    float altitude2 = ((LocationFix) to).altitude;
                    result.altitude = (float) ((double) altitude1 + ((double) (altitude2 - altitude1) * normalizedDistance));
                }
            }

            PointInterpolator interpolator = this.interpolator;
            if (interpolator != null) {
                // The interpolator receives the new point, both ends, the fraction and the total
                // distance. Without an interpolator, hasValue is cleared.
                result.value = interpolator.interpolate(point, from, to, normalizedDistance, distance);
                result.hasValue = true;
            } else {
                result.hasValue = false;
            }

            return result;
        }
    }
}
