/*
 * Growable slot array held in a volatile AtomicReferenceArray: reads past the end yield null, and
 * writes past the end publish a larger copy.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SafeSlotArray {
    private volatile AtomicReferenceArray<Object> array;

    public SafeSlotArray(int initialSize) {
        this.array = new AtomicReferenceArray(initialSize);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int idx) {
        AtomicReferenceArray localArray = this.array;
        return idx < localArray.length() ? localArray.get(idx) : null;
    }

    public final void set(int idx, SlotItem item) {
        AtomicReferenceArray localArray = this.array;
        int size = localArray.length();
        if (idx < size) {
            localArray.set(idx, item);
            return;
        }
        // Grows to double the size or to idx + 1, whichever is larger: size 4 with idx 5 gives 8,
        // idx 10 gives 11, and size 0 with idx 0 gives 1.
        AtomicReferenceArray newArray = new AtomicReferenceArray(idx + 1 < size * 2 ? size * 2 : idx + 1);
        for (int i = 0; i < size; i++) {
            newArray.set(i, localArray.get(i));
        }
        newArray.set(idx, item);
        this.array = newArray;
    }
}
