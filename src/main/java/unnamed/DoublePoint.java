package unnamed;

/**
 * A point in double precision: projected meters, world pixels, or x = longitude and y = latitude.
 */
public final class DoublePoint {
    public double x;
    public double y;
}
