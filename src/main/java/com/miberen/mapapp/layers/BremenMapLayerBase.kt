/*
 * Defines the aerial imagery layer for Bremen. The open base fixes the display name, file
 * extension, zoom range, annotation, bounding box and description. The nested subclass adds a WMS
 * fallback tile source and a legend. The legend is a live WMS legend view when the device reports
 * a usable network transport; otherwise it is whatever the inherited legend returns.
 */
package com.miberen.mapapp.layers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import unnamed.FragmentProvider
import unnamed.GeoConstants
import unnamed.MapTileSource
import unnamed.TileSourceParams
import unnamed.CrsKind
import unnamed.WmsLegendView
import unnamed.WmsUrlTileSource

open class BremenMapLayerBase : LayerBase(
    R.string.bremen_aerial,
    "BremenLuftbild",
    ".jpg",
    20,
    "deBrDop",
    "b43743df-545d-44ab-ac51-c52f8dd71637",
    R.string.anno_bremen_dop,
    null
) {

    init {
        // Sets the lower zoom bound to 6. The upper bound of 20 goes through the constructor slot
        // that the other bases in this package fill with their maxZoom.
        minZoomLevel = 6
    }

    override fun getVisibleBBox84(): BBox84 = GeoConstants.BBOX_BREMEN

    override fun getDesc(ctx: Context): String {
        return ctx.getString(R.string.bremen)
    }

    class BremenAerialMapLayer : BremenMapLayerBase() {

        /**
         * The service URL and layer name are shared by the fallback source and the legend, so both
         * refer to the same WMS layer.
         */
        private val capsUrl = "https://geodienste.bremen.de/wms_dop20_2023"
        private val layer = "DOP20 2023 Land Bremen"

        override fun createFallbackURLBuilder(): MapTileSource {
            // Builds a WMS source with the CrsKind.V1_3_0 setting that requests JPEG images. The
            // empty last argument is passed through unchanged.
            return WmsUrlTileSource(TileSourceParams(CrsKind.V1_3_0, capsUrl, 3857, layer, "image/jpeg", ""))
        }

        override fun getMapLegend(ctx: Context): List<FragmentProvider>? {
            val manager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            // the WMS legend can only be loaded with an active network connection
            val isConnected = networkCapabilities != null && (
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN))
            // Example: with only Wi-Fi active, hasTransport(TRANSPORT_WIFI) is true, so a single
            // WmsLegendView is returned. With no active network, getNetworkCapabilities yields
            // null, isConnected is false, and the inherited legend is used.
            return if (isConnected) listOf(
                WmsLegendView(
                    capsUrl, layer
                )
            ) else super.getMapLegend(ctx)
        }
    }
}
