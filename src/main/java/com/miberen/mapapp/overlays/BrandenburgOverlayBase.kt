/*
 * Defines the Brandenburg overlay base, which fixes its description to the state string and
 * reports the box its subclass stores. It also defines BrandenburgAlkisOverlay, which draws two
 * comma-separated layers from one WMS endpoint at zoom 16 to 20, with tile size 96 and annotation
 * 0 passed up.
 */
package com.miberen.mapapp.overlays

import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import unnamed.CrsKind
import unnamed.MapTileSource
import unnamed.GeoConstants
import unnamed.TileSourceParams
import unnamed.WmsLegendView
import unnamed.WmsUrlTileSource

open class BrandenburgOverlayBase(
    nameResId: Int,
    name: String,
    minZoomLevel: Int,
    maxZoomLevel: Int,
    layerId: String,
    annotationResId: Int,
    tileSizePX: Int
) : OverlayBase(nameResId, name, minZoomLevel, maxZoomLevel, layerId, annotationResId, tileSizePX) {


    class BrandenburgAlkisOverlay : BrandenburgOverlayBase(
        R.string.layer_alkis,
        "BBAlkisOverlay",
        16,
        20,
        "de_bb_ol_alk",
        0,
        96
    ) {

        override var uuid = "c1e2b4e6-12a4-4279-890c-7e921ce08dd7"

        private val serviceUrl = "https://isk.geobasis-bb.de/ows/alkis_wms"

        init {
            visibleBBox = GeoConstants.BBOX_BRANDENBURG
            fetchLayerConfigFromTC = true
        }

        override fun createFallbackURLBuilder(): MapTileSource {
            val tsParams = TileSourceParams(
                CrsKind.V1_1_1,
                serviceUrl,
                3857,
                "adv_alkis_flurstuecke,adv_alkis_gebaeude",
                "image/png",
                ""
            )
            tsParams.loaded = true
            return WmsUrlTileSource(tsParams)
        }

        override fun getMapLegend(context: Context): List<*> {
            // The legend covers only the first of the two layers requested for tiles.
            return listOf(WmsLegendView(serviceUrl, "adv_alkis_flurstuecke"))
        }
    }

    /**
     * Has no initializer, so the subclass's init assignment is kept. A subclass that skips it
     * makes getVisibleBBox84 throw UninitializedPropertyAccessException.
     */
    lateinit var visibleBBox: BBox84

    final override fun getDesc(context: Context): String {
        return context.getString(R.string.brandenburg)
    }

    final override fun getVisibleBBox84(): BBox84 {
        return visibleBBox
    }
}
