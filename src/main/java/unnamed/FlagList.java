/*
 * FlagList is a random-access list base whose subclasses must accept a boolean through setFlag.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class FlagList extends BaseList implements RandomAccess, RandomAccessMarker {
    public abstract void setFlag(boolean flag);
}
