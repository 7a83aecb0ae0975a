/*
 * Bidirectional list iterator over a root tree of the given height plus a tail array. Positions
 * before prefixSize are served by prefixIterator and the rest by indexing tail. The inherited
 * field a is the cursor, advanced by next and moved back by previous.
 */
package unnamed;

public final class t13 extends v2 {
    public final Object[] tail;
    public final PersistentVectorIterator2 prefixIterator;

    public t13(Object[] root, Object[] tail, int index, int size, int height) {
        super(index, size);
        this.tail = tail;
        // Rounds size - 1 down to a multiple of 32: size 70 gives 64 in root and 6 in tail, and
        // size 64 gives 32, so tail holds at least one element whenever size is positive.
        int prefixSize = (size - 1) & (-32);
        if (index > prefixSize) {
            // Clamps a start inside tail to the prefix end, so the prefix iterator never starts
            // beyond its own length.
            index = prefixSize;
        }
        this.prefixIterator = new PersistentVectorIterator2(root, index, prefixSize, height);
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            PersistentVectorIterator2 prefix = this.prefixIterator;
            if (prefix.hasNext()) {
                this.a++;
                return prefix.next();
            }
            Object[] tailArray = this.tail;
            int i = this.a;
            this.a = i + 1;
            // With the prefix exhausted, subtracting prefix.b maps the cursor into tail; with
            // prefix.b at 64, cursor 66 reads tail[2].
            return tailArray[i - prefix.b];
        }
        Preconditions2.failNoSuchElement();
        return null;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.a;
            PersistentVectorIterator2 prefix = this.prefixIterator;
            int i2 = prefix.b;
            // A cursor beyond prefix.b means the previous element sits in tail; otherwise the
            // prefix iterator steps back and a decrements with it.
            if (i > i2) {
                this.a = i - 1;
                return this.tail[(i - 1) - i2];
            }
            this.a = i - 1;
            return prefix.previous();
        }
        Preconditions2.failNoSuchElement();
        return null;
    }
}
