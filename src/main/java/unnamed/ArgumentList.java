package unnamed;

import java.util.ArrayList;

/**
 * The root rows of a layer menu, as the tree adapter takes them.
 */
public final class ArgumentList {
    public final ArrayList items;

    public ArgumentList(ArrayList items) {
        this.items = items;
    }

    /**
     * Hands the adapter down to every nested group, so expanding or collapsing a group at any depth
     * marks the adapter's flat list as stale.
     */
    public static void attach(TreeAdapter adapter, ListItem2 item) {
        for (Object child : item.children) {
            if (child instanceof ListItem2) {
                ((ListItem2) child).adapter = adapter;
                attach(adapter, (ListItem2) child);
            }
        }
    }
}
