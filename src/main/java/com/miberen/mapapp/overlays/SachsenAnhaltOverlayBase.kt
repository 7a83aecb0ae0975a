/*
 * Defines Saxony-Anhalt overlays with a fixed bounding box, maximum zoom 20 and flags 64, so each
 * layer keeps its annotation. Nested layers supply their name, minimum zoom, annotation and ids,
 * and build a WMS fallback source with the URL and layer names inline. Neither overrides
 * getMapLegend, so each legend comes from OverlayBase as one item built from the annotation.
 */
package com.miberen.mapapp.overlays

import android.content.Context
import com.miberen.germany.R
import unnamed.CrsKind
import unnamed.MapTileSource
import unnamed.GeoConstants
import unnamed.TileSourceParams
import unnamed.WmsUrlTileSource

open class SachsenAnhaltOverlayBase(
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

    private val visibleBBox = GeoConstants.BBOX_SACHSEN_ANHALT

    init {
        isTiledOverlay = true
        // Must stay in this init because OverlayBase's init runs earlier and sets it false.
        fetchLayerConfigFromTC = true
    }

    final override fun getDesc(ctx: Context) = ctx.getString(R.string.saxony_anhalt)

    final override fun getVisibleBBox84() = visibleBBox

    /**
     * Begins at zoom 17, the higher of the two minimum zooms in this file.
     */
    class SachenAnhaltAlkisOverlay : SachsenAnhaltOverlayBase(
        R.string.layer_alkis,
        17,
        R.string.anno_ol_sachsen_anhalt_flur,
        "sa_alkis",
        "deSAOlAlkis"
    ) {

        override var uuid = "67b22923-0ff7-4adc-b8c9-0bcbcd4f469d"

        override fun createFallbackURLBuilder(): MapTileSource =
            WmsUrlTileSource(TileSourceParams(
                CrsKind.V1_3_0,
                "https://www.geodatenportal.sachsen-anhalt.de/wss/service/ST_LVermGeo_ALKIS_WMS_AdV_konform_App/guest",
                3857,
                "adv_alkis_flurstuecke",
                "image/png",
                ""
            ).apply { loaded = true })
    }

    /**
     * A minimum zoom of 0 makes the layer available from the lowest zoom up to the shared maximum
     * of 20.
     */
    class SachsenAnhaltHydroOverlay : SachsenAnhaltOverlayBase(
        R.string.layer_hydro,
        0,
        R.string.anno_ol_sachsen_anhalt_hydro,
        "sa_hydro",
        "deSAOlHydro"
    ) {

        override var uuid = "8dc4891d-b35b-4583-89e1-7c1b879c67f0"

        /**
         * Requests watercourses and standing water as one comma-separated WMS layer list, so both
         * are drawn into the same tile.
         */
        override fun createFallbackURLBuilder(): MapTileSource =
            WmsUrlTileSource(TileSourceParams(
                CrsKind.V1_3_0,
                "https://geodatenportal.sachsen-anhalt.de/ows_INSPIRE_LHW_HYP",
                3857,
                "HY.PhysicalWaters.Waterbodies.Watercourse,HY.PhysicalWaters.Waterbodies.StandingWater",
                "image/png",
                ""
            ).apply { loaded = true })
    }
}
