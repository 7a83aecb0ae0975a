package unnamed;

/**
 * Tells whether the cache directory may take more files.
 */
public interface FileLimitChecker {
    boolean haveEnoughSlotsLeft();
}
