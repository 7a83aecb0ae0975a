package com.miberen.mapapp.layers

import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import unnamed.AppLog
import unnamed.CrsKind
import unnamed.EquirectangularProjection
import unnamed.HideProjectedBelowZoomLevel
import unnamed.MapTileSource
import unnamed.TileSourceParams
import unnamed.WmsUrlTileSource

/**
 * Properties for layers of Berlin in projection 4326 (EPSG).
 *
 * @param layerTitleResId Title for the layer used in the ui.
 * @param menuTxt Title string for the menu.
 * @param layerFilenameExt The files extension (example: .png, .jpg).
 * @param maxZoomLevel The maximum zoom level for the layer.
 * @param id The unique id for the map layer.
 * @param uuid UUID for the layer.
 * @param annotationResId Resource id for the map layer annotation.
 * @param minimalWMTSVersion The minimal WMTS version, if applicable.
 */
@HideProjectedBelowZoomLevel
open class BerlinMapLayerBase4326(
    layerTitleResId: Int,
    menuTxt: String,
    layerFilenameExt: String,
    maxZoomLevel: Int,
    id: String,
    uuid: String,
    annotationResId: Int,
    minimalWMTSVersion: String?
) : LayerBase(layerTitleResId, menuTxt, layerFilenameExt, maxZoomLevel, id, uuid, annotationResId, minimalWMTSVersion) {

    /**
     * @return The visible bounding box of the layer.
     */
    override fun getVisibleBBox84(): BBox84? = null

    /**
     * @param context the current context.
     * @return The description of this map layer.
     */
    override fun getDesc(context: Context): String {
        return context.getString(R.string.berlin)
    }

    /**
     * Returns the base result unchanged, including null.
     */
    override fun getTileURLString(tileX: Long, tileY: Long, zoomLevel: Int): String? {
        val tileURLString = super.getTileURLString(tileX, tileY, zoomLevel)
        val logLevel = AppLog.level

        return tileURLString
    }

    // +++ inner map layer classes +++

    class BerlinAerialMapLayer4326 : BerlinMapLayerBase4326(
        R.string.berlin_aerial, "BerlinAerial", ".jpg", 18,
        "deBDop", "ca5e8a57-624e-4c53-a5ea-e5d3a0972bac", R.string.anno_berlin_aerial, null) {

        /**
         * The request below uses EPSG 4326, so the layer uses an equirectangular projection. The
         * bounding box is widened from the base's null to the whole world.
         */
        init {
            mapTileProjection = EquirectangularProjection()
            fetchLayerConfigFromTC = false
            visibleBBox84 = BBox84.WORLD
        }

        /**
         * Create a URL builder when no config data could be retrieved.
         */
        override fun createFallbackURLBuilder(): MapTileSource {
            val params = TileSourceParams(
                CrsKind.V1_1_1,
                "https://fbinter.stadt-berlin.de/fb/wms/senstadt/k_luftbild2019_rgb?",
                4326, "0", "image/png", "default")

            // Hands the equirectangular projection to the params used for the 4326 request.
            params.listener = mapTileProjection
            return WmsUrlTileSource(params)
        }
    }
}
