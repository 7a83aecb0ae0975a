package unnamed;

/**
 * Options for a route import: simplify thins out the imported points before they are stored.
 */
public final class RouteOptions {
    public boolean simplify;
}
