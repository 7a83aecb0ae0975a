package unnamed

import com.miberen.mapapp.ScreenTileMapView2

/**
 * A screen that shows a map and lets the layer dialogs reach its map view, layer and overlays.
 */
interface ListHost {
    fun getMapView(): ScreenTileMapView2

    /** The id of the shown layer, -1 without one. */
    fun getLayerId(): Long

    fun getOverlayManager(): OverlayManager?

    fun onMapReady()

    fun onLayerSelected(layer: LayerInfo2): Boolean

    fun onLayerTap(layer: LayerInfo2): Boolean

    fun onMapStateChanged()

    /** The positive button of the layer dialog (clear map). */
    fun onPrimaryChoice()

    /** The negative button of the layer dialog. */
    fun onSecondaryChoice()
}
