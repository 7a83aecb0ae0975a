/*
 * Iterates a TrackedCollection that yields one element, its value field, at most once. The
 * constructor snapshots the collection's modification count. next() and remove() compare that
 * snapshot with TrackedCollection.currentModCount and throw ConcurrentModificationException when
 * the two differ.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class CollectionIterator implements Iterator {
    public final TrackedCollection collection;
    public final int expectedModCount;
    public boolean consumed;

    public CollectionIterator(TrackedCollection collection2) {
        this.collection = collection2;
        this.expectedModCount = TrackedCollection.snapshotModCount(collection2);
    }

    public final void checkForComodification() {
        if (TrackedCollection.currentModCount(this.collection) != this.expectedModCount) {
            throw new ConcurrentModificationException("ModCount: " + TrackedCollection.modCountOf(this.collection) + "; expected: " + this.expectedModCount);
        }
    }

    @Override
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public final Object next() {
        if (!this.consumed) {
            // consumed is set before the modification check, so hasNext() returns false afterwards
            // even if the check throws.
            this.consumed = true;
            checkForComodification();
            return this.collection.value;
        }
        Preconditions2.failNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        checkForComodification();
        // remove() clears the whole collection rather than a single element.
        this.collection.clear();
    }
}
