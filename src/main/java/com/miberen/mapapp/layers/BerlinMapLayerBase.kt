package com.miberen.mapapp.layers

import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import unnamed.CrsKind
import unnamed.FragmentProvider
import unnamed.GeoConstants
import unnamed.MapTileSource
import unnamed.TileSourceParams
import unnamed.WmsLegendView
import unnamed.WmsUrlTileSource

/**
 * Properties for layers of Berlin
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
open class BerlinMapLayerBase(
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
    private var visibleBBox: BBox84? = null

    override fun getVisibleBBox84(): BBox84? = visibleBBox

    override fun setVisibleBBox84(bBox: BBox84?) {
        visibleBBox = bBox
    }


    // +++ inner map layer classes +++

    class BerlinK5MapLayer : BerlinMapLayerBase(
        R.string.berlin_k5, "BerlinK5", ".png", 18,
        "deBK5", "469cd9fd-ea5b-4d65-8ebf-a11e587230ba", R.string.anno_berlin_k5, null) {

        /**
         * The base initialises visibleBBox84 to null. This init block runs later, so BBOX_BERLIN
         * is the value that stays.
         */
        init {
            visibleBBox84 = GeoConstants.BBOX_BERLIN
            minZoomLevel = 4
        }

        /**
         * Service base url for WMS http request.
         */
        private val serviceUrl = "https://gdi.berlin.de/services/wms/k5_farbe"

        /**
         * The layers part of the WMS request.
         */
        private val layerName = "k5_farbe"

        /**
         * Create a URL builder when no config data could be retrieved.
         */
        override fun createFallbackURLBuilder(): MapTileSource =
            WmsUrlTileSource(TileSourceParams(CrsKind.V1_3_0, serviceUrl, 3857, layerName, "image/png", ""))

        /**
         * Never returns null. LayerBase's entries come first, then the WMS legend is appended
         * last.
         */
        override fun getMapLegend(ctx: Context): List<FragmentProvider>? {
            val retVal = ArrayList<FragmentProvider>()

            // If the base returns null, the list holds only the WMS legend.
            super.getMapLegend(ctx)?.let {
                retVal.addAll(it)
            }

            retVal.add(WmsLegendView(serviceUrl, layerName))

            return retVal
        }
    }
}
