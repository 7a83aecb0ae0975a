/*
 * Wraps one char as a value whose equality and hash depend only on that char; get returns it
 * boxed.
 */
package unnamed;

public final class CharValue extends AbstractValue {
    public final char value;

    public CharValue(char value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return Character.valueOf(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CharValue)) {
            return false;
        }
        return this.value == ((CharValue) obj).value;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: equal chars give equal hashes.
        return Character.hashCode(this.value);
    }
}
