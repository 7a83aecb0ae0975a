/*
 * Wraps a StringPair as a LocationUtils whose title is the pair's key, computed once in the
 * constructor and returned by getTitle.
 */
package unnamed;

public final class TitledSource extends LocationUtils {
    public final StringPair source;
    public final String title;

    public TitledSource(StringPair source) {
        this.source = source;
        this.title = source.asKey();
    }

    @Override // unnamed.LocationUtils
    public final String getTitle() {
        return this.title;
    }
}
