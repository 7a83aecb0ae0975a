package unnamed

/**
 * The parameters a [com.miberen.mapapp.CustomWMSTiledMapLayer] is initialized with.
 */
class WmsLayerConfig(
    val wmsConfig: WmsLayerParams,
    label: String,
    localCacheName: String?,
    imgFileExt: String?,
    minZoomLevel: Int,
    maxZoomLevel: Int,
    tileSize: Int,
    isTiledOverlay: Boolean
) : DefaultLayerParams(wmsConfig.serviceUrl, label, localCacheName, imgFileExt, minZoomLevel, maxZoomLevel, tileSize, true, isTiledOverlay)
