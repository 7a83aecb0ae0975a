/*
 * Wraps an ItemSet by passing it to ItemSetHolder, with or without a HolderState argument.
 */
package unnamed;

public final class SavedStateHolder extends ItemSetHolder {
    public SavedStateHolder(ItemSet writer, HolderState savedState) {
        super(writer);
    }

    public SavedStateHolder(ItemSet writer) {
        super(writer);
    }
}
