/*
 * Immutable holder for one AbstractKeyManager reference, set at construction.
 */
package unnamed;

public final class ValueHolder {
    public final AbstractKeyManager value;

    public ValueHolder(AbstractKeyManager value) {
        this.value = value;
    }
}
