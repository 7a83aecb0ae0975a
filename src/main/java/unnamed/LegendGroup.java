package unnamed;

import java.util.ArrayList;

/**
 * One group of the map legend list: a title, an optional description shown under it, and its
 * rows.
 */
public final class LegendGroup {
    public final String title;
    public final String description;
    public final ArrayList<MapItemHolder> children;

    public LegendGroup(String title, String description, ArrayList<MapItemHolder> children) {
        this.title = title;
        this.description = description;
        this.children = children;
    }
}
