package unnamed

import com.miberen.mapapp.model.BBox84

/**
 * The parameters a [CustomTileCacheInfo] is initialized with: the URL scheme, the URL suffix and
 * the layer's bounds on top of the [DefaultLayerParams].
 */
class TileCacheParams(
    val urlScheme: String,
    baseUrl: String,
    val urlSuffix: String?,
    label: String,
    localCacheName: String?,
    imgFileExt: String?,
    val bbox: BBox84?,
    minZoomLevel: Int,
    maxZoomLevel: Int,
    tileSize: Int,
    isCacheable: Boolean,
    isTiledOverlay: Boolean
) : DefaultLayerParams(
    baseUrl, label, localCacheName, imgFileExt, minZoomLevel, maxZoomLevel, tileSize, isCacheable, isTiledOverlay
)
