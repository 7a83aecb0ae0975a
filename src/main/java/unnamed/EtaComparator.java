package unnamed;

import java.util.Comparator;

/**
 * One comparator for several orderings; type selects which. 23 orders map overlays by index,
 * 29 ETA points by distance, nearest first; the item lists' sort chains use 12 (date, newest
 * first), 18 and 10 (name) as ListItemComparator orders them.
 */
public final class EtaComparator implements Comparator<Object> {
    public final int type;

    public EtaComparator(int type) {
        this.type = type;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (this.type) {
            case 23:
                return Integer.compare(((MapOverlay) a).index, ((MapOverlay) b).index);
            case 12:
                return new ListItemComparator(4).compare(a, b);
            case 10:
            case 18:
                return new ListItemComparator(5).compare(a, b);
            case 29:
                return Float.compare(((EtaItem) a).distance, ((EtaItem) b).distance);
            default:
                throw new UnsupportedOperationException("EtaComparator type " + this.type);
        }
    }
}
