/*
 * Groups the Hamburg map layers. The open base forwards metadata to LayerBase with no usage
 * restriction URL, applies minZoom after construction, and fixes the Hamburg visible bounding box,
 * a separate initial bounding box and the description. The two nested layers differ in metadata
 * and in their WMS fallback source: one uses CrsKind.V1_3_0 with JPEG, the other CrsKind.V1_1_1
 * with PNG.
 */
package com.miberen.mapapp.layers

import android.content.Context
import androidx.annotation.StringRes
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import unnamed.GeoConstants
import unnamed.TileSourceParams
import unnamed.CrsKind
import unnamed.WmsUrlTileSource

open class HamburgMapLayerBase(
    @StringRes stringRes: Int,
    name: String,
    extension: String,
    minZoom: Int,
    maxZoom: Int,
    key: String,
    uuid: String,
    @StringRes annoRes: Int,
) : LayerBase(stringRes, name, extension, maxZoom, key, uuid, annoRes, null) {

    init {
        // Applied here because the LayerBase constructor receives only maxZoom.
        minZoomLevel = minZoom
    }

    override fun getVisibleBBox84(): BBox84 = GeoConstants.BBOX_HAMBURG

    /**
     * Returns a different constant from getVisibleBBox84, so the initial extent need not match the
     * visible bounds.
     */
    override fun getInitialBBox(): BBox84 = GeoConstants.BBOX_HAMBURG_INITIAL

    override fun getDesc(ctx: Context): String {
        return ctx.getString(R.string.hamburg)
    }

    class HHAerialMapLayer : HamburgMapLayerBase(
        R.string.layer_dop20,
        "HHDop",
        ".jpg",
        8,
        19,
        "deHHDop",
        "da0e47cc-5279-41e4-9cb2-d888f2ae61d0",
        R.string.anno_hh_dop
    ) {
        override fun createFallbackURLBuilder(): WmsUrlTileSource {
            return WmsUrlTileSource(
                TileSourceParams(CrsKind.V1_3_0, "https://geodienste.hamburg.de/wms_dop_zeitreihe_unbelaubt", 3857, "dop_zeitreihe_unbelaubt", "image/jpeg", "")
            )
        }
    }

    /**
     * Starts at zoom 14, much later than the aerial layer's 8, and shares its maximum of 18-19
     * range only up to 18.
     */
    class HHDK5MapLayer : HamburgMapLayerBase(
        R.string.hh_dk5,
        "HHDK5",
        ".png",
        14,
        18,
        "deHHDk5",
        "f7a9ba1e-d1cb-4884-b5ec-23656fd0e645",
        R.string.anno_hh_dk5
    ) {
        override fun createFallbackURLBuilder(): WmsUrlTileSource {
            return WmsUrlTileSource(
                TileSourceParams(CrsKind.V1_1_1, "https://geodienste.hamburg.de/HH_WMS_DK5", 3857, "WMS_DK5", "image/png", "")
            )
        }
    }
}
