/*
 * A tile layer whose URLs come from a builder that init picks by the params' URL scheme, matched
 * ignoring case. Before init, or after an unknown scheme, the builder is null and every tile URL
 * is null.
 */
package unnamed

import android.content.Context

import com.miberen.mapapp.BoundedTiledMapLayer
import com.miberen.mapapp.model.BBox84

/**
 * A user defined tile server layer: the tile URLs come from a [UrlBuilder] chosen by the URL
 * scheme ("osm", "google", "Bing", "zyx" or "pattern").
 */
open class CustomTileCacheInfo : BoundedTiledMapLayer() {

    @JvmField
    var urlBuilder: UrlBuilder? = null

    var visibleBBox: BBox84? = null

    /**
     * Tiles outside the layer's bounding box give null without asking the builder.
     */
    override fun getTileURLString(tileX: Long, tileY: Long, zoom: Int): String? =
        if (isInBBox(tileX, tileY, zoom)) urlBuilder?.getTileUrl(tileX, tileY, zoom) else null

    override fun getVisibleBBox84(): BBox84? = visibleBBox

    override fun setVisibleBBox84(bBox: BBox84) {
        visibleBBox = bBox
    }

    override fun init(context: Context, params: DefaultLayerParams, options: ErrorCollector?) {
        // The type is checked before super.init, so wrong params fail before any state is set.
        if (params !is TileCacheParams) throw IllegalArgumentException("params must be of type TileCacheParams!!")
        super.init(context, params, options)
        visibleBBox = params.bbox
        // The scheme is lowercased first, so "OSM" and "osm" both pick TileUrlSource with 1, and
        // "Bing" picks BingTileSource.
        urlBuilder = when (params.urlScheme.lowercase()) {
            "osm" -> TileUrlSource(1, params.baseUrl, params.urlSuffix)
            "google" -> TileUrlSource(0, params.baseUrl, params.urlSuffix)
            "zyx" -> TileUrlSource(3, params.baseUrl, params.urlSuffix)
            "pattern" -> TileUrlSource(params.baseUrl)
            "bing" -> BingTileSource(params.baseUrl, params.urlSuffix, false)
            else -> {
                // An unknown scheme is recorded in the collector when one is given, not thrown;
                // the layer is left without a builder.
                options?.errors?.add("Unknown url scheme " + params.urlScheme)
                null
            }
        }
    }
}
