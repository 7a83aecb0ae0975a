/*
 * Iterator over a wv3 that reads map.b by position through size() and get(), and then reads the
 * entries of map.c.entrySet(). index tracks the position in map.b. The map iterator is created
 * only on first need. canRemove allows exactly one remove() after each next().
 */
package unnamed;

import java.util.Iterator;

// Walks the array entries first, then the entries of the overflow map.
public final class MapEntryIterator implements Iterator {
    public Iterator mapIterator;
    public int index;
    public boolean canRemove;
    public final wv3 map;

    public MapEntryIterator(wv3 map) {
        this.map = map;
        // Starting at -1 lets the first next() pre-increment to position 0.
        this.index = -1;
    }

    public final Iterator entryIterator() {
        if (mapIterator == null) {
            mapIterator = map.c.entrySet().iterator();
        }
        return mapIterator;
    }

    @Override
    public final boolean hasNext() {
        // index + 1 is the position next() will read. For example, with two items and index 1, the
        // first test fails and the answer comes from the map entries.
        return index + 1 < map.b.size() || entryIterator().hasNext();
    }

    @Override
    public final Object next() {
        canRemove = true;
        if (++index < map.b.size()) {
            return map.b.get(index);
        }
        return entryIterator().next();
    }

    @Override
    public final void remove() {
        if (canRemove) {
            canRemove = false;
            int ignored = wv3.f;
            map.b();
            if (index < map.b.size()) {
                // map.g gets the current index, and only then does index drop by one, so the next
                // next() reads the same position again.
                map.g(index--);
            } else {
                entryIterator().remove();
            }
        } else {
            ThrowHelpers.fail("remove() was called before next()");
        }
    }
}
