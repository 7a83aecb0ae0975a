package unnamed;

import com.miberen.mapapp.model.AGeoPoint;

/**
 * Gives the value at a point that lies the fraction between two path points.
 */
public interface PointInterpolator {
    double interpolate(AGeoPoint point, DistanceInfo from, DistanceInfo to, double fraction, double distance);
}
