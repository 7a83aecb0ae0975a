/*
 * Static helpers that add elements to mutable collections and remove them. The bulk addAll or
 * removeAll path is taken when the source is already a Collection; otherwise elements are handled
 * one at a time. The list filter compacts random-access lists in place and uses iterator removal
 * for other lists; two helpers remove the last element.
 */
package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentCollection;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public abstract class MutableCollectionsKt extends CollectionUtils2 {
    /**
     * Adds each element of the sequence to the builder in iteration order.
     */
    public static void addAllToBuilder(PersistentCollection.Builder builder, ElementSequence sequence) {
        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            builder.add(it.next());
        }
    }

    /**
     * A Collection source goes through a single addAll; any other Iterable is walked and added
     * element by element.
     */
    public static void addAllToCollection(Iterable iterable, Collection collection) {
        if (iterable instanceof Collection) {
            collection.addAll((Collection) iterable);
            return;
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            collection.add(it.next());
        }
    }

    public static void addArrayToCollection(Collection collection, Object[] elements) {
        List list = Arrays.asList(elements);
        collection.addAll(list);
    }

    /**
     * Removes every element whose predicate result equals expected, so expected=false keeps
     * matches and drops the rest. The iterator must support remove. Returns whether anything was
     * removed.
     */
    public static final boolean removeMatching(Iterable iterable, Function1 predicate, boolean expected) {
        boolean removed = false;
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            if (((Boolean) predicate.invoke(it.next())).booleanValue() == expected) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Removes elements for which predicate returns true. For random-access lists, kept elements
     * are shifted forward in one pass and the leftover tail is cut from the end. Example:
     * [a,b,c,d] with b and d matching becomes [a,c,c,d] after the pass (kept=2); indexes 3 and
     * then 2 are removed, leaving [a,c].
     */
    public static void removeMatchingFromList(Function1 predicate, List list) {
        if ((list instanceof RandomAccess) && (list instanceof List)) {
            int lastIndex = list.size() - 1;
            int writeIndex = 0;
            if (lastIndex >= 0) {
                int readIndex = 0;
                int kept = 0;
                while (true) {
                    Object element = list.get(readIndex);
                    Object result = predicate.invoke(element);
                    if (!((Boolean) result).booleanValue()) {
                        if (kept != readIndex) {
                            list.set(kept, element);
                        }
                        kept++;
                    }
                    if (readIndex == lastIndex) {
                        break;
                    } else {
                        readIndex++;
                    }
                }
                writeIndex = kept;
            }
            // Nothing to trim when every element was kept; an empty list also stops here, since
            // writeIndex stays 0.
            if (writeIndex >= list.size() || writeIndex > (lastIndex = list.size() - 1)) {
                return;
            }
            while (true) {
                list.remove(lastIndex);
                if (lastIndex == writeIndex) {
                    return;
                } else {
                    lastIndex--;
                }
            }
        } else {
            // A list carrying MappedMarker without MutableIterableMarker is reported as a
            // class-cast failure instead of being iterated.
            if ((list instanceof MappedMarker) && !(list instanceof MutableIterableMarker)) {
                KmlWriter.throwClassCast(list, "kotlin.collections.MutableIterable");
                throw null;
            }
            // Other lists are filtered through their iterator, removing elements whose predicate
            // result is true.
            removeMatching(list, predicate, true);
        }
    }

    public static void removeAllFrom(Iterable iterable, Collection collection) {
        // A non-Collection iterable is first copied into an ArrayList so removeAll receives a
        // Collection.
        collection.removeAll(iterable instanceof Collection ? (Collection) iterable : CollectionUtils.toArrayList(iterable));
    }

    public static void removeAllFromSequence(Collection collection, ElementSequence sequence) {
        Collection elements = IterableUtils.toCollection(sequence);
        // removeAll is skipped entirely when the sequence yields no elements.
        if (elements.isEmpty()) {
            return;
        }
        collection.removeAll(elements);
    }

    public static void removeAllArray(Collection collection, Object[] elements) {
        // An empty array returns before any list is built or removeAll is called.
        if (elements.length == 0) {
            return;
        }
        List list = Arrays.asList(elements);
        collection.removeAll(list);
    }

    public static Object removeLast(List list) {
        if (!list.isEmpty()) {
            return list.remove(list.size() - 1);
        }
        // On an empty list this throws NoSuchElementException; the return below is never reached.
        ThrowHelpers.throwMissing("List is empty.");
        return null;
    }

    /**
     * Like removeLast, but an empty list gives null instead of an exception.
     */
    public static Object removeLastOrNull(AbstractList abstractList) {
        if (abstractList.isEmpty()) {
            return null;
        }
        return abstractList.remove(abstractList.size() - 1);
    }
}
