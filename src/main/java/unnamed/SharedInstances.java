package unnamed;

import kotlin.SynchronizedLazyImpl;

/**
 * Two shared j24 values, one per provider mode, created once when the class initializes.
 */
public abstract class SharedInstances {

    // Lazily created values, one per provider mode.
    public static final SynchronizedLazyImpl zeroMode;
    public static final SynchronizedLazyImpl oneMode;

    public SharedInstances() {
    }

    static {
        zeroMode = new SynchronizedLazyImpl(new LazyValueProvider(0));
        oneMode = new SynchronizedLazyImpl(new LazyValueProvider(1));
    }
}
