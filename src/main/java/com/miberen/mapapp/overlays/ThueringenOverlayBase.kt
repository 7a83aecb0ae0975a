/*
 * Base of the Thuringia overlays. Each subclass passes its name resource, minimum zoom, layer id
 * and cache name, while the base fixes the maximum zoom at 20 and the description and visible box.
 * The one overlay here shows parcels from zoom 16, with a WMS source as its fallback.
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
 * Overlays for Thueringen. Source: https://www.geoproxy.geoportal-th.de
 * Max zoom is fixed at 20; flags 96 leave the overlays without annotation.
 */
open class ThueringenOverlayBase(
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
     * Final, so all Thuringia overlays share this description and the box below.
     */
    final override fun getDesc(ctx: Context) = ctx.getString(R.string.thuringia)

    final override fun getVisibleBBox84() = GeoConstants.BBOX_THUERINGEN

    /**
     * Parcels (ALKIS) from zoom 16.
     */
    class ThueringenAlkisOverlay : ThueringenOverlayBase(
        R.string.layer_alkis,
        16,
        "th_alkis",
        "deThOlAlkis"
    ) {

        override var uuid: String? = "b6756f34-4851-4b40-973b-68a97aebaace"

        /**
         * The WMS parameters are marked loaded when they are built, as they are complete here.
         */
        override fun createFallbackURLBuilder(): MapTileSource =
            WmsUrlTileSource(TileSourceParams(
                CrsKind.V1_3_0,
                "https://www.geoproxy.geoportal-th.de/geoproxy/services/adv_alkis_wms",
                3857,
                "adv_alkis_flurstuecke",
                "image/png",
                ""
            ).apply { loaded = true })
    }
}
