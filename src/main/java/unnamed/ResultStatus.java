package unnamed;

/**
 * Outcome of a load. Callers switch on the ordinal: OK and CACHED go on with what was loaded,
 * ERROR carries a message.
 */
public enum ResultStatus {
    OK,
    CACHED,
    ERROR
}
