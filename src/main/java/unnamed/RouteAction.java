package unnamed;

/**
 * Map work on a shape layer: kind 1 adds the features of a collection to the layer.
 */
public final class RouteAction implements MapAction {
    public final int kind;
    public final MapLayer layer;
    public final GeoFeatureCollection features;

    public RouteAction(int kind, MapLayer layer, GeoFeatureCollection features) {
        this.kind = kind;
        this.layer = layer;
        this.features = features;
    }

    @Override
    public final void execute(MapView mapView) {
        if (this.kind == 1) {
            this.layer.addFeatures(this.features);
        }
        mapView.refresh();
    }
}
