package unnamed;

/**
 * The listener a RouteOverlay keeps.
 */
public interface RouteOverlayListener {
}
