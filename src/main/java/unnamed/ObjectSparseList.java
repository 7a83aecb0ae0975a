/*
 * Stores objects by integer index in an array that grows by doubling, with count tracking how many
 * slots hold a value.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

public final class ObjectSparseList extends IndexedCollection {
    public Object[] elements = new Object[1];
    public int count;

    @Override
    public int size() {
        return this.count;
    }

    @Override
    public void insert(int index, StoredValue model) {

        // grow by doubling until the index fits
        if (elements.length <= index) {
            int newLength = elements.length;
            // Example: length 1 and index 5 double to 2, 4, then 8, the first length above 5.
            do {
                newLength *= 2;
            } while (newLength <= index);
            this.elements = Arrays.copyOf(elements, newLength);
        }

        // count rises only when an empty slot is filled, so overwriting a slot leaves it
        // unchanged.
        if (elements[index] == null) {
            count++;
        }
        elements[index] = model;
    }

    @Override
    public Object get(int index) {
        // Indexes outside the array read as null instead of throwing.
        return index >= 0 && index < elements.length ? elements[index] : null;
    }

    @Override
    public Iterator iterator() {
        return new SparseListIterator(this);
    }
}
