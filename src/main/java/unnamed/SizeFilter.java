package unnamed;

/**
 * Accepts or rejects a print source by its size.
 */
public interface SizeFilter {
    boolean accept(PrintSource printSource);
}
