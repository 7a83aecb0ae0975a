package unnamed;

/**
 * The parameters handed with a named, empty SearchResultsHolder; the holder reads none of them.
 */
public final class SearchParams {
}
