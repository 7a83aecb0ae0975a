/*
 * Callback for id arrays added to or removed from a list item kind.
 */
package unnamed;

public interface RangeListener {
    void onRangeAdded(ListItemKind listItemKind, long[] ids);

    void onRangeRemoved(ListItemKind listItemKind, long[] ids);
}
