/*
 * Defines the North Rhine-Westphalia map layers on the same pattern: an open base fixes the shared
 * state bounds and description, and five nested layers supply constructor arguments and a fallback
 * tile source. Two build WMS sources with protocol kind V1_3_0 and add a WMS legend view for the
 * same service and layer. Three parse a WMTS capabilities document and build a WMTS source on
 * matrix set EPSG_3857_16. Every fallback builder catches exceptions and returns null; the WMTS
 * ones log the exception through ExceptionLogger first.
 */
package com.miberen.mapapp.layers

import android.content.Context
import androidx.annotation.StringRes
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import tools.ExceptionLogger
import unnamed.ActionCallbackHandler
import unnamed.Constants
import unnamed.CrsKind
import unnamed.FragmentProvider
import unnamed.MapTileSource
import unnamed.GeoConstants
import unnamed.TileSourceParams
import unnamed.WmsLegendView
import unnamed.WmsUrlTileSource
import unnamed.WmtsTileSourceParams
import unnamed.WmtsUrlTileSource

/**
 * Map layer base for North Rhine-Westphalia.
 */
open class NRWMapLayerBase(
    @StringRes nameResId: Int,
    name: String,
    ext: String,
    minZoom: Int,
    maxZoom: Int,
    cacheName: String,
    uuid: String,
    @StringRes annoResId: Int
) : LayerBase(nameResId, name, ext, maxZoom, cacheName, uuid, annoResId) {

    /**
     * Assigned after superclass construction because LayerBase takes only the maximum; ranges run
     * from 7 to 17 for the DGM layer up to 17 to 21 for ALKIS.
     */
    init {
        minZoomLevel = minZoom
    }

    override fun getVisibleBBox84(): BBox84? = GeoConstants.BBOX_NORDRHEIN_WESTFALEN


    override fun getDesc(ctx: Context) = ctx.getString(R.string.state_nrw)

    class NRWDodgingMapLayer : NRWMapLayerBase(
        R.string.layer_dgm025,
        "NrwDGM",
        ".jpg",
        7,
        17,
        "deNrwDgm",
        "c83b4404-897f-49e1-818a-4034c7e34ab5",
        -1
    ) {
        // Used by both the tile source and the legend, so they stay on the same service and layer.
        private val capsUrl = "https://www.wms.nrw.de/geobasis/wms_nw_dgm-schummerung"
        private val layer = "WMS_NW_DGM-SCHUMMERUNG"

        // Any exception while building the WMS source yields null, leaving the layer without a
        // fallback source.
        override fun createFallbackURLBuilder(): MapTileSource? {
            return try {
                WmsUrlTileSource(TileSourceParams(CrsKind.V1_3_0,
                    capsUrl, 3857, layer, "image/png", ""))
            } catch (e: Exception) {
                val logLevel = Constants.LOG_LEVEL
                null
            }
        }

        // The annotation id is -1, so this WMS legend view is the layer's only legend entry.
        override fun getMapLegend(ctx: Context): List<FragmentProvider> {
            return listOf(WmsLegendView(capsUrl, layer))
        }
    }

    class NRWSatMapLayer : NRWMapLayerBase(
        R.string.layer_dop10,
        "NrwDop",
        ".jpeg",
        7, 21,
        "deNrwDop",
        "b31113da-101c-49c2-971d-0d5cf1a945f1",
        R.string.anno_nrw_dop
    ) {
        override fun createFallbackURLBuilder(): MapTileSource? {
            try {
                // A null parse result and an exception both end in null, but only the exception is
                // passed to ExceptionLogger.
                val wmtsLayerConfig = ActionCallbackHandler(9).parseFromUrl("https://www.wmts.nrw.de/geobasis/wmts_nw_dop/1.0.0/WMTSCapabilities.xml")
                if (wmtsLayerConfig == null) {
                    return null
                }
                // Uses matrix set EPSG_3857_16 with layer nw_dop.
                return WmtsUrlTileSource(WmtsTileSourceParams(wmtsLayerConfig, "EPSG_3857_16","nw_dop"))
            } catch (e: Exception) {
                val logLevel = Constants.LOG_LEVEL
                ExceptionLogger.logException(e)
                return null
            }
        }
    }

    class NRWDTKMapLayer : NRWMapLayerBase(
        R.string.layer_dtk,
        "NrwDTK",
        ".png",
        7,
        21,
        "deNrwDtk",
        "89be71fd-6f12-48bf-8a69-5ac9e58399dc",
        R.string.anno_nrw_dtk
    ) {
        override fun createFallbackURLBuilder(): MapTileSource? {
            try {
                val wmtsLayerConfig = ActionCallbackHandler(9).parseFromUrl("https://www.wmts.nrw.de/geobasis/wmts_nw_dtk")
                if (wmtsLayerConfig == null) {
                    return null
                }
                // Passes only the matrix set, without the layer name that the DOP layer gives.
                return WmtsUrlTileSource(WmtsTileSourceParams(wmtsLayerConfig, "EPSG_3857_16"))
            } catch (e: Exception) {
                val logLevel = Constants.LOG_LEVEL
                ExceptionLogger.logException(e)
                return null
            }
        }
    }

    /**
     * See [https://www.wmts.nrw.de/geobasis/wmts_nw_alkis/1.0.0/WMTSCapabilities.xml]
     */
    class NRWPropertyMapLayer : NRWMapLayerBase(
        R.string.layer_alkis,
        "NrwProperty",
        ".png",
        17,
        21,
        "deNrwAlk",
        "718d6d28-dd2d-4b50-ac66-3ada2bf3e9c8",
        R.string.anno_nrw_alk
    ) {
        override fun createFallbackURLBuilder(): MapTileSource? {
            try {
                // Same construction as the DTK layer, using the ALKIS capabilities document linked
                // above.
                val wmtsLayerConfig = ActionCallbackHandler(9).parseFromUrl("https://www.wmts.nrw.de/geobasis/wmts_nw_alkis/1.0.0/WMTSCapabilities.xml")
                if (wmtsLayerConfig == null) {
                    return null
                }
                return WmtsUrlTileSource(WmtsTileSourceParams(wmtsLayerConfig, "EPSG_3857_16"))
            } catch (e: Exception) {
                val logLevel = Constants.LOG_LEVEL
                ExceptionLogger.logException(e)
                return null
            }
        }
    }

    /**
     * See [https://www.wms.nrw.de/geobasis/wms_nw_ndom]
     */
    class NRWSurfaceMapLayer : NRWMapLayerBase(
        R.string.layer_surface_model,
        "NrwDOM",
        ".jpg",
        14,
        20,
        "deNrwDom",
        "bb1002dc-a721-44be-b558-8eeca7d04afb",
        R.string.anno_nrw_dom
    ) {

        /**
         * Shared by the tile source and the legend, like the fields of the DGM layer.
         */
        private val capsUrl = "https://www.wms.nrw.de/geobasis/wms_nw_ndom"
        private val layer = "nw_ndom"

        override fun createFallbackURLBuilder(): MapTileSource? {
            return try {
                WmsUrlTileSource(TileSourceParams(CrsKind.V1_3_0,
                    capsUrl, 3857, layer, "image/jpeg", ""))
            } catch (e: Exception) {
                val logLevel = Constants.LOG_LEVEL
                null
            }
        }

        /**
         * Starts with LayerBase's legend, one annotation item since annoResId is set, skips it if
         * null, then appends the WMS legend view, so the result is never null and lists the
         * annotation first.
         */
        override fun getMapLegend(ctx: Context): List<FragmentProvider>? {
            val rt = ArrayList<FragmentProvider>()
            super.getMapLegend(ctx)?.let {
                rt.addAll(it)
            }
            rt.add(WmsLegendView(capsUrl, layer))
            return rt
        }

    }
}
