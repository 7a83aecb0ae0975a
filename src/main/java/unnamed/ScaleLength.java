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

    /**
     * The same name stands for the half extents of a print sheet in pixels: the sheet reaches
     * xExtent to either side of its centre and yExtent above and below it.
     */
    public double xExtent;
    public double yExtent;

    public ScaleLength() {
    }

    public ScaleLength(int width, int height) {
        this.xExtent = width / 2.0d;
        this.yExtent = height / 2.0d;
    }
}
