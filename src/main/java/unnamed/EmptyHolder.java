/*
 * Holds a single shared LazyValue constructed around Unit.
 */
package unnamed;

import kotlin.Unit;

public abstract class EmptyHolder {
    public static final LazyValue EMPTY = new LazyValue(Unit.INSTANCE);
}
