/*
 * Presents a source object as an Iterable, with kind saying how to cast it: 0 is an object array,
 * 1 an int array, 2 a long array, 3 a float array, 4 a double array, 5 a factory whose invoke
 * returns an iterator, and anything else an ItemSequence. The cast happens on each iterator()
 * call, so a kind that does not match the source throws ClassCastException there rather than at
 * construction.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayIterable implements Iterable, MappedMarker {
    public final int kind;
    public final Object source;

    public ArrayIterable(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Iterator iterator() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                return AddressUtils.arrayIterator((Object[]) source);
            case 1:
                {
                    int[] values = (int[]) source;
                    // getClass() only forces a NullPointerException for a null array before the
                    // iterator is built.
                    values.getClass();
                    return new IntArrayIterator(values);
                }
            case 2:
                {
                    long[] values = (long[]) source;
                    values.getClass();
                    return new LongArrayIterator(values);
                }
            case 3:
                {
                    float[] values = (float[]) source;
                    values.getClass();
                    return new PrimitiveArrayIterator(values);
                }
            case 4:
                {
                    double[] values = (double[]) source;
                    values.getClass();
                    return new PrimitiveArrayIterator(values);
                }
            case 5:
                // The factory is invoked afresh on each call, so every returned iterator wraps its
                // own underlying iterator.
                return new WrappedIterator((Iterator) ((ComposeNodeFactory) source).invoke());
            default:
                return ((ItemSequence) source).iterator();
        }
    }
}
