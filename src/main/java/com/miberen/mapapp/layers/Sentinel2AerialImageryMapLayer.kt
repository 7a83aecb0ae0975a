/*
 * Defines a worldwide Sentinel-2 imagery layer whose tile source is built from a WMTS capabilities
 * document rather than from fixed WMS parameters. Its fallback builder parses the capabilities at
 * capsUrl, then selects the tile matrix set and the layer that are named in that URL's query.
 */
package com.miberen.mapapp.layers

import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.AtlPartialDefinedTileCacheInfo2
import com.miberen.mapapp.model.BBox84
import unnamed.ActionCallbackHandler
import unnamed.FragmentProvider
import unnamed.LegendWmsCapsItem
import unnamed.MapTileSource
import unnamed.WmtsTileSourceParams
import unnamed.WmtsUrlTileSource

/**
 * Sentinel 2 Aerial Imagery
 */
class Sentinel2AerialImageryMapLayer : AtlPartialDefinedTileCacheInfo2(
    R.string.layer_sentinel2,
    14, "sentinel",
    ".png", "xxx"
) {
    override var uuid = "cbacb557-6cda-4596-98ae-9c60cd1dc53d"
    /**
     * Returns null, whereas the state layers return their state's bounding box.
     */
    override fun getVisibleBBox84(): BBox84? = null

    private val capsUrl =
        "https://s2maps-tiles.eu/wmts?layer=s2cloudless-2022_3857&style=default&tilematrixset=GoogleMapsCompatible&Service=WMTS&Request=GetCapabilities"

    private val tileMatrixSet = "GoogleMapsCompatible"
    private val layer = "s2cloudless-2022_3857"

    init {
        fetchLayerConfigFromTC = false
    }

    override fun createFallbackURLBuilder(): MapTileSource? {
        // If parsing yields null, no source is built and the method returns null.
        val caps = ActionCallbackHandler(9).parseFromUrl(capsUrl) ?: return null
        val params = WmtsTileSourceParams(caps, tileMatrixSet, layer)
        return WmtsUrlTileSource(params)
    }

    override fun getMapLegend(context: Context): List<FragmentProvider>? {
        return listOf(LegendWmsCapsItem(capsUrl, layer))
    }

}
