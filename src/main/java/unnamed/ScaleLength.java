package unnamed;

/**
 * How the distance to the route's next point develops: the smallest and the last reference
 * distance, and whether (trend 2) it shrinks or (trend 1) grows, trendCount times in a row.
 */
public final class ScaleLength {
    public double lastDistance;
    public double minDistance;
    public int trend;
    public int trendCount;
}
