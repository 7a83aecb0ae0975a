/*
 * Presents only those elements of a source ItemSet whose key passes a predicate, filtering on each
 * call rather than keeping a filtered copy. iterator walks the whole source and collects matches
 * into a new list, so an existing iterator does not see later source changes. contains and find
 * test the key against the predicate first and ask the source only when it passes. Elements with a
 * null key never pass.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class FilteredCollection implements ItemSet {

    public final ItemSet source;

    public final KeyPredicate predicate;

    public FilteredCollection(ItemSet source, KeyPredicate predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public final boolean isEmpty() {
        Iterable iterable = this.source;
        // Returns true as soon as one element's key passes, and false for an empty source or when
        // nothing matches.
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return false;
        } else {
            for (Object obj : iterable) {
                Predicate3 key = ((Element) obj).b();
                if (key != null && (Boolean) this.predicate.invoke(key)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public final Iterator iterator() {
        ArrayList destination = new ArrayList();

        for (Object element : this.source) {
            Element entity = (Element) element;
            Predicate3 key = entity.b();
            if (key != null && (Boolean) this.predicate.invoke(key)) {
                destination.add(element);
            }
        }

        return destination.iterator();
    }

    @Override
    public final boolean contains(Predicate3 key) {
        key.getClass();
        if ((Boolean) this.predicate.invoke(key)) {
            return this.source.contains(key);
        }
        return false;
    }

    @Override
    public final Element find(Predicate3 key) {
        key.getClass();
        if ((Boolean) this.predicate.invoke(key)) {
            return this.source.find(key);
        }
        return null;
    }

}
