package unnamed;

/**
 * Holds the overlays of types 27, 29 and 31 for an OverlayManager, so they exist only where a
 * holder was given (the main map).
 */
public final class LayerHolder {
    public MapLayer mapLayer;
    public RouteOverlay2 routeLayer;
    public ScaleBarLayer scaleBarLayer;
}
