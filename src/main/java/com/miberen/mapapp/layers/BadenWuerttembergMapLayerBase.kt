package com.miberen.mapapp.layers

import android.content.Context
import android.util.Log
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import unnamed.ActionCallbackHandler
import unnamed.LegendItem
import unnamed.AppLog
import unnamed.CrsKind
import unnamed.FragmentProvider
import unnamed.GeoConstants
import unnamed.LayerAnnotation
import unnamed.LegendWmsCapsItem
import unnamed.MapTileSource
import unnamed.TileIndex
import unnamed.TileSourceParams
import unnamed.WmsLegendView
import unnamed.WmsUrlTileSource
import unnamed.WmtsTileSourceParams
import unnamed.WmtsUrlTileSource
import unnamed.ZoomLevelMode
import unnamed.CompositeTileSource

/**
 * Baden-Wuerttemberg (DE) map layers.
 *
 * @param layerTitleResId Title for the layer used in the ui.
 * @param minZoomLevel The minimum zoom level for the specified layer.
 * @param maxZoomLevel The maximum zoom level for the specified layer.
 * @param menuTxt Title string for the menu.
 * @param layerFilenameExt The files extension (example: .png, .jpg).
 * @param id The unique id for the map layer.
 * @param uuid UUID for the layer.
 */
