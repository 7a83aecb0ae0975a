/*
 * Pairs a source LazySequence with a Mapper; each iterator() call returns a new
 * TransformingIterator that reads both.
 */
package unnamed;

import java.util.Iterator;

public final class TransformingIterable implements LazySequence {
    public final LazySequence source;
    public final Mapper transform;

    public TransformingIterable(LazySequence source, Mapper transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public final Iterator iterator() {
        return new TransformingIterator(this);
    }
}
