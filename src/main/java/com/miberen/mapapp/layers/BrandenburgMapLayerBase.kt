package com.miberen.mapapp.layers

import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import unnamed.CrsKind
import unnamed.GeoConstants
import unnamed.MapTileSource
import unnamed.TileIndex
import unnamed.TileSourceParams
import unnamed.WmsUrlTileSource
import unnamed.CompositeTileSource

/**
 * map layers of Brandenburg (DE)
 *
 * @param layerTitleResId Title for the layer used in the ui.
 * @param menuTxt Title string for the menu.
 * @param layerFilenameExt The files extension (example: .png, .jpg).
 * @param minZoomLevel The minimum zoom level for the layer.
 * @param maxZoomLevel The maximum zoom level for the layer.
 * @param id The unique id for the map layer.
 * @param uuid UUID for the layer.
 * @param annotationResId Resource id for the map layer annotation.
 */
open class BrandenburgMapLayerBase(
    layerTitleResId: Int,
    menuTxt: String,
    layerFilenameExt: String,
    minZoomLevel: Int,
    maxZoomLevel: Int,
    id: String,
    uuid: String,
    annotationResId: Int
) : LayerBase(layerTitleResId, menuTxt, layerFilenameExt, maxZoomLevel, id, uuid, annotationResId, null) {

    /**
     * LayerBase takes no minimum zoom, so it is set here from the constructor argument after the
     * base constructor.
     */
    init {
        this.minZoomLevel = minZoomLevel
    }

    /**
     * @return The visible bounding box of the layer.
     */
    override fun getVisibleBBox84(): BBox84? = GeoConstants.BBOX_BRANDENBURG

    override fun getDesc(ctx: Context) = ctx.getString(R.string.brandenburg)

    // ++++ Inner map layer classes ++++

    class BrandenburgAerialMapLayer : BrandenburgMapLayerBase(
        R.string.layer_dop20, "BBAerial", ".jpg", 9, 20,
        "deBBDop", "77091201-f0c1-4ed5-810a-d2ba5f76c3a9", R.string.anno_bb_dop) {

        /**
         * Create a URL builder when no config data could be retrieved.
         */
        override fun createFallbackURLBuilder(): MapTileSource = WmsUrlTileSource(
            TileSourceParams(
                CrsKind.V1_3_0,
                "https://isk.geobasis-bb.de/mapproxy/dop20c/service/wms",
                3857, "bebb_dop20c", "image/jpeg", ""))
    }

	/**
	 * Zoom 1 to 18. Tiles are stored as ".jpeg" and requested as image/jpeg.
	 */
	class BrandenBurgDOMMapLayer : BrandenburgMapLayerBase(
        R.string.layer_surface_model, "BBDOM", ".jpeg", 1, 18,
        "deBBDOM", "52f823eb-f4ec-47f7-86f6-8e699f01ff7d", R.string.anno_bb_dom) {

        /**
         * Create a URL builder when no config data could be retrieved.
         */
        override fun createFallbackURLBuilder(): MapTileSource = WmsUrlTileSource(
            TileSourceParams(CrsKind.V1_3_0, "https://isk.geobasis-bb.de/mapproxy/bdom/service/wms", 3857, "bebb_bdom", "image/jpeg", ""))
    }

	/**
	 * Zoom 10 to 18, with three WMS scales stitched together in createFallbackURLBuilder.
	 */
	class BrandenBurgDTKWMSMapLayer : BrandenburgMapLayerBase(
		R.string.layer_dtk_wms, "bb_dtk_wms", ".png", 10, 18,
        "deBBDtk", "f1ded104-b041-436e-8cf4-08b87c6597d0", R.string.anno_bb_dtk) {

        /**
         * Sets the same minimum of 10 as the constructor argument and turns on layer config
         * fetching.
         */
        init {
            minZoomLevel = 10
            fetchLayerConfigFromTC = true
        }

		/**
         * Create a URL builder when no config data could be retrieved.
         */
        override fun createFallbackURLBuilder(): MapTileSource {
            val wmsVersion = CrsKind.V1_3_0
            val builder10K = WmsUrlTileSource(TileSourceParams(
                wmsVersion, "https://isk.geobasis-bb.de/mapproxy/dtk10farbe/service/wms?", 3857, "bb_dtk10_farbe", "image/png", ""))
            val builder25K = WmsUrlTileSource(TileSourceParams(
                wmsVersion, "https://isk.geobasis-bb.de/mapproxy/dtk25farbe/service/wms?", 3857, "bb_dtk25_farbe", "image/png", ""))
            val builder50K = WmsUrlTileSource(TileSourceParams(
                wmsVersion, "https://isk.geobasis-bb.de/mapproxy/dtk50farbe/service/wms?", 3857, "bb_dtk50_farbe", "image/png", ""))
            // All bounds are literals, so changing the constructor's 10 or 18 does not move them.
            // 50K covers 10–13, 25K covers 14–15 and 10K covers 16–18.
            return CompositeTileSource(TileIndex(builder50K, 10, 13), TileIndex(builder25K, 14, 15), TileIndex(builder10K, 16, 18))
        }
	}
}
