/*
 * Holds the settings of a queue-based process together with an ArrayDeque and a Buffer that are
 * created on demand. ensureQueues creates whichever of the two is missing and keeps existing ones,
 * and clearQueues requires both to exist. resolve hands keys to the resolver, and cast returns a
 * key as a ResolvedType.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.Objects;

public class QueueState {
    public final boolean strictMode;
    public final boolean trackEvents;
    public final Config stateFactory;
    public final Resolver resolver;
    public final Comparator2 comparator;
    public ArrayDeque queue;
    public Buffer buffer;
    public int count;

    public QueueState(boolean strictMode, boolean trackEvents, Config stateFactory, Resolver resolver, Comparator2 comparator) {
        this.strictMode = strictMode;
        this.trackEvents = trackEvents;
        this.stateFactory = stateFactory;
        this.resolver = resolver;
        this.comparator = comparator;
    }

    public final void clearQueues() {
        ArrayDeque arrayDeque = this.queue;
        // Throws NullPointerException when ensureQueues has not run before.
        Objects.requireNonNull(arrayDeque);
        arrayDeque.clear();
        Buffer v8 = this.buffer;
        Objects.requireNonNull(v8);
        v8.clear();
    }

    public final OptionsBuilder resolve(Key2 item) {
        return this.resolver.resolve(item);
    }

    public boolean isSameItem(@NonNull Key2 first, Key2 second) {
        // Treats any two keys as the same item; subclasses can override this.
        return true;
    }

    public final void ensureQueues() {
        if (this.queue == null)
            this.queue = new ArrayDeque<>(4);
        if (this.buffer == null) {
            this.buffer = BufferFactory.create();
        }
    }

    public final ResolvedType cast(Key2 first) {
        // Only checks that a comparator was given; the key comes back unchanged, so a key of
        // another type throws ClassCastException.
        Objects.requireNonNull(comparator);
        return (ResolvedType) first;
    }
}
