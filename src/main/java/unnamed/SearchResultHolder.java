/*
 * Pairs a fixed primary and secondary text with a label, a description and a SearchResult that can
 * all be assigned after construction.
 */
package unnamed;

import com.miberen.mapapp.search.SearchResult;

public final class SearchResultHolder {
    public String description;
    public String label;
    public final String primaryText;
    public SearchResult result;
    public final String secondaryText;

    public SearchResultHolder(final String primaryText, final String secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
