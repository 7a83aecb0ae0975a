/*
 * Supplies Berlin overlays whose WMS requests use EPSG 25833 rather than 3857. The base builds one
 * CustomProjection from GeoConstants.EPSG_25833_DEF and installs it as mapTileProjection. Each
 * subclass passes that same object to its tile parameters as listener. The reported visible box is
 * the world box, not a Berlin one. Subclasses choose only the URL, layers, minimum zoom and
 * annotation. The maximum zoom 20 and layer ID "XXX" are fixed.
 */
package com.miberen.mapapp.overlays

import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import unnamed.CrsKind
import unnamed.CustomProjection
import unnamed.MapTileSource
import unnamed.GeoConstants
import unnamed.TileSourceParams
import unnamed.WmsLegendView
import unnamed.WmsUrlTileSource

open class Berlin25833OverlayBase(
    nameResId: Int,
    mapProviderID: String,
    minZoomLevel: Int,
    annotationResId: Int
) : OverlayBase(
    nameResId,
    mapProviderID,
    minZoomLevel,
    20,
    "XXX",
    annotationResId,
    64
) {

    class BerlinBikingOverlay : Berlin25833OverlayBase(
        R.string.layer_biking,
        "berlin_ol_biking",
        0,
        -1
    ) {
        private val serviceUrl =
            "https://fbinter.stadt-berlin.de/fb/wms/senstadt/wmsk_radverkehrsanlagen"

        private val layerName = "0"

        override fun createFallbackURLBuilder(): MapTileSource {
            val tsParams = TileSourceParams(
                CrsKind.V1_1_1,
                serviceUrl,
                25833,
                layerName,
                "image/png",
                ""
            )
            // Uses the base's projection. It is already set, because superclass initializers and
            // init blocks finish before this subclass's initializers run.
            tsParams.listener = projection
            tsParams.loaded = true
            return WmsUrlTileSource(tsParams)
        }

        override fun getMapLegend(context: Context): List<*> {
            return listOf(WmsLegendView(serviceUrl, layerName))
        }
    }

    class BerlinAlkisOverlay : Berlin25833OverlayBase(
        R.string.layer_alkis,
        "berlin_ol_alkis",
        8,
        R.string.anno_ol_berlin_alkis
    ) {

        private val serviceUrl =
            "https://fbinter.stadt-berlin.de/fb/wms/senstadt/wmsk_alkis"

        override fun createFallbackURLBuilder(): MapTileSource {
            val tsParams = TileSourceParams(
                CrsKind.V1_1_1,
                serviceUrl,
                25833,
                "25,9,28",
                "image/png",
                ""
            )
            tsParams.listener = projection
            tsParams.loaded = true
            return WmsUrlTileSource(tsParams)
        }

        /**
         * The legend asks only for layer 25, the first of the three layers drawn by the tile
         * source.
         */
        override fun getMapLegend(context: Context): List<*> {
            return listOf(WmsLegendView(serviceUrl, "25"))
        }
    }

    /**
     * Must stay declared above the init block that reads it, because Kotlin runs property
     * initializers and init blocks in source order.
     */
    val projection = CustomProjection(25833, GeoConstants.EPSG_25833_DEF)
    init {
        mapTileProjection = projection
    }

    /**
     * Always the world box, so getVisibleBBox84 places no Berlin-specific bound on these overlays.
     */
    private val visibleBBox: BBox84 = BBox84.WORLD

    final override fun getDesc(context: Context): String {
        return context.getString(R.string.berlin)
    }

    final override fun getVisibleBBox84(): BBox84 {
        return visibleBBox
    }
}
