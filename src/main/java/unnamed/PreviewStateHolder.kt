package unnamed

import android.content.Context
import android.view.MotionEvent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntSize
import com.miberen.mapapp.ScreenTileMapView2
import com.miberen.mapapp.TileMapViewCallback
import com.miberen.mapapp.TiledMapLayer

/**
 * State of the HD print map preview: the size it was set up for, the overlay layer, the zoom and
 * screen density it shows, and the waypoint and track ids whose area is drawn. It is the map
 * view's callback, so the zoom state follows the map.
 */
class PreviewStateHolder : TileMapViewCallback {

    @get:JvmName("getViewSize")
    @set:JvmName("setViewSize")
    var viewSize: IntSize? = null

    @JvmField
    var overlayLayer: TiledMapLayer? = null

    @JvmField
    val zoomState: MutableIntState = mutableIntStateOf(0)

    @JvmField
    val densityDpiState: MutableIntState = mutableIntStateOf(0)

    /** Waypoint ids of the print-out. */
    @JvmField
    var primaryData: LongArray? = null

    /** Track ids of the print-out. */
    @JvmField
    var secondaryData: LongArray? = null

    /** Open state of the paper size list: the configure view model's, handed over on create. */
    lateinit var primaryPanelVisible: MutableState<Boolean>

    /** Open state of the resolution list: the configure view model's, handed over on create. */
    lateinit var secondaryPanelVisible: MutableState<Boolean>

    /** Whether the settings panel (border, grid) is shown. */
    @JvmField
    val dialogVisible: MutableState<Boolean> = mutableStateOf(false)

    /** The print frame over the preview; its bounds are the box that is printed. */
    @JvmField
    var overlay: GraticuleOverlay? = null

    @JvmField
    var mapView: ScreenTileMapView2? = null

    /** Rows of the paper size card, one paper size each. */
    val paperSizes: List<List<String>> = PaperSize.entries.map { listOf(it.label) }

    /** The row of the paper size card that is the current choice. */
    @JvmField
    val previewBitmap: MutableIntState = mutableIntStateOf(0)

    val zoomLevel: MutableIntState
        get() = zoomState

    /**
     * Variant 0 is the waypoints, 1 the tracks: once their data is there, the map view loads the
     * tiles it shows again and redraws.
     */
    fun prefetchTiles(context: Context, mapView: ScreenTileMapView2?, variant: Int) {
        val data = if (variant == 0) primaryData else secondaryData
        if (data != null && mapView != null) {
            mapView.updateTileProvider()
            mapView.postInvalidate()
        }
    }

    override fun onZoomLevelSet(zoomLevel: Int) {
        zoomState.intValue = zoomLevel
    }

    override fun onZoomChanged(mapScale: Float) {}

    override fun onMapMoved() {}

    override fun onTouch(event: MotionEvent): Boolean = false

    override fun onOverlayTapped(evMapView: MapView) {}

    override fun onLongPress(event: MotionEvent) {}

    override fun onScroll(diffX: Float, diffY: Float): Boolean = false

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean = false

    override fun onDrawFinished(projection: Projection) {}
}
