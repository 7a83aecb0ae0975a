package unnamed;

import androidx.compose.runtime.MutableState;

import com.miberen.mapapp.TileMapViewCallback;

/**
 * Forwards map events to an optional callback and a zoom state.
 */
public final class TileMapCallbackBridge extends TileMapListener {
    public final TileMapViewCallback callback;
    public final MutableState state;

    public TileMapCallbackBridge(TileMapViewCallback callback, MutableState state) {
        this.callback = callback;
        this.state = state;
    }

    /**
     * Sets a new MapZoomState at the given zoom on state, keeping the enabled flags, so readers of
     * state see the change.
     */
    @Override
    public final void onZoomLevelSet(int zoom) {
        MapZoomState current = (MapZoomState) this.state.getValue();
        this.state.setValue(new MapZoomState(zoom, current.zoomInEnabled, current.canZoomOut));
    }

    @Override
    public final void onOverlayTapped(MapView mapView) {
        // mapView must not be null. A null callback is allowed and simply skips the call.
        mapView.getClass();
        TileMapViewCallback callback = this.callback;
        if (callback != null) {
            callback.onOverlayTapped(mapView);
        }
    }
}
