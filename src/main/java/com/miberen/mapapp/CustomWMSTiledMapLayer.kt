/*
 * Serves map tiles from a WMS through a WmsUrlTileSource built in init. The layer needs
 * initialization until init receives a WmsLayerConfig and takes the tile size, visible box, legend
 * fields and client from it; any other config type throws. Tile URLs come from the client, and
 * only for tiles inside the layer's bounds.
 */
package com.miberen.mapapp

import android.content.Context

import com.miberen.mapapp.model.BBox84

import unnamed.DefaultLayerParams
import unnamed.ErrorCollector
import unnamed.TileSourceParams
import unnamed.WmsLayerConfig
import unnamed.WmsLegendView
import unnamed.WmsUrlTileSource
import unnamed.CrsKind

/**
 * A tiled map layer based on a WMS.
 */
open class CustomWMSTiledMapLayer : BoundedTiledMapLayer() {

    /**
     * Null until init succeeds; until then getTileURLString returns null.
     */
    var wmsClient: WmsUrlTileSource? = null

    var visibleBBox: BBox84? = null

    var layerName: String? = null
    var styleNames: String? = null

    init {
        // Cleared only at the end of a successful init.
        needsInitialization = true
    }

    override fun getTileURLString(
        tileX: Long,
        tileY: Long,
        zoom: Int
    ): String? {
        // Stays null for tiles outside the bounds or when no client exists; tiles are square, so
        // tileSize serves as both width and height.
        var url: String? = null
        if (isInBBox(tileX, tileY, zoom)) {
            url = wmsClient?.buildUrl(tileX, tileY, zoom, tileSize.toInt(), tileSize.toInt())
        }

        return url
    }

    override fun getLocalName(x: Long, y: Long, zoomLevel: Int): String {
        return super.getLocalName(x, y, zoomLevel)
    }

    override fun getVisibleBBox84(): BBox84? {
        return visibleBBox
    }

    override fun init(
        context: Context,
        initConfig: DefaultLayerParams,
        errors: ErrorCollector?
    ) {

        if (initConfig is WmsLayerConfig) {
            // super.init runs only for a WMS config, before the WMS fields are read.
            super.init(context, initConfig, errors)

            val cfg = initConfig.wmsConfig
            tileSize = initConfig.tileSize

            visibleBBox = cfg.bbox

            val wmsVersion = cfg.version

            // A version of exactly 1.3.0 selects V1_3_0; any other version string falls back to
            // V1_1_1.
            val tsp = TileSourceParams(
                if (wmsVersion == "1.3.0") CrsKind.V1_3_0 else CrsKind.V1_1_1,
                cfg.serviceUrl,
                cfg.epsgCode,
                cfg.styleNames,
                cfg.imageFormat,
                cfg.srsName
            ).apply {
                loaded = cfg.overlay
            }

            layerName = cfg.layerName
            styleNames = cfg.styleNames

            wmsClient = WmsUrlTileSource(tsp)

            needsInitialization = false
        } else throw java.lang.IllegalArgumentException("initConfig must be of type WMSTCInitConfig!!")
    }

    /**
     * Not supported by this layer.
     */
    override fun setVisibleBBox84(box: BBox84) {
        throw NullPointerException()
    }

    override fun getMapLegend(context: Context): List<WmsLegendView>? {
        // The legend uses only the first comma-separated style name; with no comma, the whole
        // string is used.
        return if (layerName == null || styleNames == null) {
            null
        } else {
            listOf(
                WmsLegendView(
                    layerName!!,
                    styleNames!!.split(",").toTypedArray().first()
                )
            )
        }
    }
}
