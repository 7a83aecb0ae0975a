/*
 * Defines the Rhineland-Palatinate layers on top of LayerBase. Unlike the other state bases, this
 * base takes the zoom floor and file format as constructor arguments and assigns minZoomLevel in
 * its own init block, so each subclass states both zoom limits in one super call. Every subclass
 * builds fallback tiles with CrsKind.V1_1_1 from the state's WMS hosts. The topographic layer
 * stacks four scales by zoom band; the other layers each use one source and add a WmsLegendView
 * for it.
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
 * Base class for layers of Rheinland-Pfalz.
 */
open class RPMapLayerBase(
    nameRes: Int,
    scName: String,
    fileFormat: String,
    minZoomLevel: Int,
    maxZoomLevel: Int,
    ormId: String,
    tcId: String,
    annotationRes: Int) : LayerBase(nameRes, scName, fileFormat, maxZoomLevel, ormId, tcId, annotationRes, null) {

    /**
     * The base init runs before any subclass init, so a subclass that assigned minZoomLevel again
     * would replace this value; none of the subclasses here does.
     */
    init {
        this.minZoomLevel = minZoomLevel
    }

    override fun getVisibleBBox84(): BBox84 = GeoConstants.BBOX_RHEINLAND_PFALZ

    /**
     * Uses ctx.getString directly, like the other state bases.
     */
    override fun getDesc(ctx: Context): String {
        return ctx.getString(R.string.state_rp)
    }

    /**
     * Topographical Map of Rheinland-Pfalz
     */
    class RPDTKMapLayer : RPMapLayerBase(R.string.layer_dtk, "RPDTK", ".png", 10, 18, "deRPDtk", "54e1cc71-620d-4f4d-ab6e-316f416ba37b", R.string.anno_rp_dtk) {

        /**
         * Only sets the flag; the zoom range of 10 to 18 already arrived through the constructor.
         */
        init {
            this.fetchLayerConfigFromTC = true
        }

        /**
         * The four bands run from 10 to 12, 12 to 13, 13 to 16 and 16 to 18. Each starts where the
         * previous one ends, and the outer edges match the constructor's floor of 10 and ceiling
         * of 18, so a change to either limit should move the first or last band too.
         */
        override fun createFallbackURLBuilder(): MapTileSource {

            // Shared by all four sources, so the WMS CRS kind is changed in one place.
            val data = CrsKind.V1_1_1

            val rpdtk5 = WmsUrlTileSource(
                TileSourceParams(
                    data,
                    "https://geo4.service24.rlp.de/wms/dtk5_rp.fcgi?",
                    3857,
                    "rp_dtk5",
                    "image/png",
                    ""
                )
            )
            val rpdtk25 = WmsUrlTileSource(
                TileSourceParams(
                    data,
                    "https://geo4.service24.rlp.de/wms/rp_dtk25.fcgi?",
                    3857,
                    "rp_dtk25",
                    "image/png",
                    ""
                )
            )

            val rpdtk50 = WmsUrlTileSource(
                TileSourceParams(
                    data,
                    "https://geo4.service24.rlp.de/wms/rp_dtk50.fcgi?",
                    3857,
                    "rp_dtk50",
                    "image/png",
                    ""
                )
            )

            val rpdtk100 = WmsUrlTileSource(
                TileSourceParams(
                    data,
                    "https://geo4.service24.rlp.de/wms/rp_dtk100.fcgi?",
                    3857,
                    "rp_dtk100",
                    "image/png",
                    ""
                )
            )

            return CompositeTileSource(
                TileIndex(rpdtk100, 10, 12),
                TileIndex(rpdtk50, 12, 13),
                TileIndex(rpdtk25, 13, 16),
                TileIndex(rpdtk5, 16, 18)
            )
        }
    }

    /**
     * RP map of Rheinland-Pfalz.
     */
    class RPAtkisMapLayer : RPMapLayerBase(R.string.layer_rp_rp_map, "RPDLM", ".png", 0, 20, "deRPMp", "35fa70f9-c3aa-4728-8be1-b11197b064b1", R.string.anno_rp_rpmap) {

        private val capsUrl = "http://geo5.service24.rlp.de/wms/karte_rp.fcgi"

        /**
         * The tile source passes the same layer name as a literal, so a rename has to touch both
         * places.
         */
        private val layerId = "atkis1"

        /**
         * Declared to return WmsUrlTileSource, which is narrower than the MapTileSource of the
         * base; Kotlin allows this covariant return in overrides.
         */
        override fun createFallbackURLBuilder(): WmsUrlTileSource {
            return WmsUrlTileSource(
                TileSourceParams(
                    CrsKind.V1_1_1,
                    capsUrl,
                    3857,
                    "atkis1",
                    "image/png",
                    ""
                )
            )
        }

        override fun getMapLegend(ctx: Context): List<FragmentProvider>? {
            return listOf(WmsLegendView(capsUrl, layerId))
        }
    }


    /**
     * Orthophotos of Rheinland-Pfalz.
     */
    class RPAerialMapLayer : RPMapLayerBase(R.string.layer_dop20, "RPAerial", ".jpg", 0, 19, "deRPDop", "4bf1ed68-59ea-49d9-b92d-55d8495f2ee7", R.string.anno_rp_dop) {

        private val capsUrl = "https://geo4.service24.rlp.de/wms/rp_dop20.fcgi"

        private val layerId = "rp_dop20"

        /**
         * Requests JPEG, matching the ".jpg" format given to the constructor. It passes "default"
         * as the last parameter, where the other layers pass an empty string.
         */
        override fun createFallbackURLBuilder(): WmsUrlTileSource {
            return WmsUrlTileSource(
                TileSourceParams(
                    CrsKind.V1_1_1,
                    capsUrl,
                    3857,
                    layerId,
                    "image/jpeg",
                    "default"
                )
            )
        }

        override fun getMapLegend(ctx: Context): List<FragmentProvider>? {
            return listOf(WmsLegendView(capsUrl, layerId))
        }
    }

    /**
     * ALKIS cadastral map of Rheinland-Pfalz.
     */
    class RPAlkisMapLayer : RPMapLayerBase(R.string.layer_alkis, "rp_ol_alkis", "image/png", 16, 21, "deRPAlkis", "5d338117-8c67-4d6a-953a-3f3d31c01ff1", R.string.anno_ol_rp_flur) {

        private val capsUrl = "https://geo5.service24.rlp.de/wms/liegenschaften_rp.fcgi"

        private val layerId = "WMS_RP_ALKIS_Liegenschaften"

        /**
         * A single source covering zoom 16 to 21, as set through the constructor.
         */
        override fun createFallbackURLBuilder(): MapTileSource {
            return WmsUrlTileSource(
                TileSourceParams(
                    CrsKind.V1_1_1,
                    capsUrl,
                    3857,
                    layerId,
                    "image/png",
                    ""
                )
            )
        }

        override fun getMapLegend(ctx: Context): List<FragmentProvider>? {
            return listOf(WmsLegendView(capsUrl, layerId))
        }
    }

    /**
     * Shaded relief of the DGM1.
     */
    class RPDLMMapLayer : RPMapLayerBase(R.string.layer_dgm1, "RPDGM1", "image/png", 7, 20, "deRPDlm", "40fe3f10-b5c9-428c-a12c-4598b6c5f076", R.string.anno_rp_shade) {

        private val capsUrl = "https://geo4.service24.rlp.de/wms/shade1m.fcgi"

        private val layerId = "rp_shade1m"

        /**
         * A single source covering zoom 7 to 20, both limits taken from the constructor call.
         */
        override fun createFallbackURLBuilder(): WmsUrlTileSource {
            return WmsUrlTileSource(
                TileSourceParams(
                    CrsKind.V1_1_1,
                    capsUrl,
                    3857,
                    layerId,
                    "image/png",
                    ""
                )
            )
        }

        override fun getMapLegend(ctx: Context): List<FragmentProvider>? {
            return listOf(WmsLegendView(capsUrl, layerId))
        }
    }
}
