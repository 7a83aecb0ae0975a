/*
 * Lazy sequence that either skips the first count elements of a source (kind 0) or yields only its
 * first count elements (kind 1). Chained drop and take calls fold into one wrapper or a
 * SubSequence instead of stacking wrappers, and iteration goes through a DropTakeIterator built
 * per kind.
 */
package unnamed;

import java.util.Iterator;

public final class DropTakeSequence implements ValueSequence, DropTakeOperations {
    public final int kind;
    public final ValueSequence source;
    public final int count;

    public DropTakeSequence(ValueSequence source, int count, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.source = source;
                this.count = count;
                // A negative count is rejected for either kind before the object can be used.
                if (count < 0) {
                    ThrowHelpers.failIllegalArgument(Concat.build("count must be non-negative, but was ", count, '.'));
                    throw null;
                }
                return;
            default:
                {
                    this.source = source;
                    this.count = count;
                    if (count < 0) {
                        ThrowHelpers.failIllegalArgument(Concat.build("count must be non-negative, but was ", count, '.'));
                        throw null;
                    }
                    return;
                }
        }
    }

    @Override
    public final ValueSequence drop(int n) {
        int kind = this.kind;
        ValueSequence source = this.source;
        int count = this.count;
        switch (kind) {
            case 0:
                {
                    // Drop of a drop: combine counts, unless the sum overflows
                    int newCount = count + n;
                    // Example: dropping 4 from a drop of 3 gives a single drop of 7 on the source.
                    return newCount < 0 ? new DropTakeSequence(this, n, 0) : new DropTakeSequence(source, newCount, 0);
                }
            default:
                // For a take of count, dropping n leaves elements n up to count, e.g.
                // take(10).drop(3) becomes SubSequence(source, 3, 10); n at or beyond count leaves
                // nothing.
                return n >= count ? EmptySequence.INSTANCE : new SubSequence(source, n, count);
        }
    }

    @Override
    public final ValueSequence take(int n) {
        int kind = this.kind;
        ValueSequence source = this.source;
        int count = this.count;
        switch (kind) {
            case 0:
                {
                    int end = count + n;
                    // Keeps elements count up to count+n, e.g. drop(5).take(4) becomes
                    // SubSequence(source, 5, 9).
                    return end < 0 ? new DropTakeSequence(this, n, 1) : new SubSequence(source, count, end);
                }
            default:
                // Taking fewer than count narrows the take; taking count or more changes nothing,
                // so this same object is returned.
                return n < count ? new DropTakeSequence(source, n, 1) : this;
        }
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0:
                return new DropTakeIterator(this);
            default:
                return new DropTakeIterator(this, (byte) 0);
        }
    }
}
