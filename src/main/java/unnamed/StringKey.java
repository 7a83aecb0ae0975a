/*
 * ValueKey that wraps a string; its hash code is the string's hash code.
 */
package unnamed;

public final class StringKey extends ValueKey {
    public final String value;

    public StringKey(String value) {
        super();
        // A null value throws NullPointerException here, so value is never null and hashCode
        // cannot fail.
        value.getClass();
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so only another StringKey can compare equal; other ValueKey types
        // never do.
        if (!(obj instanceof StringKey)) {
            return false;
        }
        StringKey stringKey = (StringKey) obj;
        // Whether two values match is decided by wn1.f.
        if (!wn1.f(this.value, stringKey.value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

}
