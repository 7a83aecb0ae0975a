package unnamed;

import com.miberen.mapapp.ScreenTileMapView2;

/**
 * Listener of the on-screen cursors of the measure tool: the view moves the selected point of the
 * callback's measure overlay on the map view.
 */
public final class CursorsListener {
    public final MeasureActionCallback callback;
    public final ScreenTileMapView2 mapView;
    public final boolean flag;

    public CursorsListener(MeasureActionCallback callback, ScreenTileMapView2 mapView, boolean flag) {
        this.callback = callback;
        this.mapView = mapView;
        this.flag = flag;
    }
}
