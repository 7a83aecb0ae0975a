/*
 * Holds one static LazyValue, built from a LazyValueProvider when the class initialises.
 */
package unnamed;

public abstract class ConfigHolder {
    public static final LazyValue config;

    static {
        LazyValueProvider supplier = new LazyValueProvider(27);
        config = new LazyValue(supplier);
    }
}
