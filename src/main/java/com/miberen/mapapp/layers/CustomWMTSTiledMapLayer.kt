/*
 * Tiled map layer whose WMTS tile source is configured at runtime from WmtsLayerParams. init must
 * run first: it stores the WMTS config, tile size and bounding box, and only then can postInit
 * load and prepare the tile source on the IO dispatcher. Until that source is assigned,
 * getTileURLString yields null, and tiles outside the stored bounding box always yield null.
 * isReady starts false and becomes true on every postInit path that either finds no network or has
 * a config to load. The listener is told the outcome on the main dispatcher.
 */
package com.miberen.mapapp.layers

import android.content.Context
import com.miberen.mapapp.BoundedTiledMapLayer
import com.miberen.mapapp.model.BBox84
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DefaultLayerParams
import unnamed.TiledMapLayerListener
import unnamed.ErrorCode
import unnamed.FragmentProvider
import unnamed.ErrorCollector
import unnamed.LegendWmsCapsItem
import unnamed.ThrowHelpers
import unnamed.NetworkUtils
import unnamed.WmtsExtra
import unnamed.WmtsLayerParams
import unnamed.WmtsUrlTileSource
import unnamed.loadAndPrepareForUse

open class CustomWMTSTiledMapLayer : BoundedTiledMapLayer() {

    init {
        // Marks the layer as needing initialization and not ready; postInit flips isReady later.
        needsInitialization = true
        isReady = false
    }

    var tileUrlBuilder: WmtsUrlTileSource? = null
    private var wmtsConfig: WmtsExtra? = null

    /**
     * Set from the WMTS config in init, so getVisibleBBox84 returns null before init.
     */
    private var visibleBBox: BBox84? = null

    override fun getVisibleBBox84(): BBox84? = visibleBBox

    override fun getTileURLString(tx: Long, ty: Long, zoomLvl: Int): String? {
        return if (isInBBox(tx, ty, zoomLvl)) {
            tileUrlBuilder?.getTileUrl(tx, ty, zoomLvl)
        } else null
    }

    override fun init(context: Context, initConfig: DefaultLayerParams, loadOptions: ErrorCollector?) {
        if (initConfig is WmtsLayerParams) {
            // super.init runs only for WmtsLayerParams; any other params type throws before any
            // state is changed.
            super.init(context, initConfig, loadOptions)
            val config = initConfig.wmtsConfig
            wmtsConfig = config
            tileSize = initConfig.tileSize
            visibleBBox = config.bbox
        } else ThrowHelpers.throwIllegalArgumentMessage("initConfig must be of type WMSTCInitConfig!!")
    }

    override fun postInit(context: Context, callback: TiledMapLayerListener): Boolean {
        // Without a network, the layer is still marked ready and reports the retry error
        // synchronously, returning true as the loading path does.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            isReady = true
            callback?.onLayerOverlayChanged(this, ErrorCode.ERR_NO_NETWORK_RETRY, null)
            return true
        }

        // With no stored config (init never succeeded), nothing is loaded, false is returned and
        // isReady stays false.
        wmtsConfig?.let { initConfig ->
            CoroutineScope(Dispatchers.IO).launch {
                val loaded = loadAndPrepareForUse(initConfig)
                // A null result is reported with the same retry error code as a missing network,
                // switching to the main dispatcher for the callback.
                if (loaded == null) {
                    isReady = true
                    withContext(Dispatchers.Main) {
                        callback?.onLayerOverlayChanged(this@CustomWMTSTiledMapLayer, ErrorCode.ERR_NO_NETWORK_RETRY, null)
                    }
                }
                // The loaded source is assigned before isReady is set and before the listener is
                // told the layer changed.
                loaded?.let { urlBuilder ->
                    tileUrlBuilder = urlBuilder
                    isReady = true
                    withContext(Dispatchers.Main) {
                        callback?.onLayerChanged(this@CustomWMTSTiledMapLayer, null)
                    }
                }
            }
            // Returns at once; loading continues in the background coroutine.
            return true
        }

        return false
    }

    override fun getMapLegend(context: Context): List<*>? {
        // Before init stores a config, this falls through to the inherited legend.
        wmtsConfig?.let { initConfig ->
            return listOf(LegendWmsCapsItem(initConfig.capsUrl, initConfig.layerName))
        }

        return super.getMapLegend(context)
    }
}
