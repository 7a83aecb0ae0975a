package com.miberen.mapapp

import android.content.Context
import android.view.MotionEvent
import unnamed.AdsState
import unnamed.MapView
import unnamed.Projection

/**
 * The tile map view of the Compose screens (built in an AndroidView factory with only a context).
 * It stays empty until a layer is given: the first layer sets the view up, reporting to the
 * callback given before it; later layers replace the shown one.
 */
class TileMapView(ctx: Context) : ScreenTileMapView2(ctx) {

    /** The layer shown and the callback told of map events. */
    val layerManager = LayerManager()

    private var setUp = false

    inner class LayerManager {
        /** Used when the first layer sets the view up; a callback set later is not used. */
        var callback: TileMapViewCallback? = null

        var layer: TiledMapLayer? = null
            set(value) {
                field = value
                if (value != null) show(value)
            }
    }

    fun setTileMapViewCallback(callback: TileMapViewCallback?) {
        layerManager.callback = callback
    }

    fun setMapLayer(layer: TiledMapLayer?) {
        layerManager.layer = layer
    }

    private fun show(layer: TiledMapLayer) {
        if (setUp) {
            setTiledMapLayer(layer)
            return
        }
        // The view starts at the layer's lowest zoom level, centered on 0, 0.
        initialize(
            context, AdsState.getCacheDir(context), layer, layerManager.callback ?: NoCallback,
            0.0, 0.0, layer.minZoomLevel
        )
        setUp = true
    }

    /**
     * True while zooming in is possible: below the layer's maximum level, or at it while an
     * over-zoom step (at most 3) is left.
     */
    fun canZoomIn(): Boolean {
        val layer = tiledMapLayer ?: return false
        return zoomLevel < layer.maxZoomLevel || (overZoomEnabled && overZoomStep < 3)
    }

    /** True while zooming out is possible: above the layer's minimum level or over-zoomed. */
    fun canZoomOut(): Boolean {
        val layer = tiledMapLayer ?: return false
        return zoomLevel > layer.minZoomLevel || overZoomStep > 0
    }

    /** Used when no callback was given: handles nothing. */
    private object NoCallback : TileMapViewCallback {
        override fun onZoomLevelSet(zoomLevel: Int) {}
        override fun onZoomChanged(mapScale: Float) {}
        override fun onMapMoved() {}
        override fun onTouch(event: MotionEvent): Boolean = false
        override fun onOverlayTapped(evMapView: MapView) {}
        override fun onLongPress(event: MotionEvent) {}
        override fun onScroll(diffX: Float, diffY: Float): Boolean = false
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = false
        override fun onDrawFinished(projection: Projection) {}
    }
}
