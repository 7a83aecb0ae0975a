/*
 * Encodes and decodes lists through an ArrayList builder. Encoding reads any Collection by its
 * size and iterator. Decoding creates a builder, reserves room, inserts elements at given indices
 * and returns that same ArrayList from toResult.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

public final class RepeatedListCodec extends CollectionCodec {

    public final ListDescriptor descriptor;

    public RepeatedListCodec(ValueSerializer element) {
        super(element);
        // The element serializer must supply a descriptor; a null one fails here with
        // NullPointerException at construction.
        this.descriptor = new ListDescriptor(Objects.requireNonNull(element.getDescriptor()), 1);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final Object toBuilder(Object value) {
        throw null;
    }

    @Override
    public final Object toResult(Object builder) {
        ArrayList list = (ArrayList) builder;
        // No copy is made; the result is the builder itself.
        return list;
    }

    @Override
    public final Object createBuilder() {
        return new ArrayList();
    }

    @Override
    public final int builderSize(Object builder) {
        ArrayList list = (ArrayList) builder;
        return list.size();
    }

    @Override
    public final void ensureBuilderCapacity(int capacity, Object builder) {
        ArrayList list = (ArrayList) builder;
        // Only reserves room; the list's size stays the same.
        list.ensureCapacity(capacity);
    }

    @Override
    public final Iterator collectionIterator(Object value) {
        Collection collection = (Collection) value;
        return collection.iterator();
    }

    @Override
    public final int collectionSize(Object value) {
        Collection collection = (Collection) value;
        return collection.size();
    }

    @Override
    public final void insert(int index, Object builder, Object element) {
        ArrayList list = (ArrayList) builder;
        // An index equal to the current size appends; an index beyond it throws
        // IndexOutOfBoundsException.
        list.add(index, element);
    }
}
