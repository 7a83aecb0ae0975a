package unnamed;

/**
 * Progress of an import: the number of items done so far, or a message to show instead.
 */
public final class ImportProgress {
    public int progress;
    public String message;
}
