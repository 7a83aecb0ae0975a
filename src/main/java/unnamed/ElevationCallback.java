package unnamed;

import com.miberen.mapapp.model.AGeoPoint;

/**
 * kind 13: finds route points near a position, with a distance calculator and a reusable point.
 */
public final class ElevationCallback {
    public final int kind;
    public final Object geodesy;
    public final Object scratchPoint;

    public ElevationCallback(int kind) {
        this.kind = kind;
        this.geodesy = new GeoCalculator();
        this.scratchPoint = new AGeoPoint();
    }
}
