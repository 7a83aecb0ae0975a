/*
 * An ArrayList that answers lookups and remove(Object) only for TileGrid arguments. Any other
 * argument gives false or -1 at once, without searching. Adding is not restricted, so an element
 * of another type can be stored but not found or removed by value.
 */
package unnamed;

import java.util.ArrayList;

public final class TypedArrayList extends ArrayList implements MappedMarker {
    @Override // java.util.ArrayList, java.util.List
    public final boolean contains(Object obj) {
        // null fails instanceof, so a stored null is never found or removed through these four
        // methods.
        if (!(obj instanceof TileGrid)) {
            return false;
        }
        return super.contains((TileGrid) obj);
    }

    @Override // java.util.ArrayList, java.util.List
    public final int indexOf(Object obj) {
        if (!(obj instanceof TileGrid)) {
            return -1;
        }
        return super.indexOf((TileGrid) obj);
    }

    @Override // java.util.ArrayList, java.util.List
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof TileGrid)) {
            return -1;
        }
        return super.lastIndexOf((TileGrid) obj);
    }

    public TypedArrayList(int i) {
        super(i);
    }

    @Override // java.util.ArrayList, java.util.AbstractCollection, java.util.Collection, java.util.List
    public final boolean remove(Object obj) {
        if (!(obj instanceof TileGrid)) {
            return false;
        }
        return super.remove((TileGrid) obj);
    }
}
