/*
 * List iterator over a reversed view: next and previous call the wrapped iterator's previous and
 * next, and each index is mirrored as size - 1 minus the wrapped index. Kind 0 wraps a
 * MutableListWrapper and passes add, remove and set through. Kind 1 wraps a ReadOnlyListWrapper
 * and throws UnsupportedOperationException for those three. Both constructors start the wrapped
 * iterator at the position reversePosition computes for the requested index.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

public final class ReversedListIterator implements ListIterator, ListIteratorMarker {
    public final ListIterator iterator;
    public final int kind;
    public final Object owner;

    @Override
    public void add(Object obj) {
        switch (this.kind) {
            case 0:
                this.iterator.add(obj);
                // Stepping back over the inserted element keeps the reversed contract: in [a, b,
                // c] seen as [c, b, a], adding x between c and b gives [a, b, x, c], and the
                // view's next still returns b while its previous returns x.
                this.iterator.previous();
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override
    public boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.iterator.hasPrevious();
            default:
                return this.iterator.hasPrevious();
        }
    }

    @Override
    public boolean hasPrevious() {
        switch (this.kind) {
            case 0:
                return this.iterator.hasNext();
            default:
                return this.iterator.hasNext();
        }
    }

    @Override
    public Object next() {
        switch (this.kind) {
            case 0:
                return this.iterator.previous();
            default:
                return this.iterator.previous();
        }
    }

    @Override
    public int nextIndex() {
        switch (this.kind) {
            case 0: {
                List list = (MutableListWrapper) this.owner;
                int previousIndex = this.iterator.previousIndex();
                // Example: size 3 with a wrapped previousIndex of 1 gives next index 1 in the
                // reversed view, and at the wrapped end previousIndex 2 gives 0.
                return (list.size() - 1) - previousIndex;
            }
            default: {
                List list2 = (ReadOnlyListWrapper) this.owner;
                int previousIndex2 = this.iterator.previousIndex();
                return (list2.size() - 1) - previousIndex2;
            }
        }
    }

    @Override
    public Object previous() {
        switch (this.kind) {
            case 0:
                return this.iterator.next();
            default:
                return this.iterator.next();
        }
    }

    @Override
    public int previousIndex() {
        switch (this.kind) {
            case 0: {
                List list = (MutableListWrapper) this.owner;
                int nextIndex = this.iterator.nextIndex();
                // At the reversed start the wrapped nextIndex equals the size, so this returns -1,
                // as the ListIterator contract asks.
                return (list.size() - 1) - nextIndex;
            }
            default: {
                List list2 = (ReadOnlyListWrapper) this.owner;
                int nextIndex2 = this.iterator.nextIndex();
                return (list2.size() - 1) - nextIndex2;
            }
        }
    }

    @Override
    public void remove() {
        switch (this.kind) {
            case 0:
                // The wrapped iterator removes the element last returned by its own next or
                // previous, which is the one the reversed view last returned.
                this.iterator.remove();
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override
    public void set(Object obj) {
        switch (this.kind) {
            case 0:
                this.iterator.set(obj);
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public ReversedListIterator(MutableListWrapper mutablelistwrapper, int i) {
        this.kind = 0;
        this.owner = mutablelistwrapper;
        this.iterator = mutablelistwrapper.delegate.listIterator(CollectionUtils.reversePosition(i, mutablelistwrapper));
    }

    public ReversedListIterator(ReadOnlyListWrapper readonlylistwrapper, int i) {
        this.kind = 1;
        this.owner = readonlylistwrapper;
        this.iterator = ((List) readonlylistwrapper.delegate).listIterator(CollectionUtils.reversePosition(i, readonlylistwrapper));
    }
}
