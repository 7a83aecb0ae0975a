/*
 * Pairs a road class name with a distance that can be changed after construction and exposes that
 * distance through DistanceSource.
 */
package unnamed;

public final class RoadClassAndDistanceEntry implements DistanceSource {
    public double overallDistance;
    public final String roadClass;

    public RoadClassAndDistanceEntry(String str, double d) {
        this.roadClass = str;
        this.overallDistance = d;
    }

    @Override
    public final double getOverallDistance() {
        return this.overallDistance;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RoadClassAndDistanceEntry) {
                RoadClassAndDistanceEntry roadClassAndDistanceEntry = (RoadClassAndDistanceEntry) obj;
                // Distances are compared with Double.compare, so NaN equals NaN and 0.0 differs
                // from -0.0. roadClass must be non-null, or this comparison throws.
                if (!this.roadClass.equals(roadClassAndDistanceEntry.roadClass) || Double.compare(this.overallDistance, roadClassAndDistanceEntry.overallDistance) != 0) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields that equals compares, so equal entries always produce equal
        // hashes.
        return (this.roadClass.hashCode() * 31) + Double.hashCode(this.overallDistance);
    }

    @Override
    public final String toString() {
        return "RoadClassAndDistanceEntry(roadClass=" + this.roadClass + ", overallDistance=" + this.overallDistance + ")";
    }
}
