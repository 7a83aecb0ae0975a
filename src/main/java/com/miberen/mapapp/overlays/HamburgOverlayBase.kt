/*
 * Defines the Hamburg overlay base, which fixes the description to the Hamburg string and reports
 * the box its subclass stores. It also defines HHParcelsOverlay, which draws one cadastral layer
 * from a WMS endpoint between zoom 17 and 21, with tile size 64 passed up.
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

open class HamburgOverlayBase(
    nameResId: Int,
    name: String,
    minZoomLevel: Int,
    maxZoomLevel: Int,
    layerId: String,
    annotationResId: Int,
    tileSizePX: Int
) : OverlayBase(nameResId, name, minZoomLevel, maxZoomLevel, layerId, annotationResId, tileSizePX) {

    class HHParcelsOverlay : HamburgOverlayBase(
        R.string.layer_parcels,
        "HHParcels",
        17,
        21,
        "de_hh_ol_cp",
        R.string.anno_ol_hh_flur,
        64
    ) {
        override var uuid: String = "47824cce-e33d-4682-adcb-fa6eb7f4f899"

        private val serviceUrl =
            "https://geodienste.hamburg.de/HH_WMS_INSPIRE_Flurstuecke"

        private val layerName = "CP.CadastralParcel"

        init {
            // Assigns the base's lateinit box. This must happen before getVisibleBBox84 is called,
            // and since the base declares the box without an initializer, this value is kept.
            visibleBBox = GeoConstants.BBOX_HAMBURG
            fetchLayerConfigFromTC = true
        }

        override fun createFallbackURLBuilder(): MapTileSource {
            val tsParams = TileSourceParams(
                CrsKind.V1_3_0,
                serviceUrl,
                3857,
                layerName,
                "image/png",
                ""
            )
            tsParams.loaded = true
            return WmsUrlTileSource(tsParams)
        }

        /**
         * The legend and the tiles use the same single layer name.
         */
        override fun getMapLegend(context: Context): List<*> {
            return listOf(WmsLegendView(serviceUrl, layerName))
        }
    }

    /**
     * A subclass that never assigns this box makes getVisibleBBox84 throw
     * UninitializedPropertyAccessException.
     */
    lateinit var visibleBBox: BBox84

    final override fun getDesc(context: Context): String {
        return context.getString(R.string.hamburg)
    }

    final override fun getVisibleBBox84(): BBox84 {
        return visibleBBox
    }
}
