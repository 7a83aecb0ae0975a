package unnamed;

/**
 * A mutable holder a coroutine writes its result (or failure) into for the caller to read.
 */
public final class CacheRef {
    public Object value;
    public Exception error;
}
