package unnamed;

/**
 * A point that may be absent: point is set only when absent is false.
 */
public final class OptionalPoint {
    public final boolean absent;
    public Object point;

    public OptionalPoint(boolean absent) {
        this.absent = absent;
    }
}
