/*
 * Defines the Lower Saxony map layers. The shared base fixes the visible and initial bounding
 * boxes, the description string and the ".png" file format passed to LayerBase. Each nested
 * subclass supplies its name, zoom ceiling, identifiers and, through init blocks, any zoom floor
 * or flag it needs. createFallbackURLBuilder returns either one WmsUrlTileSource on an LGLN WMS
 * endpoint or, for the topographic map, a CompositeTileSource that picks an endpoint by zoom band.
 * getMapLegend adds a WmsLegendView, which in most layers uses the same URL and layer name as the
 * tile source.
 */
package com.miberen.mapapp.layers

import android.content.Context

import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84

import unnamed.LegendItem
import unnamed.GeoConstants
import unnamed.CrsKind
import unnamed.FragmentProvider
import unnamed.LayerAnnotation
import unnamed.MapTileSource
import unnamed.TileIndex
import unnamed.CompositeTileSource
import unnamed.TileSourceParams
import unnamed.WmsLegendView
import unnamed.WmsUrlTileSource

/**
 * Base class of layers for Niedersachsen, Germany.
 */
open class NiedersachsenMapLayerBase(
    nameRes: Int,
    maxZoomLevel: Int,
    annotationRes: Int,
    scName: String,
    ormId: String,
    tcId: String
) : LayerBase(
    nameRes,
    scName,
    ".png",
    maxZoomLevel,
    ormId,
    tcId,
    annotationRes,
    null
) {

    /**
     * No subclass in this file overrides this or getInitialBBox, so all Lower Saxony layers share
     * both boxes.
     */
    override fun getVisibleBBox84(): BBox84 = GeoConstants.BBOX_NIEDERSACHSEN

    override fun getInitialBBox(): BBox84 = GeoConstants.BBOX_NIEDERSACHSEN_INITIAL

    /**
     * Resolved from the resources of ctx on each call, so the text follows the context's current
     * configuration rather than being cached.
     */
    override fun getDesc(ctx: Context): String {
        return ctx.getString(R.string.lower_saxony)
    }

    /**
     * Topographical Map of Lower Saxony.
     */
    class NiedersachsenDTK25MapLayer : NiedersachsenMapLayerBase(
        R.string.layer_dtk25, 16, -1, "de_ls_dtk25", "deLSDtk", "43195184-0cd3-4b0a-a5cc-05304a728452"
    ) {

        /**
         * Runs after the LayerBase constructor, so these assignments replace what the base set.
         * The floor of 12 is also the lower edge of the dtk100 band in createFallbackURLBuilder.
         * This is the only layer in this file that sets fetchLayerConfigFromTC.
         */
        init {
            this.fetchLayerConfigFromTC = true
            this.minZoomLevel = 12
        }

        /**
         * Builds four WMS sources that differ only in endpoint and layer name and stacks them as
         * dtk100, dtk50, dtk25 and ap10 from low zoom to high. minZoomLevel is read when this
         * method runs, so a different floor in init moves the start of the dtk100 band with it.
         */
        override fun createFallbackURLBuilder(): MapTileSource {
            // One CRS kind for all four sources, so changing it here changes every band at once.
            val data = CrsKind.V1_3_0

            val ap10 = WmsUrlTileSource(
                TileSourceParams(
                    data,
                    "https://opendata.lgln.niedersachsen.de/doorman/noauth/ap10_wms",
                    3857,
                    "ni_ap10_farbe_mit_hoehenlinien",
                    "image/png",
                    ""
                )
            )
            val dtk25 = WmsUrlTileSource(
                TileSourceParams(
                    data,
                    "https://opendata.lgln.niedersachsen.de/doorman/noauth/dtk25_wms",
                    3857,
                    "ni_dtk25_farbe",
                    "image/png",
                    ""
                )
            )
            val dtk50 = WmsUrlTileSource(
                TileSourceParams(
                    data,
                    "https://opendata.lgln.niedersachsen.de/doorman/noauth/dtk50_wms",
                    3857,
                    "ni_dtk50_farbe",
                    "image/png",
                    ""
                )
            )
            val dtk100 = WmsUrlTileSource(
                TileSourceParams(
                    data,
                    "https://opendata.lgln.niedersachsen.de/doorman/noauth/dtk100_wms",
                    3857,
                    "ni_dtk100_farbe",
                    "image/png",
                    ""
                )
            )

            // Each band ends where the next begins, at 13, 15 and 16. With minZoomLevel 12, dtk100
            // covers 12 to 13, dtk50 13 to 15, dtk25 15 to 16 and ap10 16 to maxZoomLevel, with no
            // gap at the boundaries.
            return CompositeTileSource(
                TileIndex(dtk100, minZoomLevel, 13),
                TileIndex(dtk50, 13, 15),
                TileIndex(dtk25, 15, 16),
                TileIndex(ap10, 16,  maxZoomLevel)
            )
        }

        /**
         * Shows only the dtk25 legend, whichever of the four bands is being drawn at the current
         * zoom.
         */
        override fun getMapLegend(ctx: Context): List<FragmentProvider>? {
            return listOf(
                WmsLegendView(
                    "https://opendata.lgln.niedersachsen.de/doorman/noauth/dtk25_wms",
                    "ni_dtk25_farbe"
                )
            )
        }
    }

    /**
     * Official map 1:2500 from LGLN Niedersachsen.
     */
    class NiedersachsenAlkis25MapLayer:
        NiedersachsenMapLayerBase(R.string.layer_official_map_1_2500, 20, -1, "de_ls_alkis_25", "deLSAlkis25", "ce1620c6-ad5d-4376-a983-2afdc8e9677b") {

        /**
         * Zoom floor 16; the ceiling of 20 comes from the constructor argument, so this layer
         * spans zoom 16 to 20.
         */
        init {
            this.minZoomLevel = 16
        }

        /**
         * Shared by the tile source and the legend, so both query the same WMS endpoint and layer.
         */
        private val capsUrl =
            "https://opendata.lgln.niedersachsen.de/doorman/noauth/ap25_wms"

        private val layer = "ni_ap25_farbe_mit_hoehenlinien"

        /**
         * A single WMS source with no zoom banding, so the whole 16 to 20 range is drawn from the
         * ap25 service.
         */
        override fun createFallbackURLBuilder(): MapTileSource {
            return WmsUrlTileSource(
                TileSourceParams(
                    CrsKind.V1_3_0,
                    capsUrl,
                    3857,
                    layer,
                    "image/png",
                    ""
                )
            )
        }

        /**
         * The constructor receives -1 for annotationRes, and the annotation is supplied here
         * instead; getMapLegend calls this same method to build its text entry.
         */
        override fun getLayerAnnotation(ctx: Context) = LayerAnnotation(R.string.anno_ls_alkis, false)

        /**
         * Legend order is the WMS legend first, then the annotation as a LegendItem.
         */
        override fun getMapLegend(ctx: Context): List<FragmentProvider>? {
            return listOf(
                WmsLegendView(capsUrl, layer),
                LegendItem(getLayerAnnotation(ctx), null)
            )
        }
    }

    /**
     * Official map 1:5000 from LGLN Niedersachsen.
     */
    class NiedersachsenAlkis50MapLayer:
        NiedersachsenMapLayerBase(R.string.layer_official_map_1_5000, 19, -1, "de_ls_alkis_50", "deLSAlkis50", "01b70a62-08c1-4167-9332-063bcab9f60b") {
                /**
                 * Same floor as the 1:2500 layer, but the constructor ceiling is 19, one level
                 * lower.
                 */
                init {
                    this.minZoomLevel = 16
                }

        private val capsUrl =
            "https://opendata.lgln.niedersachsen.de/doorman/noauth/ak5_wms"

        private val layer = "ni_ak5_farbe_mit_hoehenlinien"

        override fun createFallbackURLBuilder(): MapTileSource {
            return WmsUrlTileSource(
                TileSourceParams(
                    CrsKind.V1_3_0,
                    capsUrl,
                    3857,
                    layer,
                    "image/png",
                    ""
                )
            )
        }

        /**
         * Uses the same string resource as the 1:2500 layer, so both ALKIS map layers show
         * identical annotation text.
         */
        override fun getLayerAnnotation(ctx: Context) = LayerAnnotation(R.string.anno_ls_alkis, false)

        override fun getMapLegend(ctx: Context): List<FragmentProvider>? {
            return listOf(
                WmsLegendView(capsUrl, layer),
                LegendItem(getLayerAnnotation(ctx), null)
            )
        }
    }

    /**
     * Orthophotos of Lower Saxony.
     */
    class NiedersachsenDopMapLayer : NiedersachsenMapLayerBase(
        R.string.layer_dop20,
        19,
        R.string.anno_ls_dop,
        "de_ls_dop",
        "deLSDop20",
        "6dc7b7c3-db25-4ac9-b9b9-56a3100c49b9"
    ) {

        private val capsUrl =
            "https://opendata.lgln.niedersachsen.de/doorman/noauth/dop_wms"

        private val layer = "ni_dop20"

        override fun createFallbackURLBuilder(): MapTileSource {
            return WmsUrlTileSource(
                TileSourceParams(
                    CrsKind.V1_3_0,
                    capsUrl,
                    3857,
                    layer,
                    "image/png",
                    ""
                )
            )
        }

        /**
         * Unlike the ALKIS map layers, this one passes R.string.anno_ls_dop to the constructor
         * instead of overriding getLayerAnnotation. The base legend comes first; a null result is
         * skipped by the safe call, and the WMS legend is always appended last.
         */
        override fun getMapLegend(ctx: Context): List<FragmentProvider>? {
            val list = mutableListOf<FragmentProvider>()
            super.getMapLegend(ctx)?.also {
                list.addAll(it)
            }
            list.add(WmsLegendView(capsUrl, layer))
            return list
        }
    }

    /**
     * ALKIS (Amtliches Liegenschaftskataster-Informationssystem)
     */
    class NiedersachsenAlkisMapLayer : NiedersachsenMapLayerBase(
        R.string.layer_alkis,
        19,
        -1,
        "de_ls_alkis",
        "deLSAlkis",
        "45572d69-a557-48c9-a64b-c956666a6a78"
    ) {
        /**
         * Kotlin runs property initialisers and init blocks in source order, so capsUrl and layer
         * are set before minZoomLevel becomes 17.
         */
        private val capsUrl =
            "https://opendata.lgln.niedersachsen.de/doorman/noauth/alkis_wms"

        private val layer = "ALKIS"

        init {
            this.minZoomLevel = 17
        }

        override fun createFallbackURLBuilder(): MapTileSource {
            return WmsUrlTileSource(
                TileSourceParams(
                    CrsKind.V1_3_0,
                    capsUrl,
                    3857,
                    layer,
                    "image/png",
                    ""
                )
            )
        }

        /**
         * This layer passes -1 for annotationRes and does not override getLayerAnnotation, and its
         * legend holds only the WMS entry.
         */
        override fun getMapLegend(ctx: Context): List<FragmentProvider>? {
            return listOf(WmsLegendView(capsUrl, layer))
        }
    }

    /**
     * DGM1 (Digitales Geländemodell 1)
     */
    class NiedersachsenDGM1MapLayer : NiedersachsenMapLayerBase(
        R.string.layer_dgm1,
        19,
        -1,
        "de_ls_dgm1",
        "deLSDgm1",
        "4d21f6d3-dd9c-4dd6-94d5-9e3bbfdf39dd"
    ) {
        /**
         * There is no init block, so minZoomLevel stays at whatever LayerBase assigns.
         */
        private val capsUrl = "https://opendata.lgln.niedersachsen.de/doorman/noauth/dgm_wms"

        private val layer = "ni_dgm1_grau"

        override fun createFallbackURLBuilder(): MapTileSource {
            return WmsUrlTileSource(
                TileSourceParams(
                    CrsKind.V1_3_0,
                    capsUrl,
                    3857,
                    layer,
                    "image/png",
                    ""
                )
            )
        }

        override fun getMapLegend(ctx: Context): List<FragmentProvider>? {
            return listOf(WmsLegendView(capsUrl, layer))
        }
    }

    /**
     * DOM1 (digital surface model 1)
     */
    class NiedersachsenDOM1MapLayer : NiedersachsenMapLayerBase(
        R.string.layer_surface_model_dom1,
        19,
        -1,
        "de_ls_dom1",
        "deLSDom1",
        "14fd6db6-af35-47cd-8303-10ecf6b6c72f"
    ) {

        /**
         * A floor of 1 offers this layer from far lower zoom levels than the 16 or 17 set on the
         * ALKIS layers.
         */
        init {
            minZoomLevel = 1
        }

        private val capsUrl = "https://opendata.lgln.niedersachsen.de/doorman/noauth/dom_wms"

        private val layer = "ni_dom1_grau"

        override fun createFallbackURLBuilder(): MapTileSource {
            return WmsUrlTileSource(
                TileSourceParams(
                    CrsKind.V1_3_0,
                    capsUrl,
                    3857,
                    layer,
                    "image/png",
                    ""
                )
            )
        }

        override fun getMapLegend(ctx: Context): List<FragmentProvider>? {
            return listOf(WmsLegendView(capsUrl, layer))
        }
    }
}
