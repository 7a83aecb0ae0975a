package unnamed;

import com.miberen.mapapp.search.SearchResult;

import java.util.Comparator;

/**
 * Orders search results of one category for a search term: titles equal to the term first, then
 * titles that start with it, then the rest; alphabetically (ignoring case) within each group.
 */
public final class TermComparator implements Comparator<Object> {
    public final String term;
    public final int kind;

    public TermComparator(String term, int kind) {
        this.term = term.trim();
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        String x = ((SearchResult) a).getTitle();
        String y = ((SearchResult) b).getTitle();
        int result = Integer.compare(rank(x), rank(y));
        return result != 0 ? result : x.compareToIgnoreCase(y);
    }

    private int rank(String title) {
        if (title.equalsIgnoreCase(this.term)) {
            return 0;
        }
        return title.regionMatches(true, 0, this.term, 0, this.term.length()) ? 1 : 2;
    }
}
