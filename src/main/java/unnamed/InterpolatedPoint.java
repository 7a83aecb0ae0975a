package unnamed;

import com.miberen.mapapp.model.AGeoPoint;

/**
 * A point found at a distance along a path, with the values interpolated there.
 */
public final class InterpolatedPoint {
    public final AGeoPoint point = new AGeoPoint();
    public double distance;
    public long timestamp;
    public double bearing;
    public float altitude;
    public boolean hasAltitude;
    public float speed;
    public float accuracy;
    public double value;
    public boolean hasValue;
}
