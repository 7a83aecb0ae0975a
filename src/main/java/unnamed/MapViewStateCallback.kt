package unnamed

import android.view.MotionEvent
import androidx.compose.runtime.MutableState
import com.miberen.mapapp.TileMapViewCallback

/**
 * The callback of JPCMapView's rounded map preview (MultiCaseLambda case 21): every event of the
 * map view goes on to [callback], if there is one, and a zoom level the view sets is written into
 * the zoom buttons' [state] (their enabled flags stay as JPCMapView worked them out from the layer).
 * Without a callback the Boolean events answer false.
 */
class MapViewStateCallback(
    private val callback: TileMapViewCallback?,
    private val state: MutableState<MapZoomState>
) : TileMapViewCallback {

    override fun onZoomLevelSet(zoomLevel: Int) {
        val current = state.value
        state.value = MapZoomState(zoomLevel, current.zoomInEnabled, current.canZoomOut)
        callback?.onZoomLevelSet(zoomLevel)
    }

    override fun onZoomChanged(mapScale: Float) {
        callback?.onZoomChanged(mapScale)
    }

    override fun onMapMoved() {
        callback?.onMapMoved()
    }

    override fun onTouch(event: MotionEvent): Boolean = callback?.onTouch(event) ?: false

    override fun onTouchNotHandled(event: MotionEvent) {
        callback?.onTouchNotHandled(event)
    }

    override fun onOverlayTapped(evMapView: MapView) {
        callback?.onOverlayTapped(evMapView)
    }

    override fun onLongPress(event: MotionEvent) {
        callback?.onLongPress(event)
    }

    override fun onScroll(diffX: Float, diffY: Float): Boolean = callback?.onScroll(diffX, diffY) ?: false

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean = callback?.onSingleTapConfirmed(e) ?: false

    override fun onDrawFinished(projection: Projection) {
        callback?.onDrawFinished(projection)
    }
}
