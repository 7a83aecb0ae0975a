/*
 * A BuiltInsProvider over the given storage manager. It also exposes one shared j24, built once
 * from ConfigInitializer.DEFAULT when the class loads.
 */
package unnamed;

public final class DefaultConfigHolder extends BuiltInsProvider {
    public static final j24 defaultConfig;

    static {
        ConfigInitializer initializer = ConfigInitializer.DEFAULT;
        defaultConfig = new j24(initializer);
    }

    public DefaultConfigHolder(xc2 storageManager) {
        super(storageManager);
    }
}
