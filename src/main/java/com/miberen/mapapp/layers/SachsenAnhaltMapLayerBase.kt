/*
 * Defines the Sachsen-Anhalt layers. A shared base pins each layer's visible area and description
 * to the state, and three nested layers each build a WMS tile source against the state geodata
 * portal. Each subclass supplies its constructor values and, where needed, a fallback URL builder
 * and a legend. The base forwards every value except minZoom to LayerBase and stores minZoom in
 * minZoomLevel once the LayerBase constructor has finished. The DTK layer differs from the others
 * by switching the WMS layer name per zoom level through a composite source.
 */
package com.miberen.mapapp.layers

import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import unnamed.GeoConstants
import unnamed.CrsKind
import unnamed.FragmentProvider
import unnamed.CompositeTileSource
import unnamed.MapTileSource
import unnamed.TileSourceParams
import unnamed.WmsLegendView
import unnamed.WmsUrlTileSource

/**
 * Layers for Sachsen-Anhalt.
 */
open class SachsenAnhaltMapLayerBase(
    nameResId: Int,
    name: String,
    extension: String,
    minZoom: Int,
    maxZoom: Int,
    tilePrefix: String,
    uuid: String,
    annoResId: Int,
) : LayerBase(nameResId, name, extension, maxZoom, tilePrefix, uuid, annoResId, null) {

    /**
     * LayerBase takes no minimum zoom, so it is set here. This block runs after the LayerBase
     * constructor, so it overrides whatever value that constructor left.
     */
    init {
        minZoomLevel = minZoom
    }

    override fun getVisibleBBox84(): BBox84? = GeoConstants.BBOX_SACHSEN_ANHALT

    override fun getDesc(ctx: Context): String = ctx.getString(R.string.saxony_anhalt)

    class SADGM5MapLayer : SachsenAnhaltMapLayerBase(
        R.string.layer_dgm5,
        "SADGM",
        ".png",
        0,
        18,
        "deSADgm5",
        "b5aba432-1b79-4bea-b993-305115aca16f",
        R.string.anno_sa_dgm
    ) {

        private val getMapUrl =
            "https://www.geodatenportal.sachsen-anhalt.de/wss/service/ST_LVermGeo_DGM5_Relief_OpenData/guest"
        private val layer = "lvermgeo_dgm5_schummerung"

        // Builds the WMS source with PNG output and an empty last parameter, where the DOP20 layer
        // passes "default".
        override fun createFallbackURLBuilder(): MapTileSource? {
            val params = TileSourceParams(
                CrsKind.V1_3_0, getMapUrl, 900913, layer,
                "image/png", ""
            )
            return WmsUrlTileSource(params)
        }

        // Puts any inherited legend entries first and then appends the WMS legend for the same URL
        // and layer. The result is therefore never null and always holds at least one entry.
        override fun getMapLegend(ctx: Context): List<FragmentProvider>? {

            val list = mutableListOf<FragmentProvider>()
            val mapLegend = super.getMapLegend(ctx)
            if (mapLegend != null) list.addAll(mapLegend)
            list.add(WmsLegendView(getMapUrl, layer))

            return list
        }
    }

    class SADOP20MapLayer : SachsenAnhaltMapLayerBase(
        R.string.layer_dop20,
        "SADOP20",
        ".jpg",
        1,
        19,
        "deSADop",
        "6dc5b4f6-de07-4aa6-a07e-94735b288e7d",
        -1
    ) {
        private val getMapUrl =
            "https://www.geodatenportal.sachsen-anhalt.de/wss/service/ST_LVermGeo_DOP_WMS_OpenData/guest?"
        private val layer = "lsa_lvermgeo_dop20_2"

        override fun createFallbackURLBuilder(): WmsUrlTileSource? {
            val params = TileSourceParams(
                CrsKind.V1_3_0, getMapUrl, 900913, layer,
                "image/jpeg", "default"
            )
            return WmsUrlTileSource(params)
        }

        /**
         * Unlike the DGM5 layer, this drops any inherited legend and returns only the WMS legend.
         */
        override fun getMapLegend(ctx: Context): List<FragmentProvider>? =
            listOf(WmsLegendView(getMapUrl, layer))
    }

    class SADTKMapLayer : SachsenAnhaltMapLayerBase(
        R.string.layer_dtk,
        "SADTK",
        ".png",
        11,
        18,
        "xxx",
        "0556be57-5deb-4dea-8076-147b7088a5a2",
        R.string.anno_sa_dtk
    ) {

        /**
         * Runs after the superclass initializers, so false is the value the layer keeps after
         * construction.
         */
        init {
            fetchLayerConfigFromTC = false
        }

        private val getMapUrl =
            "https://www.geodatenportal.sachsen-anhalt.de/wss/service/ST_LVermGeo_DTK_WMS_OpenData/guest"
        private val layerDTK10 = "lsa_lvermgeo_dtk10_col_1"
        private val layerDTK25 = "lsa_lvermgeo_dtk25_col_1"
        private val layerDTK50 = "lsa_lvermgeo_dtk50_col_1"
        private val layerDTK100 = "lsa_lvermgeo_dtk100_col_1"
        private val layerDTK250 = "TUEK_250_col"

        override fun createFallbackURLBuilder(): MapTileSource? {
            val params = TileSourceParams(
                CrsKind.V1_3_0, getMapUrl, 3857, layerDTK10,
                "image/png", ""
            )
            // Covers each zoom from 11 to 18, the same range passed as minZoom and maxZoom. For
            // example, zoom 12 uses layerDTK100, and zooms 16 to 18 share layerDTK10. Because
            // mapOf keeps only one value per key, a repeated zoom would keep its last pair.
            val zoomLayers = arrayOf(
                Pair(11, layerDTK250),
                Pair(12, layerDTK100),
                Pair(13, layerDTK50),
                Pair(14, layerDTK25),
                Pair(15, layerDTK25),
                Pair(16, layerDTK10),
                Pair(17, layerDTK10),
                Pair(18, layerDTK10)
            )
            return CompositeTileSource.create(params, mapOf(*zoomLayers))
        }
    }
}
