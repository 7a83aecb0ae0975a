/*
 * Immutable search result made of a term, a type and an item id. Two suggestions are equal only
 * when all three fields match, and the hash uses the same three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestion {

    public final String term;
    public final int type;
    public final long itemId;
    public SearchSuggestion(String term, int type, long itemId) {
        // Calling getClass on term throws a NullPointerException when term is null, so a
        // suggestion never holds a null term.
        term.getClass();
        this.term=term;
        this.type=type;
        this.itemId=itemId;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance returns true at once; a non-suggestion or any field mismatch returns
        // false.
        if (this != other) {
            if (other instanceof SearchSuggestion) {
                SearchSuggestion that = (SearchSuggestion) other;
                boolean termsEq = Intrinsics.areEqual(this.term, that.term);
                if (termsEq) {
                    boolean typesEq = this.type == that.type;
                    if (typesEq) {
                        boolean idsEq = this.itemId == that.itemId;
                        if (idsEq) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The term's hash times 31 is combined with type through combineHash, then
        // Long.hashCode(itemId) is added. Equal suggestions therefore hash alike.
        int hv = term.hashCode() * 31;
        hv = ActivityLauncher.combineHash(type, hv, 31);
        int h64 = Long.hashCode(itemId);
        hv += h64;
        return hv;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SearchSuggestion(term=");
        sb.append(term);
        sb.append(", type=");
        sb.append(type);
        sb.append(", itemId=");
        return ActivityLauncher.appendAndBuild(itemId, ")", sb);
    }
}
