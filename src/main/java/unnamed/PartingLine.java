/*
 * Holds a directed line between two geo points and tells which side of it a point lies on.
 */
package unnamed;

import com.miberen.mapapp.model.AGeoPoint;

import kotlin.jvm.internal.Intrinsics;

public final class PartingLine {
    public int lastSide;
    public final AGeoPoint start;
    public final AGeoPoint end;

    public PartingLine(LineEnds ends) {
        this.start = ends.start;
        this.end = ends.end;
    }

    /**
     * Sign of the cross product, comparing x with latitude and y with longitude: from start (0,0)
     * to end (0,1), x = 1 gives 1, x = -1 gives -1, and points on the line or NaN input give 0.
     */
    public final int sideOf(double x, double y) {
        return (int) Math.signum(((x - this.start.latitude) * (this.end.longitude - this.start.longitude)) - ((y - this.start.longitude) * (this.end.latitude - this.start.latitude)));
    }

    /**
     * Direction matters: swapping start and end gives an unequal line.
     */
    @Override
    public final boolean equals(Object p) {
        if (this == p) {
            return true;
        }
        if (!(p instanceof PartingLine)) {
            return false;
        }
        PartingLine that = (PartingLine) p;
        if (!Intrinsics.areEqual(this.start, that.start)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.end, that.end)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return (this.start.hashCode() * 31) + this.end.hashCode();
    }

    @Override
    public final String toString() {
        return "PartingLine(p0=" + this.start + ", p1=" + this.end + ")";
    }
}
