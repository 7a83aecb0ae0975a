package unnamed

import android.graphics.Color
import android.view.MotionEvent
import com.miberen.germany.R
import com.miberen.mapapp.TileMapViewCallback

/**
 * Map view events of SpecifyBboxOnMapFragment. Once the map reports its first zoom level the
 * selection overlay is added; every zoom level keeps the zoom controls in step.
 */
class BackPressHandler(private val ref: SpecifyBboxOnMapFragment) : TileMapViewCallback {
    override fun onZoomLevelSet(zoomLevel: Int) {
        if (ref.selectionListener == null) {
            val res = ref.resources
            val overlay = RouteArrowOverlay(res.getDimensionPixelSize(R.dimen.dip24), Color.parseColor("#66000000"),
                Color.parseColor("#ff3333cc"), res.getDimension(R.dimen.dip2))
            // The checkbox starts unchecked, so the selection starts switched off.
            overlay.selectionActive = false
            ref.selectionListener = overlay
            ref.mapView.addOverlay(overlay)
        }
        SpecifyBboxOnMapFragment.updateZoomControls(ref, zoomLevel)
    }

    override fun onZoomChanged(mapScale: Float) {
        return
    }

    override fun onMapMoved() {
        return
    }

    override fun onTouch(event: MotionEvent): Boolean {
        return false
    }

    override fun onOverlayTapped(evMapView: MapView) {
        return
    }

    override fun onLongPress(event: MotionEvent) {
        return
    }

    override fun onScroll(diffX: Float, diffY: Float): Boolean {
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return false
    }

    override fun onDrawFinished(projection: Projection) {
        return
    }
}
