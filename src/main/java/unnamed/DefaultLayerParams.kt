package unnamed

/**
 * The parameters a [com.miberen.mapapp.TiledMapLayer] is initialized with.
 */
open class DefaultLayerParams(
    val baseUrl: String,
    val label: String,
    val localCacheName: String?,
    val imgFileExt: String?,
    val minZoomLevel: Int,
    val maxZoomLevel: Int,
    val tileSize: Int,
    val isCacheable: Boolean,
    val isTiledOverlay: Boolean
)
