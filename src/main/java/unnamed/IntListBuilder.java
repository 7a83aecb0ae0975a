/*
 * Growable int buffer in which size counts the used prefix of values.
 */
package unnamed;

import java.util.Arrays;

public final class IntListBuilder extends ListBuilderBase {
    public int[] values;
    public int size;

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public void ensureCapacity(int minCapacity) {
        int[] originalArray = this.values;
        if (originalArray.length < minCapacity) {
            int doubledCapacity = originalArray.length * 2;
            // Grows to at least double: length 4 with minimum 5 becomes 8, and with minimum 10
            // becomes 10.
            this.values = Arrays.copyOf(originalArray, minCapacity < doubledCapacity ? doubledCapacity : minCapacity);
        }
    }

    @Override
    public Object toSnapshotImpl() {
        // The snapshot copies exactly size elements and leaves out spare capacity.
        int[] snapshot = Arrays.copyOf(this.values, this.size);
        return new UIntArrayCollection(snapshot);
    }
}
