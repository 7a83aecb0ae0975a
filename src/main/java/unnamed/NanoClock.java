package unnamed;

/**
 * Simple nanosecond clock.
 */
public abstract class NanoClock {
    /**
     * Start time (nanos)
     */
    public final static long startNanos = System.nanoTime();

    /**
     * Get the actual elapsed nanos since 'startNanos'.
     *
     * @return The actual elapsed nanos.
     */
    public static long elapsedNanos() {
        // Counts from class initialization. The subtraction stays correct even if nanoTime
        // overflows.
        return System.nanoTime() - startNanos;
    }
}
