package unnamed;

import java.util.HashMap;

/**
 * A row of an item list (waypoints, tracks, routes, shapes and their folders): id, name, selection
 * state, parent folder and extra values such as the distances the lists sort by.
 */
public class ListItem {
    public long id;
    public String name;
    public String title;
    public boolean selected;
    public boolean isGroup;
    /** The folder holding this item; -1 (the column default) is the top level. */
    public long parentId = -1L;
    public HashMap<String, Object> extras;

    public ListItem(String name, long id, boolean selected) {
        this.name = name;
        this.id = id;
        this.selected = selected;
    }

    /**
     * Stores the value under the key, creating the map on first use.
     */
    public final void putValue(Object value, String key) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }
}
