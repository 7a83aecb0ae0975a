/*
 * Read-only Collection view over an int array whose elements appear as UnsignedInt objects.
 * Membership compares the wrapped int value against the array, size and emptiness come from the
 * array length, and iteration goes through PrimitiveArrayIterator. Every mutating method throws
 * UnsupportedOperationException. The array is kept as given, so later changes to it by its owner
 * show through this view.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class UIntArrayCollection implements Collection, MappedMarker {
    public final int[] storage;

    public UIntArrayCollection(int[] iArr) {
        this.storage = iArr;
    }

    @Override
    public final boolean add(Object obj) {
        // The mutators throw regardless of their argument, even for an empty collection passed to
        // addAll or an absent value passed to remove.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean contains(Object obj) {
        // Anything that is not an UnsignedInt, null included, counts as absent. The match is made
        // on the stored int value.
        if (!(obj instanceof UnsignedInt)) {
            return false;
        }
        return ArrayUtils2.indexOf(this.storage, ((UnsignedInt) obj).value) >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        collection.getClass();
        Iterable iterable = (Iterable) collection;
        // An empty argument is trivially contained. Otherwise, the first element that is not an
        // UnsignedInt or is not in the array ends the check with false.
        if (!((Collection) iterable).isEmpty()) {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (!(next instanceof UnsignedInt) || ArrayUtils2.indexOf(this.storage, ((UnsignedInt) next).value) < 0) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof UIntArrayCollection) {
            return this.storage.equals(((UIntArrayCollection) obj).storage);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.storage);
    }

    @Override
    public final boolean isEmpty() {
        return this.storage.length == 0;
    }

    @Override
    public final Iterator iterator() {
        return new PrimitiveArrayIterator(this.storage, 5);
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return this.storage.length;
    }

    @Override
    public final Object[] toArray() {
        return ListUtils.toObjectArray(this);
    }

    @Override
    public final String toString() {
        // Arrays.toString prints the stored ints as signed values, so the output shows the raw int
        // contents.
        return "UIntArray(storage=" + Arrays.toString(this.storage) + ")";
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        // A null target array throws NullPointerException before any conversion starts.
        objArr.getClass();
        return ListUtils.toTypedArray(this, objArr);
    }
}
