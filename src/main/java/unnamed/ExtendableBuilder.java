package unnamed;

import java.util.Map;

/** Base class for builders of messages that carry extensions. */
public abstract class ExtendableBuilder extends BaseMessageBuilder implements MessageExtender {

    /** True once {@link #extensions} has been copied for this builder. */
    public boolean extensionsShared;
    /** The extensions set for this builder. */
    public ExtensionMap extensions = ExtensionMap.EMPTY;

    /** Merges all extensions from {@code other} into this builder. */
    public final void mergeExtensions(ExtendableMessage other) {
        // Copy the map before the first write.
        if (!extensionsShared) {
            // Copies the map before the first write, because it may still be the shared EMPTY map;
            // later merges write into the copy.
            this.extensions = this.extensions.clone();
            this.extensionsShared = true;
        }
        ExtensionMap target = this.extensions;
        SortedEntryMap fields = other.extensions.fields;
        // Merges the array entries first and then the overflow entries, so every field of other is
        // merged.
        for (int i = 0; i < fields.entryList.size(); i++) {
            target.mergeEntry((Map.Entry) fields.entryList.get(i));
        }
        for (Map.Entry entry : (Iterable<Map.Entry>) fields.overflowEntries()) {
            target.mergeEntry(entry);
        }
    }
}
