/*
 * Defines the Sachsen layers on the geodienste.sachsen.de WMS services. A shared base fixes the
 * state's bounding box and description, and three nested layers each build one WMS tile source.
 * The elevation and surface model layers use the four-argument constructor, which fills in zoom 0
 * to 19, no annotation resource (-1) and a fixed extension. The DTK layer passes all of its values
 * itself. The base forwards every value except minZoom to LayerBase and sets minZoomLevel in its
 * initializer.
 */
package com.miberen.mapapp.layers

import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import unnamed.GeoConstants
import unnamed.Constants
import unnamed.CrsKind
import unnamed.FragmentProvider
import unnamed.MapTileSource
import unnamed.TileSourceParams
import unnamed.WmsLegendView
import unnamed.WmsUrlTileSource

/**
 * Layers for Sachsen. Source: https://geodienste.sachsen.de
 */
open class SachsenMapLayerBase(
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
     * Set after the LayerBase constructor has run, because LayerBase has no minimum-zoom
     * parameter.
     */
    init {
        minZoomLevel = minZoom
    }

    /**
     * Shortcut used by the DGM and DOM layers. It delegates to the primary constructor, so the
     * minZoom init block runs for it as well.
     */
    constructor(nameResId: Int, name: String, tilePrefix: String, uuid: String) : this(
        nameResId,
        name,
        "image/png",
        0,
        19,
        tilePrefix,
        uuid,
        -1
    )

    override fun getVisibleBBox84(): BBox84? = GeoConstants.BBOX_SACHSEN

    override fun getDesc(ctx: Context): String = ctx.getString(R.string.saxony)

    override fun getTileURLString(tx: Long, ty: Long, zoomLevel: Int): String? {
        val tileUrl = super.getTileURLString(tx, ty, zoomLevel)
        Constants.EPSG_WEBMERCATOR

        return tileUrl
    }

    class SachsenDGMMapLayer : SachsenMapLayerBase(
        R.string.layer_dgm1,
        "SachsenDGM",
        "deSchsnDgm",
        "21a70ac0-3eb2-4d02-b1ab-15cc4ee92c3f"
    ) {
        private val capsUrl = "https://geodienste.sachsen.de/wms_geosn_hoehe/guest"
        private val layer = "relief_standard"

        /**
         * The DGM and DOM layers query the same service URL and differ only in the WMS layer name.
         */
        override fun createFallbackURLBuilder(): MapTileSource? {
            val params = TileSourceParams(
                CrsKind.V1_3_0, capsUrl, 3857, layer,
                "image/png", ""
            )
            return WmsUrlTileSource(params)
        }

        override fun getMapLegend(ctx: Context): List<FragmentProvider>? =
            listOf(WmsLegendView(capsUrl, layer))
    }

    class SachsenDOMMapLayer : SachsenMapLayerBase(
        R.string.layer_surface_model_dom1,
        "SachsenDOM",
        "deSchsnDom1",
        "03ba9b07-de8b-423f-91e9-649c052efb3b"
    ) {
        private val capsUrl = "https://geodienste.sachsen.de/wms_geosn_hoehe/guest"
        private val layer = "relief_dom"

        override fun createFallbackURLBuilder(): MapTileSource? {
            val params = TileSourceParams(
                CrsKind.V1_3_0, capsUrl, 3857, layer,
                "image/png", ""
            )
            return WmsUrlTileSource(params)
        }

        /**
         * Replaces any inherited legend and points at the same URL and layer as the tile source,
         * so changing the layer means updating both places.
         */
        override fun getMapLegend(ctx: Context): List<FragmentProvider>? =
            listOf(WmsLegendView(capsUrl, layer))
    }

    class SachsenDTKMapLayer : SachsenMapLayerBase(
        R.string.layer_dtk,
        "SachsenDTK25",
        ".jpg",
        5,
        16,
        "deSchsnDtk",
        "bd7d6ee2-6d71-4649-ac84-e328394e481a",
        R.string.anno_sachsen_dtk
    ) {

        /**
         * Declares a non-null WmsUrlTileSource return, narrower than the nullable MapTileSource
         * used elsewhere, so callers of this class always get a source.
         */
        override fun createFallbackURLBuilder(): WmsUrlTileSource {
            return WmsUrlTileSource(
                TileSourceParams(
                    CrsKind.V1_3_0,
                    "https://geodienste.sachsen.de/wms_geosn_dtk-pg-color/guest?",
                    3857,
                    "sn_dtk_pg_color",
                    "image/png", ""
                )
            )
        }
    }
}
