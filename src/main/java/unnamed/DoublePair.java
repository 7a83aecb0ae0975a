package unnamed;

/**
 * Distance is fixed at construction; bearing can be reassigned afterwards.
 */
public final class DoublePair {
    public final double distance;

    public double bearing;

    public DoublePair(DistanceInfo wp, double bearing) {
        super();
        this.distance = wp.getDistance();
        this.bearing = bearing;
    }

    public DoublePair(double distKm, double bearing) {
        super();
        this.distance = distKm;
        this.bearing = bearing;
    }

    // As a point of an elevation profile: x is the distance, y the altitude.
    public double getX() {
        return this.distance;
    }

    public double getY() {
        return this.bearing;
    }
}
