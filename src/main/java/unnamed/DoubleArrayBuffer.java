/*
 * Growable double array for an ArrayBuilder: values is the backing storage and size counts the
 * filled slots.
 */
package unnamed;

import java.util.Arrays;

public final class DoubleArrayBuffer extends ArrayBuilder {

    public double[] values;

    public int size;

    @Override
    public final Object build() {
        // Returns a copy trimmed to size, so later writes to values do not change an array already
        // built.
        return Arrays.copyOf(this.values, this.size);
    }

    @Override
    public final void ensureCapacity(int i) {
        double[] dArr = this.values;
        int length = dArr.length;
        if (length < i) {
            // Doubles the capacity, or uses the request when doubling is too small; e.g. length 4
            // and request 10 gives 10.
            int i2 = length * 2;
            if (i2 < i) {
                i2 = i;
            }
            this.values = Arrays.copyOf(dArr, i2);
        }
    }

    @Override
    public final int getSize() {
        return this.size;
    }
}
