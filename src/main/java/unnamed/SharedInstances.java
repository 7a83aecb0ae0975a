package unnamed;

/**
 * Two shared j24 values, one per provider mode, created once when the class initializes.
 */
public abstract class SharedInstances {

    // Lazily created values, one per provider mode.
    public static final j24 zeroMode;
    public static final j24 oneMode;

    public SharedInstances() {
    }

    static {
        zeroMode = new j24(new LazyValueProvider(0));
        oneMode = new j24(new LazyValueProvider(1));
    }
}
