/*
 * Mutable holder for one map entry: a fixed kind plus label, visibility, selection, options, layer
 * and an index that starts at -1.
 */
package unnamed;

import com.miberen.mapapp.TiledMapLayer;

public final class MapItemHolder {

    public final MapItemKind type;

    public String label;
    public boolean visible;
    public FragmentProvider selection;
    public int index = -1;
    public ListItem options;
    public TiledMapLayer layer;

    public MapItemHolder(final MapItemKind type) {
        this.type = type;
    }

    public MapItemHolder() {
        this(MapItemKind.ITEM);
    }
}
