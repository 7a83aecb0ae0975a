/*
 * Pairs a text label with a list of entries, both references fixed at construction.
 */
package unnamed;

import java.util.ArrayList;

public final class LabeledItems {
    public final String label;
    public final ArrayList entries;

    public LabeledItems(String label, ArrayList entries) {
        this.label = label;
        this.entries = entries;
    }
}
