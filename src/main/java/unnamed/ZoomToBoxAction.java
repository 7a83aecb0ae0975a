package unnamed;

import com.miberen.mapapp.model.BBox84;

/**
 * Centers the map on the box at the zoom level that fits it.
 */
public final class ZoomToBoxAction implements MapAction {
    public final BBox84 box;

    public ZoomToBoxAction(BBox84 box) {
        this.box = box;
    }

    @Override
    public final void execute(MapView mapView) {
        mapView.hasTile(mapView.getZoomForBox(box));
        mapView.setMapCenter(BBox84.centerOf(box));
        mapView.refresh();
    }
}
