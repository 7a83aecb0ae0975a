/*
 * Two-string value with field-wise equality and a key made by joining both strings.
 */
package unnamed;

public final class StringPair extends wn1 {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        // Both strings are null-checked before the superclass constructor runs, so a null argument
        // fails before any state is set.
        first.getClass();
        second.getClass();
        super(14);
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof StringPair)) {
                return false;
            }
            StringPair other = (StringPair) obj;
            if (!wn1.isEqual(this.first, other.first)) {
                return false;
            }
            if (!wn1.isEqual(this.second, other.second)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Gives 31 * first.hashCode() + second.hashCode(), so swapping the two strings usually
        // changes the hash.
        return this.second.hashCode() + (this.first.hashCode() * 31);
    }

    @Override
    public final String asKey() {
        // The strings are joined with no separator, so (ab, c) and (a, bc) share the key abc even
        // though they are unequal as pairs.
        return this.first + this.second;
    }
}
