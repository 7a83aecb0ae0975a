package com.miberen.mapapp.layers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import unnamed.ActionCallbackHandler
import unnamed.AppLog
import unnamed.CrsKind
import unnamed.FragmentProvider
import unnamed.GeoConstants
import unnamed.LegendWmsCapsItem
import unnamed.MapTileSource
import unnamed.TileSourceParams
import unnamed.WmsLegendView
import unnamed.WmsUrlTileSource
import unnamed.WmtsTileSourceParams
import unnamed.WmtsUrlTileSource
import unnamed.ZoomLevelMode

/**
 * Bavaria (DE)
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
open class BayernMapLayerBase(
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

    /**
     * Get the description of this map layer.
     *
     * @param context the current context.
     */
    override fun getDesc(context: Context) = context.getString(R.string.bavaria)

    // +++ inner map layer classes +++

    class BayernDOPMapLayer :
        BayernMapLayerBase(R.string.layer_dop20, "BayernDOP20", ".jpg", 19,
            "deBavDop", "c804e879-e773-471c-814b-056b536173d2", R.string.anno_bayern_dop20, null) {

        /**
         * Reference to online tiles provider.
         */
        private val serviceUrl = "https://geoservices.bayern.de/od/wmts/geobasis/v1/1.0.0/WMTSCapabilities.xml"

        /**
         * The layer of the WMTS request.
         */
        private val layerName = "by_dop"

        // Runs after BayernMapLayerBase's initialisers, so this box replaces the base's null. The
        // minimum zoom of 7 also overrides whatever LayerBase set.
        init {
            setVisibleBBox84(GeoConstants.BBOX_BAVARIA)
            minZoomLevel = 7
        }

        /**
         * Create a URL builder when no config data could be retrieved.
         */
        override fun createFallbackURLBuilder(): MapTileSource? {
            // Returns null when the capabilities cannot be parsed. Unlike the DTK layer,
            // exceptions here are not caught in this method.
            val layerConfig = ActionCallbackHandler(ActionCallbackHandler(ZoomLevelMode.FromMatrixID, 8)).parseFromUrl(serviceUrl) ?: return null
            return WmtsUrlTileSource(WmtsTileSourceParams(layerConfig, "smerc", layerName))
        }

        /**
         * Get the map legend if applicable; NULL otherwise.
         *
         * @param ctx the current context
         */
        override fun getMapLegend(ctx: Context): List<FragmentProvider>? {
            // The legend needs the capabilities document from serviceUrl, so it is only offered
            // when a network is usable.
            val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val ni = cm.getNetworkCapabilities(cm.activeNetwork)
            // ni is null when there is no active network. Only these five transports count as
            // online.
            val isOnline = null != ni && (ni.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || ni.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || ni.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || ni.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    || ni.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN))

            // Offline, the legend falls back to whatever LayerBase provides, which may be null.
            return if (isOnline) {
                listOf(LegendWmsCapsItem(serviceUrl, layerName))
            } else {
                super.getMapLegend(ctx)
            }
        }
    }

    class BayernDTKMapLayer : BayernMapLayerBase(
        R.string.layer_dtk, "BayernDTK", ".png", 19, "deBavDtk",
        "7b59e097-27f0-4b7c-a0f9-c6ed91209c94", R.string.anno_bayern_dtk, null) {

        init {
            setVisibleBBox84(GeoConstants.BBOX_BAVARIA)
            minZoomLevel = 7
        }

        /**
         * Create a URL builder when no config data could be retrieved.
         */
        override fun createFallbackURLBuilder(): MapTileSource? {
            return try {
                // The elvis `return null` leaves the whole function, not just the try block.
                val layerConfig = ActionCallbackHandler(ActionCallbackHandler(ZoomLevelMode.FromMatrixID, 8))
                    .parseFromUrl("https://geoservices.bayern.de/od/wmts/geobasis/v1/1.0.0/WMTSCapabilities.xml")
                    ?: return null
                WmtsUrlTileSource(WmtsTileSourceParams(layerConfig, "smerc", "by_amtl_karte"))

            } catch (e: Exception) {
                val logLevel = AppLog.level
                Log.e("BayernDTKMapLayer", "Cannot create tile source from WMTS capabilities", e)
                null
            }
        }
    }

    /**
     * Relief layer for zoom 13 to 18. Unlike the other Bayern layers, it is requested via WMS
     * 1.1.1.
     */
    class BayernDGMMapLayer : BayernMapLayerBase(
        R.string.layer_dgm1, "BayernDGM", ".png", 18, "deBavDgm",
        "df60121a-2f6a-477e-987e-da7d0de7e27d", R.string.anno_bayern_dgm, null) {

        init {
            setVisibleBBox84(GeoConstants.BBOX_BAVARIA)
            minZoomLevel = 13
        }

        /**
         * Service base url for WMS http request.
         */
        private val serviceUrl = "https://geoservices.bayern.de/od/wms/dgm/v1/relief"

        /**
         * The layers part of the WMS request.
         */
        private val layerName = "by_relief_kombiniert"

        /**
         * Create a URL builder when no config data could be retrieved.
         */
        override fun createFallbackURLBuilder(): MapTileSource = WmsUrlTileSource(TileSourceParams(
            CrsKind.V1_1_1, serviceUrl, 3857, layerName, "image/png", ""))

        /**
         * Get the map legend of this layer.
         *
         * @param ctx the current context
         */
        override fun getMapLegend(ctx: Context): List<FragmentProvider>? {
            return listOf(WmsLegendView(serviceUrl, layerName))
        }
    }
}
