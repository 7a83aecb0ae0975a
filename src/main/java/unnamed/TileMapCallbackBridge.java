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
     * Writes into the MapZoomState held by state instead of setting a new value. The state's value
     * is never replaced, so readers of state see no change.
     */
    @Override
    public final void onZoomLevelSet(int zoom) {
        ((MapZoomState) this.state.getValue()).zoomLevel = zoom;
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
