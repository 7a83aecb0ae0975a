/*
 * Defines the Saarland layers. The base fixes the bounding box and description and forwards the
 * name, zoom ceiling, annotation, identifiers and file format to LayerBase. Each subclass sets its
 * zoom floor in init and builds fallback tiles from the state's WMS services. The topographic
 * layer switches between two scales by zoom, while the orthophoto layer uses one source and adds a
 * WmsLegendView for it.
 */
package com.miberen.mapapp.layers

import android.content.Context

import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84

import unnamed.GeoConstants
import unnamed.CompositeTileSource
import unnamed.CrsKind
import unnamed.FragmentProvider
import unnamed.MapTileSource
import unnamed.TileIndex
import unnamed.TileSourceParams
import unnamed.WmsLegendView
import unnamed.WmsUrlTileSource

/**
 * Base class of layers for Saarland, Germany.
 */
open class SaarlandMapLayerBase(
    nameRes: Int, maxZoomLevel: Int,
    annotationRes: Int, scName: String,
    fileFormat: String,
    ormId: String,
    tcId: String
) : LayerBase(nameRes, scName, fileFormat, maxZoomLevel, ormId, tcId, annotationRes, null) {

    override fun getVisibleBBox84(): BBox84 = GeoConstants.BBOX_SAARLAND

    override fun getDesc(ctx: Context): String {
        return ctx.getString(R.string.saarland)
    }

    /**
     * Topographical Map of Saarland.
     */
    class SaarlandDTKMapLayer : SaarlandMapLayerBase(
        R.string.layer_dtk, 17, R.string.anno_sl_dtk, "slDTK", "image/png", "deSlDtk", "23cf29c8-6bb3-4d2e-a290-0f24faf66cf4") {

        /**
         * The floor of 13 matches the start of the tk50 band below, and the constructor ceiling of
         * 17 matches the end of the tk25 band.
         */
        init {
            this.minZoomLevel = 13
            this.fetchLayerConfigFromTC = true
        }

        /**
         * Uses two bands, tk50 from 13 to 15 and then tk25 from 15 to 17, with both sources
         * requesting PNG through CrsKind.V1_1_1.
         */
        override fun createFallbackURLBuilder(): MapTileSource {
            val data = CrsKind.V1_1_1

            val tk25 = WmsUrlTileSource(
                TileSourceParams(
                    data,
                    "https://geoportal.lkvk.saarland.de/freewms/tk25",
                    3857,
                    "sl_dtk25-v",
                    "image/png",
                    ""
                )
            )
            val tk50 = WmsUrlTileSource(
                TileSourceParams(
                    data,
                    "https://geoportal.lkvk.saarland.de/freewms/tk50",
                    3857,
                    "TK50",
                    "image/png",
                    ""
                )
            )

            return CompositeTileSource(
                TileIndex(tk50, 13, 15),
                TileIndex(tk25, 15, 17)
            )
        }
    }

    /**
     * Orthophotos (DOP20) of Saarland.
     */
    class SaarlandDopMapLayer : SaarlandMapLayerBase(
        R.string.layer_dop20, 20, R.string.anno_sl_dop, "slDop", ".png", "deSlDop", "e61ef2da-c9d6-49d5-9dac-2aae0889268f") {

        /**
         * A floor of 1 and a constructor ceiling of 20 give this single source the widest zoom
         * span in this file.
         */
        init {
            this.minZoomLevel = 1
        }

        private val capsUrl = "https://geoportal.saarland.de/freewms/dop2020?"

        private val layerId = "sl_dop2020"

        /**
         * Uses the same URL and layer ID as getMapLegend below, so map and legend come from one
         * WMS service.
         */
        override fun createFallbackURLBuilder(): MapTileSource {
            return WmsUrlTileSource(
                TileSourceParams(
                    CrsKind.V1_1_1,
                    capsUrl,
                    3857,
                    layerId,
                    "image/jpeg",
                    ""
                )
            )
        }

        override fun getMapLegend(ctx: Context): List<FragmentProvider>? {
            return listOf(WmsLegendView(capsUrl, layerId))
        }
    }
}
