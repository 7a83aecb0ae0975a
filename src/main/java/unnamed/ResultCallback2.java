package unnamed;

import java.util.HashSet;

/**
 * Listener of an item list: an item changed, an item id was clicked, or the selection changed
 * (the selected ids and the item that changed it).
 */
public interface ResultCallback2 {
    void onItemChanged(ListItem item);

    void onItemClicked(long id);

    void onSelectionChanged(HashSet selection, Object item);
}
