/*
 * Random-access list base declaring abstract removeAt and replaceAt by index.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class IndexedIntList extends BaseList implements RandomAccess, RandomAccessMarker {
    public abstract void removeAt(int index);

    public abstract void replaceAt(int index);
}
