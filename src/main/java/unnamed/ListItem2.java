package unnamed;

import java.util.ArrayList;

/**
 * A group row of a layer menu (e.g. favorites, world, user defined): its title, id and row type
 * (2 for a top group, 3 for a nested one), and the rows under it. A group starts expanded.
 */
public class ListItem2 extends OverlayItem {
    public final String title;
    public final long id;
    public final int viewType;
    public final ArrayList children = new ArrayList();
    public boolean expanded = true;
    /**
     * The adapter that shows this group; set when the adapter is built.
     */
    public TreeAdapter adapter;

    public ListItem2(String title, long id, int viewType) {
        super(null);
        this.title = title;
        this.id = id;
        this.viewType = viewType;
    }

    /**
     * Adds the row under this group, which becomes its parent (the depth its indent counts).
     */
    public final void addItem(OverlayItem item) {
        item.parent = this;
        children.add(item);
    }
}