open class BadenWuerttembergMapLayerBase(
    layerTitleResId: Int,
    minZoomLevel: Int,
    maxZoomLevel: Int,
    menuTxt: String,
    layerFilenameExt: String,
    id: String,
    uuid: String) : LayerBase(layerTitleResId, menuTxt, layerFilenameExt, maxZoomLevel, id, uuid, -1, null) {

    /**
     * LayerBase takes no minimum zoom, so it is set here, after the base constructor has run. Each
     * inner layer passes its minimum as the second constructor argument.
     */
    init {
        this.minZoomLevel = minZoomLevel
    }

    /**
     * Get the description of this map layer.
     *
     * @param context the current context.
     */
    override fun getDesc(context: Context) = context.getString(R.string.state_bw)

    /**
     * @return The visible bounding box of the layer.
     */
    override fun getVisibleBBox84(): BBox84? = GeoConstants.BBOX_BADEN_WUERTTEMBERG

    // ++++ Inner map layer classes ++++


    class BWDopMapLayer : BadenWuerttembergMapLayerBase(
        R.string.layer_dop20, 0, 20, "bwDop20", ".jpg", "deBwDop", "2d47b14e-bd4d-4bd4-88de-aa4ee224f9b3") {

        /**
         * This is a GetCapabilities request. The same URL feeds both the WMTS parser and the
         * legend item, so changing it changes both.
         */
        private val serviceUrl = "https://owsproxy.lgl-bw.de/owsproxy/ows/WMTS_LGL-BW_ATKIS_DOP_20_C?SERVICE=WMTS&REQUEST=GetCapabilities"
        private val tileMatrixSet = "GoogleMapsCompatible"
        private val layerId = "DOP_20_C"

        /**
         * Create a URL builder when no config data could be retrieved.
         */
        override fun createFallbackURLBuilder(): MapTileSource? {
            return try {
                // parseFromUrl may return null, and then the method returns no source. Any
                // exception while fetching or parsing is caught below and also yields null, so
                // callers must handle a null result.
                val layerConfig = ActionCallbackHandler(ActionCallbackHandler(ZoomLevelMode.FromMatrixID, 8)).parseFromUrl(serviceUrl)
                if (layerConfig == null) {
                    null
                } else {
                    // Tiles come from the "GoogleMapsCompatible" matrix set of layer DOP_20_C.
                    WmtsUrlTileSource(WmtsTileSourceParams(layerConfig, tileMatrixSet, layerId))
                }
            } catch (e: Exception) {
                val logLevel = AppLog.level
                Log.w("BWDopMapLayer", "Could not load WMTS capabilities", e)
                null
            }
        }

        /**
         * Get the layer specific annotation, including short-text, copyright, etc.
         *
         * @param ctx the current context.
         */
        override fun getLayerAnnotation(ctx: Context) = LayerAnnotation(R.string.anno_bw_dop, false)

        /**
         * @return The legend of the map layer to display in the map legend window.
         */
        override fun getMapLegend(ctx: Context): List<FragmentProvider>? =
            listOf(LegendWmsCapsItem(serviceUrl, layerId), LegendItem(getLayerAnnotation(ctx), null))
    }

    /**
     * Covers zoom 8 to 18. Above and below that, the zoom ranges in createFallbackURLBuilder
     * decide which scale is requested.
     */
    class BWDTKMapLayer : BadenWuerttembergMapLayerBase(
        R.string.layer_dtk, 8, 18, "bwDtk", ".png", "deBwDtk", "3ba825e7-a2dd-4ad8-b7d5-fc369fbc563d") {

        /**
         * This init block runs before serviceUrl and layerName below are initialised, so it must
         * not read them.
         */
        init {
            fetchLayerConfigFromTC = true
        }

        /**
         * Service base url for WMS http request.
         */
        private val serviceUrl = "https://owsproxy.lgl-bw.de/owsproxy/ows/WMS_LGL-BW_ATKIS_DTK_10_K"

        /**
         * The layers part of the WMS request.
         */
        private val layerName = "RDS.LY_DTK10K_COL"

        /**
         * Create a URL builder when no config data could be retrieved.
         */
        override fun createFallbackURLBuilder(): MapTileSource {
            // All four scales are requested via WMS 1.3.0 in EPSG:3857 as PNG. Only the service
            // URL and layer name differ between them.
            val urlBuilder10K = WmsUrlTileSource(
                TileSourceParams(CrsKind.V1_3_0, serviceUrl, 3857, layerName, "image/png", ""))
            val urlBuilder25K = WmsUrlTileSource(TileSourceParams(
                CrsKind.V1_3_0,
                "https://owsproxy.lgl-bw.de/owsproxy/ows/WMS_LGL-BW_ATKIS_DTK_25_K_A", 3857, "RDS_LY_DTK25K_COL", "image/png", ""))
            val urlBuilder50K = WmsUrlTileSource(TileSourceParams(
                CrsKind.V1_3_0,
                "https://owsproxy.lgl-bw.de/owsproxy/ows/WMS_LGL-BW_ATKIS_DTK_50_K_A", 3857, "RDS_LY_DTK50K_COL", "image/png", ""))

            val urlBuilder100K = WmsUrlTileSource(TileSourceParams(
                CrsKind.V1_3_0,
                "https://owsproxy.lgl-bw.de/owsproxy/ows/WMS_LGL-BW_ATKIS_DTK_100_K_A", 3857, "RDS_LY_DTK100K_COL", "image/png", ""))

            // The outer bounds follow minZoomLevel and maxZoomLevel, and the inner bounds are
            // literals. With 8 and 18: 100K at 8–13, 50K at 13–15, 25K at 15–17 and 10K at 17–18,
            // so coarser maps serve lower zooms.
            return CompositeTileSource(TileIndex(urlBuilder100K, minZoomLevel, 13),
                TileIndex(urlBuilder50K, 13, 15),
                TileIndex(urlBuilder25K, 15, 17),
                TileIndex(urlBuilder10K, 17, maxZoomLevel))
        }

        /**
         * Get the layer specific annotation, including short-text, copyright, etc.
         *
         * @param ctx the current context.
         */
        override fun getLayerAnnotation(ctx: Context) = LayerAnnotation(R.string.anno_bw_dtk, false)

        /**
         * @return The legend of the map layer to display in the map legend window.
         */
        override fun getMapLegend(ctx: Context): List<FragmentProvider>? = listOf(LegendItem(getLayerAnnotation(ctx), null))
    }

    /**
     * Single WMS source for zoom 2 to 18. Its legend is drawn from the same service URL and layer
     * name.
     */
    class BWDgmMapLayer : BadenWuerttembergMapLayerBase(
        R.string.layer_dgm025, 2, 18, "bwDgm025", ".png", "deBwDgm", "c6fc2082-4033-423c-80cc-c3f1e3d88a79") {

        /**
         * Service base url for WMS http request.
         */
        private val serviceUrl = "https://owsproxy.lgl-bw.de/owsproxy/ows/WMS_LGL-BW_ATKIS_DGM_025_Schummerung"

        /**
         * The layers part of the WMS request.
         */
        private val layerName = "Schummerung_DGM_025_BW"

        /**
         * Create a URL builder when no config data could be retrieved.
         */
        override fun createFallbackURLBuilder(): MapTileSource =
            WmsUrlTileSource(TileSourceParams(CrsKind.V1_3_0, serviceUrl, 3857, layerName, "image/png", ""))

        /**
         * Get the layer specific annotation, including short-text, copyright, etc.
         *
         * @param ctx the current context.
         */
        override fun getLayerAnnotation(ctx: Context) = LayerAnnotation(R.string.anno_bw_dgm025, false)

        /**
         * @return The legend of the map layer to display in the map legend window.
         */
        override fun getMapLegend(ctx: Context): List<FragmentProvider>? =
            listOf(WmsLegendView(serviceUrl, layerName))
    }

    /**
     * The two layer names are given already percent-encoded (%3A for ':') and joined by a comma,
     * so one request fetches both layers.
     */
    class BWAlkisMapLayer : BadenWuerttembergMapLayerBase(
        R.string.layer_alkis, 14, 19, "bwAlkis", ".png", "deBwAlkis", "01E91373-AC10-4A88-8DA1-B6322F07F48D") {

        /**
         * Service base url for WMS http request.
         */
        private val serviceUrl = "https://owsproxy.lgl-bw.de/owsproxy/ows/WMS_LGL-BW_ALKIS_Basis_Vertrieb?"

        /**
         * The layers part of the WMS request.
         */
        private val layerNames = "nora%3AALKIS_Basis_Vertrieb,nora%3AALKIS_Beschriftung"

        /**
         * Create a URL builder when no config data could be retrieved.
         */
        override fun createFallbackURLBuilder(): MapTileSource = WmsUrlTileSource(
            TileSourceParams(CrsKind.V1_3_0, serviceUrl, 3857, layerNames, "image/png", ""))

        /**
         * @return The legend of the map layer to display in the map legend window.
         */
        override fun getMapLegend(ctx: Context) = listOf(LegendItem(getLayerAnnotation(ctx), null))

        /**
         * Get the layer specific annotation, including short-text, copyright, etc.
         *
         * @param ctx the current context.
         */
        override fun getLayerAnnotation(ctx: Context) = LayerAnnotation(R.string.anno_bw_alkis, false)
    }
}
