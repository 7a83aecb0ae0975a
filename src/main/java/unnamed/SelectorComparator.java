package unnamed;

import java.util.Comparator;

/**
 * Orders the search suggestions (kind 4): by suggestion type (0 history, 1 city, 2 waypoint,
 * 3 track, 4 route, 11 online), then by term, ignoring case.
 */
public final class SelectorComparator implements Comparator<Object> {
    public final int kind;

    public SelectorComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        SearchSuggestion x = (SearchSuggestion) a;
        SearchSuggestion y = (SearchSuggestion) b;
        int result = Integer.compare(x.type, y.type);
        return result != 0 ? result : x.term.compareToIgnoreCase(y.term);
    }
}
