package unnamed

/**
 * A tile source made of several sources, each serving a zoom range (TileIndex column to row, both
 * inclusive). Where ranges meet or overlap, the later entry serves the zoom.
 */
class CompositeTileSource(vararg val entries: TileIndex) : MapTileSource {

    fun sourceFor(zoom: Int): MapTileSource? = entries.lastOrNull { zoom >= it.column && zoom <= it.row }?.tile

    override fun getTileUrl(tileX: Long, tileY: Long, zoom: Int): String? = sourceFor(zoom)?.getTileUrl(tileX, tileY, zoom)

    override fun getPixelOffsetX(zoom: Int): Int = sourceFor(zoom)?.getPixelOffsetX(zoom) ?: 0

    override fun getPixelOffsetY(zoom: Int): Int = sourceFor(zoom)?.getPixelOffsetY(zoom) ?: 0

    companion object {
        /**
         * One WMS source per zoom, each with the settings of [params] and the layer given for its
         * zoom.
         */
        @JvmStatic
        fun create(params: TileSourceParams, layers: Map<Int, String>): CompositeTileSource =
            CompositeTileSource(*layers.map { (zoom, layer) ->
                val p = TileSourceParams(params.type, params.baseUrl, params.code, layer, params.description, params.version)
                p.loaded = params.loaded
                p.label = params.label
                p.listener = params.listener
                p.items = params.items
                TileIndex(WmsUrlTileSource(p), zoom, zoom)
            }.toTypedArray())
    }
}
