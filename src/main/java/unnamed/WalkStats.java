package unnamed;

import java.util.List;

/**
 * The walk along a recorded track over time: where the walker is at a time between the first and
 * the last point's time. Position, distance walked and altitude are interpolated between the two
 * points around that time; speed and accuracy only where hasSpeed and hasAccuracy are set, and a
 * value only through elevationSource.
 */
public final class WalkStats {
    public final List<DistanceInfo> points;
    public final long startTime;
    public final long endTime;
    public PointInterpolator elevationSource;
    public boolean hasSpeed;
    public boolean hasAccuracy;
    /** Distance from the first point to each point, in metres. */
    private final double[] distances;

    public WalkStats(List<DistanceInfo> points) {
        if (points.size() < 2) {
            ThrowHelpers.throwIllegalArgumentMessage("path must not be null and have more than one point");
            throw null;
        }
        this.points = points;
        int size = points.size();
        this.startTime = points.get(0).getTime();
        this.endTime = points.get(size - 1).getTime();
        this.distances = new double[size];
        GeoCalculator calculator = GeoConstants.calculator;
        for (int i = 1; i < size; i++) {
            DistanceInfo previous = points.get(i - 1);
            DistanceInfo current = points.get(i);
            this.distances[i] = this.distances[i - 1] + calculator.distance(previous.getLatitude(), previous.getLongitude(), current.getLatitude(), current.getLongitude());
        }
    }

    /**
     * Puts the walker offset ms after the start of the walk.
     */
    public void start(long offset, InterpolatedPoint out) {
        interpolate(this.startTime + offset, out);
    }

    /**
     * A time before the start gives the first point, a time after the end the last one.
     */
    public InterpolatedPoint interpolate(long time, InterpolatedPoint out) {
        InterpolatedPoint result = out == null ? new InterpolatedPoint() : out;
        int size = this.points.size();
        int i = 1;
        while (i < size - 1 && this.points.get(i).getTime() < time) {
            i++;
        }
        DistanceInfo from = this.points.get(i - 1);
        DistanceInfo to = this.points.get(i);
        long span = to.getTime() - from.getTime();
        double fraction = span > 0L ? (double) (time - from.getTime()) / span : 0.0;
        fraction = Math.max(0.0, Math.min(1.0, fraction));

        result.point.latitude = from.getLatitude() + (to.getLatitude() - from.getLatitude()) * fraction;
        result.point.longitude = from.getLongitude() + (to.getLongitude() - from.getLongitude()) * fraction;
        result.timestamp = from.getTime() + (long) (span * fraction);
        double segment = this.distances[i] - this.distances[i - 1];
        result.distance = this.distances[i - 1] + segment * fraction;
        result.hasAltitude = from.hasAltitude() && to.hasAltitude();
        if (result.hasAltitude) {
            result.altitude = (float) (from.altitude() + (to.altitude() - from.altitude()) * fraction);
        }
        if (this.hasSpeed) {
            // Recorded speeds where both points have one, otherwise the segment's mean speed.
            if (from instanceof LocationFix && to instanceof LocationFix && ((LocationFix) from).hasSpeed && ((LocationFix) to).hasSpeed) {
                float speed1 = ((LocationFix) from).speed;
                float speed2 = ((LocationFix) to).speed;
                result.speed = (float) (speed1 + (speed2 - speed1) * fraction);
            } else {
                result.speed = span > 0L ? (float) (segment / (span / 1000.0)) : 0.0F;
            }
        }
        if (this.hasAccuracy) {
            result.accuracy = (float) (from.getAccuracy() + (to.getAccuracy() - from.getAccuracy()) * fraction);
        }
        PointInterpolator source = this.elevationSource;
        if (source != null) {
            result.value = source.interpolate(result.point, from, to, fraction, result.distance);
            result.hasValue = true;
        } else {
            result.hasValue = false;
        }
        return result;
    }
}
