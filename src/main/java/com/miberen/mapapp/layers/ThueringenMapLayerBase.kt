/*
 * Defines the Thüringen layers served by the state geoproxy. A shared base fixes zoom 10 as the
 * lowest level, along with the state's bounding box and description, and three nested layers build
 * WMS sources for the terrain model, orthophoto and topographic maps. This base constructor takes
 * its arguments in a different order from the other state bases, with maxZoom and annoResId placed
 * right after nameResId. The DTK layer picks a WMS layer per zoom level through a composite
 * source.
 */
package com.miberen.mapapp.layers

import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import unnamed.GeoConstants
import unnamed.CrsKind
import unnamed.CompositeTileSource
import unnamed.MapTileSource
import unnamed.TileSourceParams
import unnamed.WmsUrlTileSource

/**
 * Layers for Thueringen.
 */
open class ThueringenMapLayerBase(
    nameResId: Int,
    maxZoom: Int,
    annoResId: Int,
    name: String,
    extension: String,
    tilePrefix: String,
    uuid: String
) : LayerBase(nameResId, name, extension, maxZoom, tilePrefix, uuid, annoResId, null) {

    /**
     * Fixed at 10 for every subclass. It overrides whatever LayerBase set, because the superclass
     * constructor finishes first.
     */
    init {
        minZoomLevel = 10
    }

    override fun getVisibleBBox84(): BBox84? = GeoConstants.BBOX_THUERINGEN

    override fun getDesc(ctx: Context): String = ctx.getString(R.string.thuringia)

    /**
     * This is the digital terrain model (DGM) with 2 meters pixel resolution.
     */
    class ThueringenDGMMapLayer : ThueringenMapLayerBase(
        R.string.layer_dgm2,
        17,
        R.string.anno_th_dgm,
        "thDgm",
        ".png",
        "deThDgm",
        "97a8efd3-8e1a-4005-a3e1-2bc9ab4f63e9"
    ) {
        override fun createFallbackURLBuilder(): MapTileSource? {
            val params = TileSourceParams(
                CrsKind.V1_3_0,
                "https://www.geoproxy.geoportal-th.de/geoproxy/services/DGM",
                3857,
                "DGM2", "image/png", ""
            )
            return WmsUrlTileSource(params)
        }
    }

    /**
     * Digital Orthophoto (dop) with 20cm resolution per pixel.
     */
    class ThueringenDopMapLayer : ThueringenMapLayerBase(
        R.string.layer_dop20,
        20,
        R.string.anno_th_dop,
        "thDop",
        ".jpg",
        "deThDop",
        "4ad946af-5b8b-4701-92e8-c62642bffde5"
    ) {
        override fun createFallbackURLBuilder(): MapTileSource? {
            val params = TileSourceParams(
                CrsKind.V1_3_0,
                "https://www.geoproxy.geoportal-th.de/geoproxy/services/DOP",
                3857,
                "th_dop", "image/jpeg", ""
            )
            return WmsUrlTileSource(params)
        }
    }

    class ThueringenDTKMapLayer : ThueringenMapLayerBase(
        R.string.layer_dtk,
        17,
        R.string.anno_th_dtk,
        "thDtk2",
        ".png",
        "deThDtk",
        "2775f31f-5288-4649-9082-051d64a28833"
    ) {

        /**
         * Runs after the base initializers, so the layer ends up with false.
         */
        init {
            fetchLayerConfigFromTC = false
        }

        override fun createFallbackURLBuilder(): MapTileSource? {
            // Zooms 10 to 17 match minZoomLevel 10 and maxZoom 17. Zooms 10 and 11 share TH600,
            // and zooms 16 and 17 share th_dtk10.
            val zoomLayers = arrayOf(
                Pair(10, "TH600"),
                Pair(11, "TH600"),
                Pair(12, "UEK250"),
                Pair(13, "th_dtk100"),
                Pair(14, "th_dtk50"),
                Pair(15, "th_dtk25"),
                Pair(16, "th_dtk10"),
                Pair(17, "th_dtk10")
            )

            // Unlike the other Thüringen layers, this uses WMS 1.1.1, and its base parameters name
            // three layers joined by commas.
            return CompositeTileSource.create(
                TileSourceParams(
                    CrsKind.V1_1_1,
                    "https://www.geoproxy.geoportal-th.de/geoproxy/services/geobasis/DTK",
                    3857,
                    "th_dtk50,th_dtk25,th_dtk10",
                    "image/png", ""
                ),
                mapOf(*zoomLayers)
            )
        }
    }
}
