package unnamed

import com.miberen.mapapp.TileMapViewCallback
import com.miberen.mapapp.TiledMapLayer
import java.io.File

/**
 * What a map preview shows (layer, center, zoom) and how it behaves. A null callback or cache dir
 * means the preview's own.
 */
class MapOptions(
    @JvmField var layer: TiledMapLayer,
    @JvmField var lat: Double,
    @JvmField var lon: Double,
    @JvmField var zoomLevel: Int,
    @JvmField var offline: Boolean,
    @JvmField var tapZoomEnabled: Boolean,
    @JvmField var showZoomAnimation: Boolean
) {
    @JvmField var showZoomControls = true
    @JvmField var showMapChooser = false
    @JvmField var showOverlays = false
    @JvmField var showLabel = false
    @JvmField var showTileInfo = false
    @JvmField var doDraw = true
    @JvmField var enableCache = false
    @JvmField var previewMode = false
    @JvmField var animate = true
    @JvmField var touchEnabled = true
    // the waypoint details preview asks for the position marker and the tiles
    @JvmField var showPosition = false
    @JvmField var showTiles = true
    // the shape previews ask for a scale bar and the map's copyright line
    @JvmField var showScaleBar = false
    @JvmField var showCopyright = false
    @JvmField var cacheDir: File? = null
    @JvmField var callback: TileMapViewCallback? = null
}
