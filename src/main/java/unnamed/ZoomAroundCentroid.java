/*
 * Wraps an AnimationVector centroid as a value. Equality and hash code depend on the centroid
 * alone, and toString prints it inside "ZoomAroundCentroid(...)".
 */
package unnamed;

public final class ZoomAroundCentroid {
    public final AnimationVector centroid;

    public ZoomAroundCentroid(AnimationVector centroid) {
        this.centroid = centroid;
    }

    @Override
    public final int hashCode() {
        // This matches equals, so two wrappers with equal centroids share a hash code.
        return this.centroid.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ZoomAroundCentroid)) {
            return false;
        }
        return ObjectUtils.areEqual(this.centroid, ((ZoomAroundCentroid) other).centroid);
    }

    @Override
    public final String toString() {
        return "ZoomAroundCentroid(centroid=" + this.centroid + ")";
    }
}
