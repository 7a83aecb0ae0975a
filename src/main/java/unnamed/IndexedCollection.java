/*
 * Abstract iterable collection addressed by position, whose subclasses supply size, insert at an
 * index, get and the iterator.
 */
package unnamed;

import java.util.Iterator;

public abstract class IndexedCollection implements Iterable, MappedMarker
{
    public abstract int size();

    public abstract void insert(int i, IndexedItem item);

    public abstract Object get(int i);

    public abstract Iterator iterator();
}
