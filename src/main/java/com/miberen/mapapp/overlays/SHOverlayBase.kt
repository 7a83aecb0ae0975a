/*
 * Defines Schleswig-Holstein overlays that share a fixed bounding box, maximum zoom 20 and flags
 * 64, so each layer keeps its annotation. The two nested layers pass their name, minimum zoom,
 * annotation and ids up, and build a WMS fallback source with the URL written inline. Neither
 * overrides getMapLegend, so each legend is OverlayBase's single item built from the annotation.
 */
package com.miberen.mapapp.overlays

import android.content.Context
import com.miberen.germany.R
import unnamed.CrsKind
import unnamed.MapTileSource
import unnamed.GeoConstants
import unnamed.TileSourceParams
import unnamed.WmsUrlTileSource

open class SHOverlayBase(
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

    private val visibleBBox = GeoConstants.BBOX_SCHLESWIG_HOLSTEIN

    init {
        isTiledOverlay = true
        // Overrides the false set by OverlayBase's init, which runs before this block.
        fetchLayerConfigFromTC = true
    }

    final override fun getDesc(ctx: Context) = ctx.getString(R.string.state_sh)

    final override fun getVisibleBBox84() = visibleBBox

    class SHAlkisOverlay : SHOverlayBase(
        R.string.layer_alkis,
        16,
        R.string.anno_sh_ol_alkis,
        "sh_ol_alkis",
        "deSHOlAlkis"
    ) {

        override var uuid = "8d9f0303-0621-431f-91f6-269da20ac740"

        override fun createFallbackURLBuilder(): MapTileSource =
            WmsUrlTileSource(TileSourceParams(
                CrsKind.V1_3_0,
                "https://service.gdi-sh.de/SH_INSPIREVIEW_AI_CP_ALKIS",
                3857,
                "CP.CadastralParcel",
                "image/png",
                ""
            ).apply { loaded = true })
    }

    /**
     * Starts at zoom 13, three levels below the ALKIS layer's 16.
     */
    class SHHydroOverlay : SHOverlayBase(
        R.string.layer_hydro,
        13,
        R.string.anno_sh_ol_hydro,
        "sh_ol_hydro",
        "deSHOlHydro"
    ) {

        override var uuid = "fa332ddf-ab5b-42c0-b605-66c1ff13b650"

        /**
         * Requests four WMS layers as one comma-separated name, so a single tile image contains
         * all of them.
         */
        override fun createFallbackURLBuilder(): MapTileSource =
            WmsUrlTileSource(TileSourceParams(
                CrsKind.V1_3_0,
                "https://service.gdi-sh.de/SH_INSPIREVIEW_AI_HY-P_ATKIS",
                3857,
                "HY.PhysicalWaters.HydroPointOfInterest,HY.PhysicalWaters.ManMadeObject,HY.PhysicalWaters.Waterbodies,HY.PhysicalWaters.Wetland",
                "image/png",
                ""
            ).apply { loaded = true })
    }
}
