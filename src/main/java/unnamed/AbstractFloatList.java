/*
 * Abstract random-access list base whose subclasses must accept float values through add.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractFloatList extends BaseList implements RandomAccess, RandomAccessMarker {
    public abstract void add(float f);
}
