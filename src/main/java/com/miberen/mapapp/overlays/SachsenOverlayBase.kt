/*
 * Base of the Saxony overlays. Each subclass passes its name resource, minimum zoom, layer id and
 * cache name, while the base fixes the maximum zoom at 20 and the description and visible box. The
 * one overlay here shows parcels from zoom 16, with a WMS source as its fallback.
 */
package com.miberen.mapapp.overlays

import android.content.Context
import com.miberen.germany.R
import unnamed.GeoConstants
import unnamed.CrsKind
import unnamed.MapTileSource
import unnamed.TileSourceParams
import unnamed.WmsUrlTileSource

/**
 * Overlays for Sachsen. Source: https://geodienste.sachsen.de
 * Max zoom is fixed at 20; flags 96 leave the overlays without annotation.
 */
open class SachsenOverlayBase(
    nameResId: Int,
    minZoomLevel: Int,
    layerId: String,
    cacheName: String
) : OverlayBase(
    nameResId,
    layerId,
    minZoomLevel,
    20,
    cacheName,
    -1,
    96
) {

    init {
        // Set in the base, so every subclass has it without setting it itself.
        fetchLayerConfigFromTC = true
    }

    /**
     * Final, so all Saxony overlays share this description and the box below.
     */
    final override fun getDesc(ctx: Context) = ctx.getString(R.string.saxony)

    final override fun getVisibleBBox84() = GeoConstants.BBOX_SACHSEN

    /**
     * Parcels (ALKIS) from zoom 16.
     */
    class SachsenAlkisOverlay : SachsenOverlayBase(
        R.string.layer_alkis,
        16,
        "sn_alkis",
        "deSnOlAlkis"
    ) {

        override var uuid: String? = "6e7a8e6e-a3cc-40f2-84f3-3d04d59379ce"

        /**
         * The WMS parameters are marked loaded when they are built, as they are complete here.
         */
        override fun createFallbackURLBuilder(): MapTileSource =
            WmsUrlTileSource(TileSourceParams(
                CrsKind.V1_3_0,
                "https://geodienste.sachsen.de/wms_geosn_alkis-adv/guest",
                3857,
                "adv_alkis_flurstuecke",
                "image/png",
                ""
            ).apply { loaded = true })
    }
}
