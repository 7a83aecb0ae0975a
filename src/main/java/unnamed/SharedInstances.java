package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Two shared Lazy values, one per provider mode, created once when the class initializes.
 */
public abstract class SharedInstances {

    // Lazily created values, one per provider mode.
    public static final Lazy zeroMode;
    public static final Lazy oneMode;

    public SharedInstances() {
    }

    static {
        zeroMode = LazyKt.lazy(new LazyValueProvider(0));
        oneMode = LazyKt.lazy(new LazyValueProvider(1));
    }
}
