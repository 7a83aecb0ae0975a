/*
 * Presents the values of one of three map types as a Collection, chosen by mode: 0 for IndexedMap,
 * 1 for SegmentedMap and any other value for MultiMap. Membership, size, clear and iteration
 * delegate to the backing map, so changes through the view write straight through to the map. add
 * is rejected in every mode, and addAll is rejected only in mode 0. In mode 0 the map is marked
 * modified before each removal, while other modes leave removal to SizedCollection.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class MapValuesView extends SizedCollection {

    public final Object map;
    public final int mode;

    /**
     * The map's actual type must match the mode, or the first delegated call throws
     * ClassCastException.
     */
    public MapValuesView(Object map, int mode) {
        this.mode = mode;
        this.map = map;
    }

    @Override
    public final boolean add(Object element) {
        // Adding a bare value has no key to store it under, so every mode throws.
        switch (this.mode) {
            case 0:
            case 1:
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean addAll(Collection elements) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                return super.addAll(elements);
        }
    }

    @Override
    public final void clear() {
        switch (this.mode) {
            case 0:
                ((IndexedMap) map).clear();
                return;
            case 1:
                ((SegmentedMap) map).clear();
                return;
            default:
                ((MultiMap) map).clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object element) {
        switch (this.mode) {
            case 0:
                return ((IndexedMap) map).containsValue(element);
            case 1:
                return ((SegmentedMap) map).containsValue(element);
            default:
                return ((MultiMap) map).containsValue(element);
        }
    }

    @Override
    public final int getSize() {
        switch (this.mode) {
            case 0:
                // Mode 0 reads the map's size field directly instead of calling a method.
                return ((IndexedMap) map).size;
            case 1:
                return ((SegmentedMap) map).size();
            default:
                return ((MultiMap) map).size();
        }
    }

    @Override
    public boolean isEmpty() {
        switch (this.mode) {
            case 0:
                return ((IndexedMap) map).isEmpty();
            default:
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        Iterator valueIterator;
        switch (this.mode) {
            case 0:
                IndexedMap indexedMap = (IndexedMap) map;
                valueIterator = new IndexedMapIterator(indexedMap, 2);
                break;
            case 1:
                SegmentedMap segmentedMap = (SegmentedMap) map;
                // Each iterator gets its own array of eight fresh ValueSegment objects, so
                // concurrent iterators share no segment state.
                Segment[] segmentArr = new Segment[8];
                for (int i = 0; i < 8; i++) {
                    segmentArr[i] = new ValueSegment(2);
                }
                valueIterator = new SegmentedIterator(segmentedMap, segmentArr);
                break;
            default:
                valueIterator = new MergedIterator((MultiMap) map, 2);
                break;
        }
        return valueIterator;
    }

    @Override
    public boolean remove(Object element) {
        switch (this.mode) {
            case 0:
                IndexedMap indexedMap = (IndexedMap) map;
                // The map is marked modified before the lookup, even when the element turns out to
                // be absent.
                indexedMap.markModified();
                int index = indexedMap.indexOfValue(element);
                // A negative index means the value is absent, so nothing is removed and false is
                // returned; otherwise only the first matching entry is removed.
                if (index < 0) {
                    return false;
                }
                indexedMap.removeAt(index);
                return true;
            default:
                return super.remove(element);
        }
    }

    @Override
    public boolean removeAll(Collection elements) {
        switch (this.mode) {
            case 0:
                ((IndexedMap) map).markModified();
                return super.removeAll(elements);
            default:
                return super.removeAll(elements);
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (this.mode) {
            case 0:
                ((IndexedMap) map).markModified();
                return super.retainAll(collection);
            default:
                return super.retainAll(collection);
        }
    }
}
