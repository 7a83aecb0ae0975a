/*
 * Collection base whose size comes from subclasses through getSize; size is final and always
 * defers to getSize.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class SizedCollection extends AbstractCollection implements Collection, CollectionMarker {

    @Override
    public final int size() {
        return getSize();
    }

    public abstract int getSize();
}
