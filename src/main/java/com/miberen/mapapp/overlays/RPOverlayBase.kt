/*
 * Holds Rhineland-Palatinate overlays. The base fixes the description and returns a bounding box
 * that stays null until a subclass sets it. The nested ALKIS layer sets that box, uses zoom 16–21
 * and supplies a WMS fallback source.
 */
package com.miberen.mapapp.overlays

import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import unnamed.CrsKind
import unnamed.MapTileSource
import unnamed.GeoConstants
import unnamed.TileSourceParams
import unnamed.WmsUrlTileSource

open class RPOverlayBase(
    nameResId: Int,
    layerId: String,
    minZoomLevel: Int,
    maxZoomLevel: Int,
    cacheName: String,
    annotationResId: Int,
    flags: Int
) : OverlayBase(
    nameResId,
    layerId,
    minZoomLevel,
    maxZoomLevel,
    cacheName,
    annotationResId,
    flags
) {

    var visibleBBox: BBox84? = null

    final override fun getDesc(ctx: Context) = ctx.getString(R.string.state_rp)

    final override fun getVisibleBBox84() = visibleBBox

    /**
     * Flags 64 keep the annotation. With no getMapLegend override, the legend comes from
     * OverlayBase as a single item built from that annotation.
     */
    class RPAlkisOverlay : RPOverlayBase(
        R.string.layer_alkis,
        "rp_ol_alkis_flur",
        16,
        21,
        "deRPOlProps",
        R.string.anno_ol_rp_flur,
        64
    ) {
        override var uuid = "c24eea47-4a7e-4d85-953a-3fb3d744cdff"
        val url = "https://geo5.service24.rlp.de/wms/liegenschaften_rp.fcgi"
        val layerName = "Flurstueck"

        init {
            visibleBBox = GeoConstants.BBOX_RHEINLAND_PFALZ
            // Must run in a subclass init, after OverlayBase's init has set it false.
            fetchLayerConfigFromTC = true
        }

        override fun createFallbackURLBuilder(): MapTileSource =
            WmsUrlTileSource(TileSourceParams(CrsKind.V1_1_1, url, 3857, layerName, "image/png", "")
                .apply { loaded = true })
    }
}
