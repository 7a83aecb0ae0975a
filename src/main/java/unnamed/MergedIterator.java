/*
 * Adapts an InnerIterator over a source's backing data into one of three views chosen by kind:
 * typed entries, keys, or values. hasNext and remove delegate unchanged for every kind; only next
 * differs.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterator over a source; depending on its kind it yields typed entries, the current key or the entry's value.
 */
public final class MergedIterator implements Iterator, IteratorMarker {
    public final int kind;
    public final InnerIterator inner;

    /**
     * All kinds build the same inner iterator, from the source's backing data and the source
     * itself.
     */
    public MergedIterator(IterableSource merged, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.inner = new InnerIterator(merged.backing, merged);
                return;
            case 2:
                this.inner = new InnerIterator(merged.backing, merged);
                return;
            default:
                this.inner = new InnerIterator(merged.backing, merged);
                return;
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.inner.hasNext();
            case 1:
                return this.inner.hasNext();
            default:
                return this.inner.hasNext();
        }
    }

    @Override
    public final Object next() {
        InnerIterator innerIterator = this.inner;
        switch (this.kind) {
            // Kind 0 advances first and then reads innerIterator.current, so each entry pairs the
            // element just returned with the inner iterator's current after that step, plus the
            // source's owner.
            case 0: {
                period curr = innerIterator.next();
                return new TypedEntry(innerIterator.source.owner, innerIterator.current, curr);
            }
            case 1:
                // Kind 1 returns current only after next has advanced it.
                innerIterator.next();
                return innerIterator.current;
            default:
                return innerIterator.next().value;
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                this.inner.remove();
                return;
            case 1:
                this.inner.remove();
                return;
            default:
                this.inner.remove();
                return;
        }
    }
}
