package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list that leaves out an item when one already in it is the same by its equality.
 */
public final class ItemList extends ArrayList<Object> {
    public final MapDataSetEquality equality;

    public ItemList(MapDataSetEquality equality) {
        this.equality = equality;
    }

    public ItemList(Collection<?> items, MapDataSetEquality equality) {
        this.equality = equality;
        addAll(items);
    }

    @Override
    public boolean add(Object item) {
        for (Object present : this) {
            if (equality.areItemsTheSame(present, item)) {
                return false;
            }
        }
        return super.add(item);
    }

    @Override
    public boolean addAll(Collection<?> items) {
        boolean changed = false;
        for (Object item : items) {
            changed |= add(item);
        }
        return changed;
    }
}
