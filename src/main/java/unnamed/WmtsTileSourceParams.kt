package unnamed

/**
 * What a [WmtsUrlTileSource] requests: a layer (the first one when null) of a WMTS capabilities
 * document in one of its tile matrix sets.
 */
class WmtsTileSourceParams(
    val caps: LayerConfig,
    val tileMatrixSet: String,
    val layer: String? = null,
    val style: String = "default"
)
