/*
 * Growable int buffer in which data holds the values and size counts the used slots. build returns
 * a copy trimmed to size.
 */
package unnamed;

import java.util.Arrays;

public final class IntArrayAccumulator extends ArrayAccumulator {
    public int[] data;
    public int size;

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final void ensureCapacity(int i) {
        int[] iArr = this.data;
        // Grows to the larger of the requested size and double the current length, and never
        // shrinks. For example, length 4 asked for 5 becomes 8, and asked for 20 becomes 20.
        if (iArr.length < i) {
            int length = iArr.length * 2;
            if (i < length) {
                i = length;
            }
            this.data = Arrays.copyOf(iArr, i);
        }
    }

    @Override
    public final Object build() {
        return Arrays.copyOf(this.data, this.size);
    }
}
