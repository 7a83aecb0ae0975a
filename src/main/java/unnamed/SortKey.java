/*
 * Orders keys by type, then by position with y checked before x, then by item count, and finally
 * item by item through SortComparable.compareWith; the first non-zero result wins. equals and
 * hashCode use the same three fields, but compare items with ArrayList.equals rather than
 * compareWith.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

/**
 * SortKey ordered by type, then position, then the number and order of its items.
 *
 * @param type Primary sort indicator
 * @param items [SortComparable]s to compare
 */
public final class SortKey implements Comparable {

    public final byte type;
    public final ArrayList items;
    public final GeoPoint position;

    public SortKey(byte type, ArrayList items, GeoPoint position) {
        this.type = type;
        this.items = items;
        this.position = position;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SortKey)) {
            return false;
        }

        SortKey otherKey = (SortKey) other;
        // position and items are dereferenced without checks, so both must be non-null.
        return type == otherKey.type && position.equals(otherKey.position) && items.equals(otherKey.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, position, items);
    }

    @Override
    public int compareTo(Object other) {
        SortKey otherKey = (SortKey) other;
        // The same instance compares as 0. A null argument returns -1, placing this key before it.
        if (this == otherKey) {
            return 0;
        } else if (otherKey == null) {
            return -1;
        }

        byte otherType = otherKey.type;
        ArrayList otherItems = otherKey.items;

        int typeCompare = Byte.compare(this.type, otherType);
        if (typeCompare != 0) {
            return typeCompare;
        }

        // compare y first, then x
        GeoPoint otherPosition = otherKey.position;
        // Example: positions (x 5, y 2) and (x 1, y 3) give -1, because the smaller y decides
        // before x is looked at.
        int positionCompare;
        if (this.position.y > otherPosition.y) {
            positionCompare = 1;
        } else if (this.position.y < otherPosition.y) {
            positionCompare = -1;
        } else if (this.position.x > otherPosition.x) {
            positionCompare = 1;
        } else if (this.position.x < otherPosition.x) {
            positionCompare = -1;
        } else {
            positionCompare = 0;
        }
        if (positionCompare != 0) {
            return positionCompare;
        }

        // A key with fewer items sorts first, so the loop below only ever sees lists of equal
        // length.
        int lengthCompare = Integer.compare(this.items.size(), otherItems.size());
        if (lengthCompare != 0) {
            return lengthCompare;
        }

        int index;
        for(index = 0; index < items.size(); ++index) {
            Object item = this.items.get(index);
            Object otherItem = otherItems.get(index);
            int comparison = ((SortComparable)item).compareWith((SortComparable)otherItem);
            if (comparison != 0) {
                return comparison;
            }
        }

        // Reached only when every item compares equal, and lengthCompare is 0 at that point.
        return lengthCompare;
    }
}
