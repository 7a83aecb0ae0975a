package unnamed

/**
 * The parameters a [com.miberen.mapapp.layers.CustomWMTSTiledMapLayer] is initialized with.
 */
class WmtsLayerParams(
    val wmtsConfig: WmtsExtra,
    label: String,
    localCacheName: String?,
    imgFileExt: String?,
    minZoomLevel: Int,
    maxZoomLevel: Int,
    tileSize: Int,
    isTiledOverlay: Boolean
) : DefaultLayerParams(wmtsConfig.capsUrl, label, localCacheName, imgFileExt, minZoomLevel, maxZoomLevel, tileSize, true, isTiledOverlay)
