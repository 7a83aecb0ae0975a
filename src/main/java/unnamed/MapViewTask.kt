package unnamed

import com.miberen.mapapp.AnimatedMapViewFragment
import com.miberen.mapapp.TiledMapLayer

/**
 * Puts [layers] on the preview map of [fragment] once its map view is ready (ActionCoroutine2
 * kind 1): the first as the base map, a second one as the tiled overlay.
 */
class MapViewTask(
    @JvmField val kind: Int,
    @JvmField val fragment: AnimatedMapViewFragment,
    @JvmField val layers: List<TiledMapLayer>
) : MapAction {

    override fun execute(mapView: MapView) {
        mapView.setTiledMapLayer(layers[0])
        if (layers.size > 1) {
            mapView.setTiledOverlay(layers[1])
        }
        mapView.refresh()
    }
}
