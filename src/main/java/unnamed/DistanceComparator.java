/*
 * Sorts DistanceInfo points by their distance from a reference position held in mutable fields,
 * recomputing both distances on every comparison.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders points by their distance to (refLatitude, refLongitude), nearest first.
 */
public final class DistanceComparator implements Comparator<DistanceInfo> {
    /**
     * Set both reference fields before sorting, since a change during a sort leaves the order
     * inconsistent.
     */
    public double refLatitude;
    public double refLongitude;
    public final GeoCalculator calculator = new GeoCalculator();

    @Override
    public final int compare(DistanceInfo a, DistanceInfo b) {
        double da = this.calculator.distance(this.refLatitude, this.refLongitude, a.latitude(), a.longitude());
        double db = this.calculator.distance(this.refLatitude, this.refLongitude, b.latitude(), b.longitude());
        // Double.compare puts NaN after every number.
        return Double.compare(da, db);
    }
}
