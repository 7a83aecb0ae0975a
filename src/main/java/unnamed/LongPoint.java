package unnamed;

/**
 * A tile position (tile x and y at a zoom level).
 */
public final class LongPoint {
    public long x;
    public long y;

    public LongPoint() {
    }

    public LongPoint(long x, long y) {
        this.x = x;
        this.y = y;
    }
}
