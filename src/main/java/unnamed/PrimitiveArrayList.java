/*
 * Read-only List view over a primitive array, where kind 0 means an int[] and any other kind means
 * a long[]. Every method switches on kind and casts array, so a kind that doesn't match the
 * array's real type throws ClassCastException. Elements are boxed on each get. Searches match only
 * the array's boxed type, so an Integer is never found in a long list and a Long is never found in
 * an int list.
 */
package unnamed;

import java.util.RandomAccess;

public final class PrimitiveArrayList extends BaseList implements RandomAccess {

    public final int kind;
    /**
     * Held by reference and not copied, so writes to the array show through the list.
     */
    public final Object array;

    public PrimitiveArrayList(Object array, int kind) {
        this.kind = kind;
        this.array = array;
        super(0);
    }

    @Override
    public final boolean contains(Object obj) {
        Object array = this.array;
        switch (this.kind) {
            case 0:
                // Example: contains(5L) on an int list holding 5 returns false, because a Long is
                // not an Integer.
                if (obj instanceof Integer) {
                    int intValue = ((Number) obj).intValue();
                    return ArrayHelpers.indexOf((int[]) array, intValue) >= 0;
                }
                return false;
            default:
                if (obj instanceof Long) {
                    return ArrayHelpers.contains((long[]) array, ((Number) obj).longValue());
                }
                return false;
        }
    }

    @Override
    public final int getSize() {
        Object array = this.array;
        switch (this.kind) {
            case 0:
                return ((int[]) array).length;
            default:
                return ((long[]) array).length;
        }
    }

    @Override
    public final Object get(int i) {
        Object array = this.array;
        switch (this.kind) {
            case 0:
                // An index outside 0 to length-1 throws ArrayIndexOutOfBoundsException from the
                // array access itself.
                return Integer.valueOf(((int[]) array)[i]);
            default:
                return Long.valueOf(((long[]) array)[i]);
        }
    }

    /**
     * Returns the first matching position, or -1 when the value has the wrong boxed type or there
     * is no match.
     */
    @Override
    public final int indexOf(Object obj) {
        Object array = this.array;
        switch (this.kind) {
            case 0:
                if (obj instanceof Integer) {
                    return ArrayHelpers.indexOf((int[]) array, ((Number) obj).intValue());
                }
                return -1;
            default:
                if (obj instanceof Long) {
                    long longValue = ((Number) obj).longValue();
                    long[] jArr = (long[]) array;
                    int length = jArr.length;
                    for (int i = 0; i < length; i++) {
                        if (longValue == jArr[i]) {
                            return i;
                        }
                    }
                    return -1;
                }
                return -1;
        }
    }

    @Override
    public final boolean isEmpty() {
        Object array = this.array;
        switch (this.kind) {
            case 0:
                return ((int[]) array).length == 0;
            default:
                return ((long[]) array).length == 0;
        }
    }

    /**
     * Scans from the end, so the highest matching index wins; on an empty array the loop never
     * runs and -1 is returned. Example: for [4, 7, 4], lastIndexOf(4) returns 2.
     */
    @Override
    public final int lastIndexOf(Object obj) {
        Object array = this.array;
        switch (this.kind) {
            case 0:
                if (obj instanceof Integer) {
                    int intValue = ((Number) obj).intValue();
                    int[] iArr = (int[]) array;
                    for (int lastIndex = iArr.length - 1; -1 < lastIndex; lastIndex--) {
                        if (intValue == iArr[lastIndex]) {
                            return lastIndex;
                        }
                    }
                    return -1;
                }
                return -1;
            default:
                if (obj instanceof Long) {
                    long longValue = ((Number) obj).longValue();
                    long[] jArr = (long[]) array;
                    for (int lastIndex2 = jArr.length - 1; -1 < lastIndex2; lastIndex2--) {
                        if (longValue == jArr[lastIndex2]) {
                            return lastIndex2;
                        }
                    }
                    return -1;
                }
                return -1;
        }
    }
}
