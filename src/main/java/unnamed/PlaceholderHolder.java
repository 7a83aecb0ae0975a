package unnamed;

/**
 * The shared instance that ServiceFactory mode 15 hands out.
 */
public final class PlaceholderHolder {
    public static final PlaceholderHolder instance = new PlaceholderHolder();

    private PlaceholderHolder() {
    }
}
