package unnamed

/**
 * Builds WMTS GetTile URLs from a capabilities document: the layer's tile ResourceURL template
 * when it has one, else a KVP GetTile request. Zoom level z uses the matrix whose identifier is z
 * (or ends in ":z"), else the z-th matrix of the set; a zoom level worked out from the matrix's scale
 * comes first.
 */
class WmtsUrlTileSource(val params: WmtsTileSourceParams) : MapTileSource {

    private val layer: LayerConfig.Layer = params.caps.layers.firstOrNull { params.layer == null || it.identifier == params.layer }
        ?: throw IllegalArgumentException("layer ${params.layer} not in capabilities")

    private val matrixSet: LayerConfig.TileMatrixSet = params.caps.tileMatrixSets.firstOrNull { it.identifier == params.tileMatrixSet }
        ?: throw IllegalArgumentException("tile matrix set ${params.tileMatrixSet} not in capabilities")

    var format: String = layer.formats.firstOrNull() ?: "image/png"

    private fun matrixFor(zoom: Int): LayerConfig.TileMatrix? =
        matrixSet.matrices.firstOrNull { it.zoomLevel == zoom }
            ?: matrixSet.matrices.firstOrNull { it.identifier == zoom.toString() || it.identifier.endsWith(":$zoom") }
            ?: matrixSet.matrices.getOrNull(zoom)

    override fun getTileUrl(tileX: Long, tileY: Long, zoom: Int): String? {
        val matrix = matrixFor(zoom) ?: return null
        val template = layer.resourceUrls[format] ?: layer.resourceUrls.values.firstOrNull()
        if (template != null) {
            return template.replace("{TileMatrixSet}", matrixSet.identifier, true)
                .replace("{TileMatrix}", matrix.identifier, true)
                .replace("{TileRow}", tileY.toString(), true)
                .replace("{TileCol}", tileX.toString(), true)
                .replace("{Style}", params.style, true)
        }
        val base = params.caps.getTileUrl ?: params.caps.url?.substringBefore('?') ?: return null
        val sep = if (base.endsWith("?") || base.endsWith("&")) "" else if (base.contains('?')) "&" else "?"
        return base + sep + "SERVICE=WMTS&REQUEST=GetTile&VERSION=1.0.0&LAYER=" + layer.identifier +
            "&STYLE=" + params.style + "&FORMAT=" + format + "&TILEMATRIXSET=" + matrixSet.identifier +
            "&TILEMATRIX=" + matrix.identifier + "&TILEROW=" + tileY + "&TILECOL=" + tileX
    }

    override fun getBaseUrl(): String? = params.caps.url

    override fun getServiceType(): String = "WMTS"
}
