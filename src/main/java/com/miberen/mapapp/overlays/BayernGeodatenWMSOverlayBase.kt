/*
 * Builds Bavarian overlays that all read from one WMS endpoint and differ only in the layer name,
 * provider ID and layer ID each subclass passes in. The base forwards a zoom range of 0 to 20 and
 * annotation -1 to BayernOverlayBase, then raises the minimum zoom in its own init. Tile source
 * and legend are final, so every subclass requests its single layerName as PNG tiles in EPSG 3857
 * and shows a legend for that same layer.
 */
package com.miberen.mapapp.overlays

import android.content.Context
import com.miberen.germany.R
import unnamed.CrsKind
import unnamed.MapTileSource
import unnamed.TileSourceParams
import unnamed.WmsLegendView
import unnamed.WmsUrlTileSource

open class BayernGeodatenWMSOverlayBase(
    nameResId: Int,
    mapProviderID: String,
    private val layerName: String,
    layerId: String
) : BayernOverlayBase(nameResId, mapProviderID, 0, 20, layerId, -1) {

    private val serviceUrl = "https://geoservices.bayern.de/od/wms/atkis/v1/freizeitwege"

    /**
     * Runs after BayernOverlayBase's constructor has received 0 as the minimum zoom, so this
     * assignment is the value left in place. For example, BayernHikingOverlay ends with a minimum
     * of 8 and the maximum of 20 passed up.
     */
    init {
        minZoomLevel = 8
    }

    /**
     * Final, so subclasses cannot change the request; only the layerName given to the constructor
     * varies between them.
     */
    final override fun createFallbackURLBuilder(): MapTileSource {
        val tsParams = TileSourceParams(
            CrsKind.V1_1_1,
            serviceUrl,
            3857,
            layerName,
            "image/png",
            ""
        )
        // Marks the locally built parameters as loaded before they are wrapped in the tile source.
        tsParams.loaded = true
        return WmsUrlTileSource(tsParams)
    }

    /**
     * Uses the same URL and layer as the tile request, so the legend matches what is drawn.
     */
    final override fun getMapLegend(context: Context): List<*> {
        return listOf(WmsLegendView(serviceUrl, layerName))
    }

    class BayernHikingOverlay : BayernGeodatenWMSOverlayBase(
        R.string.layer_hiking,
        "bayern_ol_hiking",
        "by_fzw_wanderwege",
        "deBavOlFzwWw"
    ) {
        override var uuid = "7530bc82-27b8-43a4-8d46-1eeef39de37a"
    }


    class BayernHikingLongDistanceOverlay : BayernGeodatenWMSOverlayBase(
        R.string.bayern_ol_hiking_long_distance,
        "bayern_ol_hiking_long_distance",
        "by_fzw_fernwanderwege",
        "deBavOlFzwFww"
    ) {
        override var uuid = "91e47b23-1670-46da-bd81-97e3a0d26efb"
    }

    class BayernLocalHikingOverlay : BayernGeodatenWMSOverlayBase(
        R.string.bayern_ol_hiking_local,
        "bayern_ol_hiking_local",
        "by_fzw_oertliche_wanderwege",
        "deBavOlFzwHL"
    ) {
        override var uuid = "1d2ff173-d506-4d6a-b050-1c2b9a77ef16"
    }

    class BayernBikingOverlay : BayernGeodatenWMSOverlayBase(
        R.string.bayern_ol_biking,
        "bayern_ol_biking",
        "by_fzw_radwege",
        "deBavOlFzwRw"
    ) {
        override var uuid = "3bd8792f-e5fc-4983-9d88-130e845369b9"
    }

    class BayernBikingLongDistanceOverlay : BayernGeodatenWMSOverlayBase(
        R.string.bayern_ol_biking_long_distance,
        "bayern_ol_biking_long_distance",
        "by_fzw_fernradwege",
        "deBavOlFzwFrw"
    ) {
        override var uuid = "3dd226a1-49a2-4b41-930d-75d05b589c2a"
    }


    class BayernBikingNetOverlay : BayernGeodatenWMSOverlayBase(
        R.string.bayern_ol_biking_net,
        "bayern_ol_biking_net",
        "by_fzw_bfr",
        "deBavOlFzwBfr"
    ) {
        override var uuid = "b53d56e5-6d6f-4dec-8459-70009b2532fe"
    }

    class BayernMTBOverlay : BayernGeodatenWMSOverlayBase(
        R.string.bayern_ol_mtb,
        "bayern_ol_mtb",
        "by_fzw_mountainbikewege",
        "deBavOlFzwMTB"
    ) {
        override var uuid = "ea4346e5-9a4e-4106-acf5-504fb46dbf4a"
    }
}
