package unnamed;

import com.miberen.mapapp.model.AGeoPoint;

/**
 * Turns projected coordinates back into a geographic point, written into the given point.
 */
public interface InverseProjection {
    void inverse(double x, double y, AGeoPoint point);
}
