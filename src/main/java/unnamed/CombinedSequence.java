/*
 * Presents one of three shapes as a single ItemSet, chosen by kind: a plain list of elements (0),
 * a list of member ItemSets treated as their union (1), or a single Repository element (any other
 * kind, set to 2 by its constructor). Each method switches on kind, and data is cast without
 * checks, so it must hold the type that kind expects.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.ArraysKt;

public final class CombinedSequence implements ItemSet {
    public final int kind;
    public final Object data;

    @Override
    public final boolean isEmpty() {
        switch (kind) {
            case 0:
                return ((List)data).isEmpty();
            case 1:
                List list = (List) data;
                // An empty member list is empty; otherwise the set is empty only when every member
                // is, so the first non-empty member ends the scan.
                if (list != null && list.isEmpty())
                    return true;
                else {
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        ItemSet pickerIcon = (ItemSet) iterator.next();
                        if (!pickerIcon.isEmpty())
                            return false;
                    }
                    return true;
                }
        }
        // Kinds other than 0 and 1 never report empty.
        return false;
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            default:
                // Kinds other than 0 and 1 yield no elements here.
                return EmptyIterator.INSTANCE;
            case 0:
                return ((List)data).iterator();
            case 1:
                return new FilteringIterator(
                        new MappingSequence(
                                CollectionUtils.asSequence((List)data),
                                TypeRendererDefaults.INSTANCE,
                                IteratorReference.iteratorRef));
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            default:
                return super.toString();
            case 0:
                return ((List)data).toString();
        }
    }

    @Override
    public final boolean contains(Repository element) {
        switch (kind) {
            case 0:
                // Plain lists use the shared default membership test, as does the single-element
                // shape below.
                return CoroutineLauncher.defaultContains(this, element);
            case 1:
                // True as soon as any member set contains the element.
                for (ItemSet itemSet : (Iterable<ItemSet>) CollectionUtils.asSequence((List) data).iterable) {
                    if (itemSet.contains(element)) {
                        return true;
                    }
                }
                return false;
        }
        return CoroutineLauncher.defaultContains(this, element);
    }

    @Override
    public final Element find(Repository element) {
        Element na;
        switch (kind) {
            case 0:
                na = CoroutineLauncher.defaultFind(this, element);
                break;
            case 1:
                IterableSequence select = CollectionUtils.asSequence((List)data);
                LookupFunction lookup = new LookupFunction(element, 0);
                SizeHint pickerColor = new SizeHint(12);
                // Looks the element up in each member through LookupFunction and returns the first
                // result the filter lets through, or null when none does.
                FilteringIterator found = new FilteringIterator(new FilterSequence(new TransformingIterable(select, lookup), false, pickerColor));
                na = (Element) (found.hasNext() ? found.next() : null);
                break;
            default:
                // The single-element shape matches only an equal element and answers with the
                // NullElement marker; anything else gives null.
                if (element.equals(data)) {
                    na = NullElement.INSTANCE;
                    break;
                } else {
                    na = null;
                    break;
                }
        }
        return na;
    }

    /**
     * The caller picks kind, so when t is 1 the list must hold ItemSets.
     */
    public CombinedSequence(List list, int t) {
        kind = t;
        data = list;
    }

    /**
     * Turns the array into a list and uses the member-set shape.
     */
    public CombinedSequence(ItemSet[] iconsArray) {
        kind = 1;
        List list = ArraysKt.toList(iconsArray);
        data = list;
    }

    public CombinedSequence(Repository element) {
        kind = 2;
        data = element;
    }
}
