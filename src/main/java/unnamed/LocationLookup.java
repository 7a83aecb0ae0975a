package unnamed;

/**
 * Answers a search for a position directly (MfmSearchTask kind 0).
 */
public interface LocationLookup {
    Object lookup(double latitude, double longitude);
}
