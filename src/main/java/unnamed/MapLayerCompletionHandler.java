package unnamed;

/**
 * Marks itself as done and refreshes the owner's map view once it is notified.
 */
public final class MapLayerCompletionHandler implements PointBucketTreeListener {
    public final RouteOverlay3 owner;
    public final PointBucketTree callback;
    public boolean dirty;

    public MapLayerCompletionHandler(RouteOverlay3 owner, RouteAlternative alt, PointBucketTree cb) {
        this.owner = owner;
        callback = cb;
    }

    /**
     * dirty is set before the refresh, so a redraw started here sees it. With no map view
     * attached, only the flag changes.
     */
    @Override
    public void onLoaded(PointBucketTree overlay) {
        dirty = true;
        MapView mapView = owner.mapView;
        if (mapView != null) {
            mapView.refresh();
        }
    }
}
