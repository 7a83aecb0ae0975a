package unnamed;

/**
 * Told when the route fragment should refresh what it shows.
 */
public interface RouteFragmentListener {
    void refreshRouteFragment(boolean enabled);
}
