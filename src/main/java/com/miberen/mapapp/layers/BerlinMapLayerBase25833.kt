package com.miberen.mapapp.layers

import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import unnamed.CrsKind
import unnamed.CustomProjection
import unnamed.GeoConstants
import unnamed.MapTileSource
import unnamed.TileSourceParams
import unnamed.WmsUrlTileSource

/**
 * Properties for layers of Berlin in projection 25833
 *
 * @param layerTitleResId Title for the layer used in the ui.
 * @param annotationResId Resource id for the map layer annotation.
 * @param menuTxt Title string for the menu.
 * @param id The unique id for the map layer.
 * @param uuid UUID for the layer.
 */
open class BerlinMapLayerBase25833(
    layerTitleResId: Int,
    annotationResId: Int,
    menuTxt: String,
    id: String,
    uuid: String) : LayerBase(layerTitleResId, menuTxt, ".png", 12, id, uuid, annotationResId, null) {

    /**
     * Shared by both subclasses: zoom 2–12, PNG, and the EPSG:25833 projection.
     * createFallbackURLBuilder hands this projection to its request params, so it must be set here
     * first.
     */
    init {
        minZoomLevel = 2
        mapTileProjection = CustomProjection(25833, GeoConstants.EPSG_25833_DEF)
        zoomLevelCorrection = -8
        fetchLayerConfigFromTC = false
    }


    /**
     * @return The visible bounding box of the layer.
     */
    override fun getVisibleBBox84(): BBox84? = BBox84.WORLD

    /**
     * Both subclasses report the Berlin description.
     */
    override fun getDesc(context: Context) = context.getString(R.string.berlin)

    // ++++ Inner map layer classes ++++

    class BerlinOberflaecheMapLayer : BerlinMapLayerBase25833(
        R.string.layer_surface_model, R.string.anno_berlin_dom, "BerlinOberflaeche",
        "deBDOM", "fef460b2-c023-4c81-bc7b-4b0488ec028b") {

        /**
         * Create a URL builder when no config data could be retrieved.
         */
        override fun createFallbackURLBuilder(): MapTileSource {
            val params = TileSourceParams(
                CrsKind.V1_1_1,
                "https://fbinter.stadt-berlin.de/fb/wms/senstadt/k_dom",
                25833, "bdom", "image/png", "")
            // The request uses CRS 25833 instead of 3857, so the params get the layer's 25833
            // projection.
            params.listener = mapTileProjection
            return WmsUrlTileSource(params)
        }
    }

    class BerlinGelaendeMapLayer : BerlinMapLayerBase25833(
        R.string.layer_dgm1, R.string.anno_berlin_dgm, "BerlinGelaende", "deBDLM", "13f8268b-6b49-4ce5-9ba5-42d192f30239") {

        /**
         * Create a URL builder when no config data could be retrieved.
         */
        override fun createFallbackURLBuilder(): MapTileSource {
            // The layer name is "1", and the request is WMS 1.1.1 in 25833, the same as the
            // surface model layer.
            val params = TileSourceParams(CrsKind.V1_1_1, "https://fbinter.stadt-berlin.de/fb/wms/senstadt/k_dgm1", 25833, "1", "image/png", "")
            params.listener = mapTileProjection

            return WmsUrlTileSource(params)
        }
    }
}
