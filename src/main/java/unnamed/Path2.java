package unnamed;

/**
 * What a path interpolates besides the position: bearing, altitude and, through interpolator, a
 * value.
 */
public abstract class Path2 {
    public boolean interpolateBearing;
    public boolean interpolateAltitude;
    public PointInterpolator interpolator;
}
