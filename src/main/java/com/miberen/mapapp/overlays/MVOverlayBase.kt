/*
 * Groups Mecklenburg-Western Pomerania overlays that share a fixed bounding box, a maximum zoom of
 * 20 and flags 64. Each nested layer passes only its name, minimum zoom, annotation and ids to the
 * base. It then builds its own WMS fallback tile source and a legend from the same URL and layer
 * name.
 */
package com.miberen.mapapp.overlays

import android.content.Context
import com.miberen.germany.R
import unnamed.CrsKind
import unnamed.MapTileSource
import unnamed.GeoConstants
import unnamed.TileSourceParams
import unnamed.WmsLegendView
import unnamed.WmsUrlTileSource

/**
 * Flags 64 leave bit 0x20 clear, so the annotation id passed in is kept and getLayerAnnotation
 * returns an annotation for each layer here.
 */
open class MVOverlayBase(
    nameResId: Int,
    minZoomLevel: Int,
    annotationResId: Int,
    layerId: String,
    cacheName: String
) : OverlayBase(
    nameResId,
    layerId,
    minZoomLevel,
    20,
    cacheName,
    annotationResId,
    64
) {

    private val visibleBBox = GeoConstants.BBOX_MECKLENBURG_VORPOMMERN

    init {
        // Overrides the false set by OverlayBase's init, which runs before this block.
        fetchLayerConfigFromTC = true
    }

    final override fun getDesc(ctx: Context) = ctx.getString(R.string.state_mv)

    final override fun getVisibleBBox84() = visibleBBox

    class MVPropertiesOverlay : MVOverlayBase(
        R.string.layer_alkis,
        16,
        R.string.anno_ol_mv_alkis,
        "mv_properties",
        "deMVOl_Props"
    ) {

        override var uuid = "b7f66991-bef9-4e52-96f4-7c4f4c7a289a"
        val url = "https://www.geodaten-mv.de/dienste/alkis_wms"
        val layerName = "adv_alkis_flurstuecke"

        override fun createFallbackURLBuilder(): MapTileSource =
            WmsUrlTileSource(TileSourceParams(CrsKind.V1_1_1, url, 3857, layerName, "image/png", "")
                .apply {
                    loaded = true
                })

        /**
         * Replaces the annotation-based legend from OverlayBase with one built from this layer's
         * WMS URL and layer name.
         */
        override fun getMapLegend(ctx: Context) = listOf(WmsLegendView(url, layerName))
    }

    /**
     * Becomes visible from zoom 15, one level earlier than the properties layer, and stays visible
     * up to the shared maximum of 20.
     */
    class MVLakeDepthsOverlay : MVOverlayBase(
        R.string.layer_mv_ol_lake_depths,
        15,
        R.string.anno_ol_mv_lakedepths,
        "mv_ol_lakes",
        "deMVOl_LakeDpts"
    ) {

        override var uuid = "4c198eac-babd-4bff-ac95-36d052f0f513"
        val url = "https://www.geodaten-mv.de/dienste/tiefenkarten_seen_wms"
        val layerName = "tiefenlinien"

        override fun createFallbackURLBuilder(): MapTileSource =
            WmsUrlTileSource(TileSourceParams(CrsKind.V1_1_1, url, 3857, layerName, "image/png", "")
                .apply {
                    loaded = true
                })

        override fun getMapLegend(ctx: Context) = listOf(WmsLegendView(url, layerName))
    }
}
