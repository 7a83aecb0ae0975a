package unnamed;

/**
 * Semaphore tuning values, read from system properties with their defaults, and marker symbols.
 */
public abstract class SemaphoreConstants {
    /**
     * These values are read once at class load, so later changes to the system properties have no
     * effect.
     */
    public static final int MAX_SPIN_CYCLES = AdsState.intSystemProperty(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
    public static final XmlEscaper PERMIT = new XmlEscaper("PERMIT", 13);
    public static final XmlEscaper TAKEN = new XmlEscaper("TAKEN", 13);
    public static final XmlEscaper BROKEN = new XmlEscaper("BROKEN", 13);
    public static final XmlEscaper CANCELLED = new XmlEscaper("CANCELLED", 13);

    public static final int SEGMENT_SIZE = AdsState.intSystemProperty(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
}
