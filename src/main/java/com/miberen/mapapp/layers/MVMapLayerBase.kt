/*
 * Defines the Mecklenburg Vorpommern map layers: an open base fixes the visible area to the shared
 * state bounds and the description to one string, and five nested layers set name, format, zoom
 * range, cache name, id and annotation, and build their own fallback tile source. The DOP layer
 * parses a WMTS capabilities document when its source is built and yields no source if that gives
 * null. The others build WMS sources with protocol kind V1_3_0 or V1_1_1. Layers with annotation
 * id -1 get no legend from LayerBase unless they override it.
 */
package com.miberen.mapapp.layers

import android.content.Context
import androidx.annotation.StringRes
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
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
 * Map layer base for Mecklenburg Vorpommern. In other words: In German 'MV' means Mecklenburg Vorpommern.
 */
open class MVMapLayerBase(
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
     * Set after superclass construction because LayerBase accepts only a maximum zoom; the DOP
     * layer, for example, spans 11 to 19.
     */
    init {
        minZoomLevel = minZoom
    }

    override fun getVisibleBBox84(): BBox84? = GeoConstants.BBOX_MECKLENBURG_VORPOMMERN

    override fun getDesc(ctx: Context): String = ctx.getString(R.string.state_mv)

    /**
     * DOP Layer
     */
    class MVDopMapLayer : MVMapLayerBase(
        R.string.layer_dop20,
        "MVDop",
        ".jpg",
        11,
        19,
        "deMVDop",
        "79b461ed-b653-4726-9503-3cdb0abcc248",
        R.string.anno_mv_dop
    ) {
        private val capsUrl = "https://www.geodaten-mv.de/dienste/dop_wmts/service?SERVICE=WMTS&REQUEST=GetCapabilities"

        override fun createFallbackURLBuilder(): MapTileSource? {
            // If parsing the capabilities URL gives null, no fallback source is returned and the
            // layer has none to use.
            val layerConfig = ActionCallbackHandler(9).parseFromUrl(capsUrl)
            if (layerConfig == null) {
                return null
            }
            // Uses the GoogleMapsCompatible matrix set and layer mv_dop.
            return WmtsUrlTileSource(WmtsTileSourceParams(layerConfig, "GoogleMapsCompatible", "mv_dop"))
        }

        override fun getTileURLString(tx: Long, ty: Long, zoomLevel: Int): String? {
            val tileUrl = super.getTileURLString(tx, ty, zoomLevel)
            val logLevel = Constants.LOG_LEVEL
            return tileUrl
        }
    }

    /**
     * Digitales Geländemodell 1
     */
    class MVDGM1MapLayer : MVMapLayerBase(
        R.string.layer_dgm1,
        "MVDGM1",
        ".jpg",
        12,
        18,
        "deMVDgm1",
        "a8c9b438-14f8-4d68-9cbe-6decbaa91072",
        -1
    ) {
        /**
         * Shared by the tile source and the legend below, so both refer to the same WMS service
         * and layer; changing one changes both.
         */
        private val getMapUrl = "https://www.geodaten-mv.de/dienste/dgm_wms"
        private val wmsLayer = "schummerung_NW"

        override fun createFallbackURLBuilder(): MapTileSource? {
            val defaultParams = WmsUrlTileSource.DEFAULT_PARAMS
            return WmsUrlTileSource(TileSourceParams(CrsKind.V1_3_0,
                 getMapUrl,3857,wmsLayer,"image/jpeg",""))
        }

        /**
         * The annotation id is -1, so LayerBase would return no legend; this supplies a WMS legend
         * view for the same service and layer instead.
         */
        override fun getMapLegend(ctx: Context): List<FragmentProvider> {
            return listOf(WmsLegendView(getMapUrl, wmsLayer))
        }

    }

    /**
     * Digitales Oberflächenmodell 1
     */
    class MVDOM1MapLayer : MVMapLayerBase(
        R.string.layer_surface_model_dom1,
        "MVDOM1",
        ".jpg",
        12,
        18,
        "deMVDom1",
        "d35581f3-9455-434a-9ec6-7c4443390eb9",
        R.string.anno_ol_mv_dom1
    ) {
        /**
         * Unlike DGM1 this layer has an annotation id and no legend override, so its legend is
         * LayerBase's single annotation item.
         */
        private val getMapUrl = "https://www.geodaten-mv.de/dienste/dom_wms"
        private val wmsLayer = "Schummerung"

        override fun createFallbackURLBuilder(): MapTileSource? {
            val defaultParams = WmsUrlTileSource.DEFAULT_PARAMS
            return WmsUrlTileSource(TileSourceParams(CrsKind.V1_3_0,
                getMapUrl,3857,wmsLayer,"image/jpeg",""))
        }
    }

    /**
     * DTK data.
     */
    class MVDTKMapLayer : MVMapLayerBase(
        R.string.layer_dtk,
        "MVDtk",
        ".png",
        10,
        18,
        "deMVDtk",
        "f4d84b2d-b968-457d-9bfb-11f166070417",
        R.string.anno_mv_dtk
    ) {
        /**
         * Uses protocol kind V1_1_1 and passes default as the last parameter, where the V1_3_0
         * layers above pass an empty string.
         */
        override fun createFallbackURLBuilder(): MapTileSource? {
            return WmsUrlTileSource(TileSourceParams(
                CrsKind.V1_1_1,
                "https://www.geodaten-mv.de/dienste/gdimv_dtk",
                3857,
                "mv_dtk",
                "image/png",
                "default"))
        }

    }

    class MVAerialWithLabelsMapLayer : MVMapLayerBase(
        R.string.layer_mv_aerial_with_labels,
        "MVDopLbl",
        ".jpg",
        12,
        19,
        "deMVDopLbl",
        "7de0c3b1-a43a-41d1-a796-ef02c5e27d76",
        R.string.anno_mv_dop_alk
    ) {
        /**
         * Same pattern as the DTK layer, but requesting JPEG tiles of the gdimv_dopdlm layer from
         * its own service address.
         */
        override fun createFallbackURLBuilder(): MapTileSource? {
            return WmsUrlTileSource(TileSourceParams(
                CrsKind.V1_1_1,
                "https://www.geodaten-mv.de/dienste/gdimv_dopdlm",
                3857,
                "gdimv_dopdlm",
                "image/jpeg",
                "default"))
        }
    }
}
