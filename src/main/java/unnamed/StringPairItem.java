/*
 * Describes a StringPair by the key that asKey returns, computed once at construction.
 */
package unnamed;

public final class StringPairItem extends LocationUtils {
    public final String key;
    public final StringPair pair;

    public StringPairItem(StringPair stringPair) {
        this.pair = stringPair;
        this.key = stringPair.asKey();
    }

    @Override // unnamed.LocationUtils
    public final String getDescription() {
        return this.key;
    }
}
