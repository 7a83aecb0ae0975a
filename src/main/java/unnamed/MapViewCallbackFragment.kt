/*
 * Base fragment that holds the preview map and answers its callbacks. Overlay taps redraw the map,
 * and every other event is ignored. The final modifiers stop subclasses from changing this
 * behaviour.
 */
package unnamed

import android.view.MotionEvent
import com.miberen.mapapp.TileMapPreviewFragment
import com.miberen.mapapp.TileMapViewCallback

open class MapViewCallbackFragment : BaseTileMapFragment(), TileMapViewCallback {

    /**
     * Subclasses must assign this before any callback arrives, because onOverlayTapped uses it.
     */
    protected lateinit var mapFrag: TileMapPreviewFragment
    final override fun onOverlayTapped(mapView: MapView) {
        mapFrag.invalidateMap()
    }
    final override fun onSingleTapConfirmed(event: android.view.MotionEvent): Boolean = false
    final override fun onLongPress(event: android.view.MotionEvent) {}
    final override fun onMapMoved() {}
    final override fun onDrawFinished(projection: Projection) {}
    final override fun onZoomChanged(newZoom: Float) {}
    final override fun onZoomLevelSet(newZoom: Int) {}
    final override fun onScroll(distanceX: Float, distanceY: Float): Boolean = false
    final override fun onTouch(event: android.view.MotionEvent): Boolean = false
}
