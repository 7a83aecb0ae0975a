package unnamed;

/**
 * A mutable int counter shared between coroutines.
 */
public final class ElevationStats {
    public int count;
}
