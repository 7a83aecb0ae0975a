package unnamed;

/**
 * Represent a version number with major, minor and time.
 * The text passed to the constructor is not stored.
 */
public final class TimedVersion {

    public final int major;
    public final int minor;
    /**
     * No unit conversion or range check is applied to any of the stored values.
     */
    public final long timestampMillis;

    public TimedVersion(int major, int minor, String label, long timestampMillis) {
        this.major = major;
        this.minor = minor;
        this.timestampMillis = timestampMillis;
    }
}
