package unnamed;

/**
 * Holds the state of the instruction being shown: owner is the distance value reused for its
 * text, entry the current step, written the instruction built for it, and closed whether it was
 * spoken.
 */
public final class CacheEditor {
    public Object owner;
    public Object entry;
    public Object written;
    public boolean closed;
}
