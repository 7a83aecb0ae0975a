package unnamed;

import java.util.Comparator;

/**
 * The first comparator of the item lists' sort chains: kind 0 puts folders before items and leaves
 * the rest of the order to the next comparator.
 */
public final class BaseComparator implements Comparator<Object> {
    public final int kind;

    public BaseComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        boolean x = ((ListItem) a).isGroup;
        boolean y = ((ListItem) b).isGroup;
        return x == y ? 0 : (x ? -1 : 1);
    }
}
