/*
 * Value object pairing a matched text with its range. Equality uses both fields, the hash is
 * value*31 + range, and the string form lists both fields.
 */
package unnamed;

public final class MatchGroup {
    public final String value;
    public final LocaleHolder range;

    public MatchGroup(String str, LocaleHolder localeHolder) {
        this.value = str;
        this.range = localeHolder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof MatchGroup)) {
                return false;
            }
            MatchGroup matchGroup = (MatchGroup) obj;
            // A null value throws NullPointerException here, and a null range throws only once the
            // values are equal.
            if (!this.value.equals(matchGroup.value) || !this.range.equals(matchGroup.range)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.range.hashCode() + (this.value.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ")";
    }
}
