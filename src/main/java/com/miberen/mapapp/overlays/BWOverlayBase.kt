/*
 * Defines a Baden-Württemberg overlay base and its nested BWAlkisOverlay. The base fixes the
 * description to the state string and returns whatever box a subclass stored in visibleBBox.
 * BWAlkisOverlay stores that box in its init block, which runs after the base constructor, and
 * builds a local WMS tile source and a legend from one URL and one layer list.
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

open class BWOverlayBase(
    nameResId: Int,
    name: String,
    minZoomLevel: Int,
    maxZoomLevel: Int,
    layerId: String,
    annotationResId: Int,
    tileSizePX: Int
) : OverlayBase(nameResId, name, minZoomLevel, maxZoomLevel, layerId, annotationResId, tileSizePX) {

    class BWAlkisOverlay : BWOverlayBase(
        R.string.layer_alkis,
        "bwAlkisOverlay",
        14,
        19,
        "deBwOl_Alkis",
        R.string.anno_bw_alkis_overlay,
        64
    ) {
        override var uuid = "d623b218-5337-44e7-b411-b16b4b17ade9"

        private val serviceUrl =
            "https://owsproxy.lgl-bw.de/owsproxy/ows/WMS_LGL-BW_ALKIS_Basis_transparent"

        /**
         * Four layer names joined by commas with no spaces. The same string goes to the tile
         * request and to the legend view, so the legend always describes exactly the layers that
         * are drawn.
         */
        private val layers = "nora:ALKIS_Basis_Gewaesser_transparent," +
                "nora:ALKIS_Basis_transparent," +
                "nora:ALKIS_Basis_Bauwerke_transparent," +
                "nora:ALKIS_Basis_Beschriftung_transparent"

        init {
            visibleBBox = GeoConstants.BBOX_BADEN_WUERTTEMBERG
            fetchLayerConfigFromTC = true
        }

        override fun createFallbackURLBuilder(): MapTileSource {
            val tsParams = TileSourceParams(
                CrsKind.V1_3_0,
                serviceUrl,
                3857,
                layers,
                "image/png",
                ""
            )
            tsParams.loaded = true
            return WmsUrlTileSource(tsParams)
        }

        override fun getMapLegend(context: Context): List<*> {
            return listOf(WmsLegendView(serviceUrl, layers))
        }
    }

    /**
     * Has no initializer, so a subclass's init assignment is kept. A subclass that never assigns
     * it makes getVisibleBBox84 throw UninitializedPropertyAccessException.
     */
    lateinit var visibleBBox: BBox84

    final override fun getDesc(context: Context): String {
        return context.getString(R.string.state_bw)
    }

    final override fun getVisibleBBox84(): BBox84 {
        return visibleBBox
    }
}
