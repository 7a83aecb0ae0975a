/*
 * Defines Hesse overlays on top of OverlayBase. The base fixes the description and exposes a
 * bounding box that subclasses may set. The nested layer sets that box, uses zoom 16–19 and
 * supplies a WMS fallback source with a matching legend.
 */
package com.miberen.mapapp.overlays

import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import unnamed.CrsKind
import unnamed.MapTileSource
import unnamed.GeoConstants
import unnamed.TileSourceParams
import unnamed.WmsLegendView
import unnamed.WmsUrlTileSource

open class HessenOverlayBase(
    nameResId: Int,
    layerId: String,
    minZoomLevel: Int,
    maxZoomLevel: Int,
    cacheName: String,
    annotationResId: Int,
    flags: Int,
) : OverlayBase(
    nameResId,
    layerId,
    minZoomLevel,
    maxZoomLevel,
    cacheName,
    annotationResId,
    flags
) {

    /**
     * Stays null unless a subclass init assigns it, and getVisibleBBox84 returns whatever value it
     * holds at call time.
     */
    var visibleBBox: BBox84? = null

    final override fun getDesc(ctx: Context) = ctx.getString(R.string.hesse)

    final override fun getVisibleBBox84() = visibleBBox

    /**
     * Flags 96 include bit 0x20, so OverlayBase turns the annotation id into -1 and would return
     * no legend; the override below supplies a WMS legend instead.
     */
    class HessenAlkisOverlay : HessenOverlayBase(
        R.string.layer_alkis,
        "olHessenAlkis",
        16,
        19,
        "deHesOlAlkis",
        0,
        96
    ) {

        override var uuid = "a511e619-a31f-4b60-bee3-c1cb5baf7a99"
        val url = "https://www.gds-srv.hessen.de/cgi-bin/lika-services/ogc-free-maps.ows"
        val layerName = "he_alk_t"

        init {
            visibleBBox = GeoConstants.BBOX_HESSEN
            // OverlayBase's init runs first and sets this false, so this later assignment decides
            // the final value.
            fetchLayerConfigFromTC = true
        }

        override fun createFallbackURLBuilder(): MapTileSource =
            WmsUrlTileSource(TileSourceParams(CrsKind.V1_3_0, url, 3857, layerName, "image/png", "")
                .apply {
                    loaded = true
                })

        override fun getMapLegend(ctx: Context) = listOf(WmsLegendView(url, layerName))
    }
}
