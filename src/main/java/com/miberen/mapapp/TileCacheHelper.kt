/*
 * Looks up a layer's tile server base URL and suffix from the layer-config service on an IO
 * coroutine. Back on the main thread it falls back to the given URL when none was found, hands the
 * URL to the layer, then either initialises its tile source or reports the load error, and tells
 * the listener. The volatile fields are written on the IO thread and read on others.
 */
package com.miberen.mapapp

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.Analytics
import unnamed.ErrorCode
import unnamed.TiledMapLayerListener

/**
 * Resolves the tile server base URL of a built-in layer from its atl id through the layer-config
 * service ({"result":[{"tsUrl":…,"suffix":…}]}). When the service gives no URL, the fallback URL
 * is used.
 */
class TileCacheHelper(private val layer: AtlTileCacheInfo, private val atlId: String, private val fallbackUrl: String?) {

    @Volatile
    private var baseUrl: String? = null

    @Volatile
    private var urlParam: String? = null

    @Volatile
    private var offline = false

    fun getBaseURL(): String? = baseUrl

    /** The URL suffix the service gave with the base URL, or null. */
    fun getUrlParam(): String? = urlParam

    fun isOffline(): Boolean = offline

    fun postInit(ctx: Context, callback: TiledMapLayerListener): Boolean {
        // Without a network no request is made: the layer is marked ready at once with its base
        // URL untouched, and offline stays true until a later postInit gets through.
        if (!Analytics.isNetworkAvailable(ctx)) {
            offline = true
            layer.isReady = true
            callback.onLayerOverlayChanged(layer, ErrorCode.ERR_NO_NETWORK_RETRY, null)
            return true
        }
        layer.isReady = false
        CoroutineScope(Dispatchers.IO).launch {
            val error = try {
                load(ctx)
                null
            } catch (e: Exception) {
                e.toString()
            }
            withContext(Dispatchers.Main) {
                // The fallback also covers a failed request, so an error can still end in
                // onLayerChanged; ERR_UNKNOWN is reported only when there is no fallback either.
                if (baseUrl == null) {
                    baseUrl = fallbackUrl
                }
                offline = false
                layer.baseURL = baseUrl
                if (error != null) layer.onLoadError(error) else layer.initTileSource()
                layer.isReady = true
                if (baseUrl != null) {
                    callback.onLayerChanged(layer, null)
                } else {
                    callback.onLayerOverlayChanged(layer, ErrorCode.ERR_UNKNOWN, error)
                }
            }
        }
        return true
    }

    private fun load(ctx: Context) {
        val json = Analytics.fetchConfig(ctx, Analytics.resolveSource(ctx, atlId)) ?: return
        // No config or an empty result array returns early and leaves both fields as they were.
        val result = JSONObject(json).optJSONArray("result")?.optJSONObject(0) ?: return
        // optString gives an empty string for a missing key, and blank values are turned into null
        // here.
        baseUrl = result.optString("tsUrl").takeIf { it.isNotBlank() }
        urlParam = result.optString("suffix").takeIf { it.isNotBlank() }
    }
}
