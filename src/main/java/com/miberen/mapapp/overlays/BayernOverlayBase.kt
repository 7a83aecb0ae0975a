/*
 * Provides the Bavaria overlay base, which gives every subclass the Bavarian bounding box and
 * description, sets tile size 64, and turns fetchLayerConfigFromTC on. Its nested
 * BayernAliksOverlay does not build WMS parameters by hand. Instead, it parses a remote WMTS
 * capabilities document and builds its fallback tile source from the result.
 */
package com.miberen.mapapp.overlays

import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import tools.ExceptionLogger
import unnamed.ActionCallbackHandler
import unnamed.MapTileSource
import unnamed.GeoConstants
import unnamed.ZoomLevelMode
import unnamed.WmtsTileSourceParams
import unnamed.WmtsUrlTileSource
import unnamed.Constants

open class BayernOverlayBase(
    nameResId: Int,
    mapProviderID: String,
    minZoomLevel: Int,
    maxZoomLevel: Int,
    layerId: String,
    annotationResId: Int
) : OverlayBase(nameResId, mapProviderID, minZoomLevel, maxZoomLevel, layerId, annotationResId, 64) {

    class BayernAliksOverlay : BayernOverlayBase(
        R.string.layer_cadastral,
        "BayernAtkis",
        7,
        19,
        "deBavAlkis",
        R.string.anno_bayern_ol_atkis
    ) {
        override var uuid = "c512d074-76fc-4c90-827f-c331c89953b6"

        init {
            minZoomLevel = 7
        }

        /**
         * Returns null both when parsing yields no layer config and when any Exception is thrown,
         * so callers cannot tell the two cases apart. Only the exception case is logged.
         */
        override fun createFallbackURLBuilder(): MapTileSource? {
            try {
                val capHandler = ActionCallbackHandler(
                    ActionCallbackHandler(
                        ZoomLevelMode.FromMatrixID,
                        8
                    )
                )

                // loads the WMTS capabilities document
                val layerConfig = capHandler
                    .parseFromUrl("https://geoservices.bayern.de/od/wmts/geobasis/v1/1.0.0/WMTSCapabilities.xml")

                return if (layerConfig != null) {
                    // Combines the parsed config with the fixed strings "smerc" and "by_label",
                    // which are passed as further WMTS parameters.
                    WmtsUrlTileSource(
                        WmtsTileSourceParams(
                            layerConfig,
                            "smerc",
                            "by_label"
                        )
                    )
                } else {
                    null
                }
            } catch (e: java.lang.Exception) {
                val level = Constants.logLevel
                ExceptionLogger.logException(e)
            }
            return null
        }
    }

    val visibleBBox = GeoConstants.BBOX_BAVARIA

    /**
     * Runs during base construction, before any subclass init block, so a subclass init can still
     * reset the flag.
     */
    init {
        fetchLayerConfigFromTC = true
    }

    final override fun getDesc(context: Context): String {
        return context.getString(R.string.bavaria)
    }

    final override fun getVisibleBBox84(): BBox84 {
        return visibleBBox
    }
}
