package unnamed;

import java.util.Comparator;

/**
 * Orders list items by the value stored in their extras under field; direction 1 is ascending, any
 * other value descending. Items without the value come first.
 */
public final class FieldComparator implements Comparator<Object> {
    public final String field;
    public final int direction;

    public FieldComparator(String field, int direction) {
        this.field = field;
        this.direction = direction;
    }

    @Override
    public int compare(Object a, Object b) {
        ListItem x = (ListItem) a;
        ListItem y = (ListItem) b;
        Comparable vx = x.extras != null ? (Comparable) x.extras.get(field) : null;
        Comparable vy = y.extras != null ? (Comparable) y.extras.get(field) : null;
        int result = kotlin.comparisons.ComparisonsKt.compareValues(vx, vy);
        return direction == 1 || vx == null || vy == null ? result : -result;
    }
}
