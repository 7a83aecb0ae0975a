package unnamed;

/**
 * The status text of an analysis: what has been counted so far.
 */
public final class ImportStatus {
    public String message;
}
