/*
 * Atlas-backed bounded layer whose tile URLs come from a builder chosen at postInit. Without a
 * network, the layer is marked ready at once and reports a retryable error. Otherwise a coroutine
 * fetches the layer config on the IO dispatcher, builds the URL builder from the first result's
 * tsUrl, and falls back to createFallbackURLBuilder when that fails. It then marks the layer ready
 * and reports either a layer change or the retry error on the main thread.
 */
package com.miberen.mapapp

import android.content.Context
import unnamed.Analytics
import unnamed.AtlasLayer
import unnamed.ErrorCode
import unnamed.MapTileSource
import unnamed.TiledMapLayerListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

abstract class AtlPartialDefinedTileCacheInfo2(nameResId: Int, minZoom: Int, name: String, fileExtension: String, override val atlId: String) :
    BoundedTiledMapLayer(nameResId, minZoom, name, fileExtension), AtlasLayer {

    var urlBuilder: MapTileSource? = null

    /**
     * When this is false, postInit skips the config request and uses the fallback builder
     * directly.
     */
    var fetchLayerConfigFromTC = true

    init {
        // The layer starts out not ready; every path through postInit sets it ready.
        oobTileAssetName = "tile_oob_white_256.png"
        isReady = false
    }

    open fun createFallbackURLBuilder(): MapTileSource? = null

    /**
     * With no builder yet, the pixel offsets are 0.
     */
    override fun getPixelOffsetX(zoom: Int) = urlBuilder?.getPixelOffsetX(zoom) ?: 0

    override fun getPixelOffsetY(zoom: Int) = urlBuilder?.getPixelOffsetY(zoom) ?: 0

    /**
     * A tile gets a URL only when a builder exists and the tile lies inside the layer's bounding
     * box; otherwise the result is null.
     */
    override fun getTileURLString(tx: Long, ty: Long, zoomLevel: Int): String? = urlBuilder?.takeIf { isInBBox(tx, ty, zoomLevel) }?.getTileUrl(tx, ty, zoomLevel)

    override fun postInit(ctx: Context, callback: TiledMapLayerListener): Boolean {
        if (!Analytics.isNetworkAvailable(ctx)) {
            isReady = true
            callback.onLayerOverlayChanged(this, ErrorCode.ERR_NO_NETWORK_RETRY, null)
            // postInit returns true on both paths; the outcome is delivered through the callback.
            return true
        }

        CoroutineScope(Dispatchers.Main).launch {
            // The URL builder comes from the layer-config service; without one the fallback
            // builder is used.
            val builder = withContext(Dispatchers.IO) {
                // Reads result[0].tsUrl from the config JSON. Any exception, a missing field or a
                // blank value leads to the fallback builder.
                val tsUrl = try {
                    if (!fetchLayerConfigFromTC) null else Analytics.fetchConfig(ctx, Analytics.resolveSource(ctx, atlId))?.let {
                        JSONObject(it).optJSONArray("result")?.optJSONObject(0)?.optString("tsUrl")
                    }
                } catch (e: Exception) {
                    null
                }
                if (!tsUrl.isNullOrBlank()) TileUrlBuilderFactory.create("osm", tsUrl) else createFallbackURLBuilder()
            }
            urlBuilder = builder
            isReady = true
            if (builder != null) {
                callback.onLayerChanged(this@AtlPartialDefinedTileCacheInfo2, null)
            } else {
                callback.onLayerOverlayChanged(this@AtlPartialDefinedTileCacheInfo2, ErrorCode.ERR_NO_NETWORK_RETRY, null)
            }
        }

        return true
    }
}
