package unnamed;

/**
 * One registered search provider's entry in a SearchResultsHolder made before any search ran:
 * it holds no results yet.
 */
public final class ProviderResult {
}
