/*
 * Defines North Rhine-Westphalia overlays over a fixed bounding box, and each one passes flags 96
 * so OverlayBase drops the annotation. The names, waters and hiking-trail layers extend
 * NRWOverlayBase directly, each with its own zoom range and WMS source. The two heavy-rain layers
 * go through NRWRainOverlayInfo, which supplies a shared URL, zoom 0–18 and final fallback and
 * legend methods. Those subclasses therefore only choose the layer name, ids and uuid.
 */
package com.miberen.mapapp.overlays

import android.content.Context
import com.miberen.germany.R
import unnamed.Constants
import unnamed.CrsKind
import unnamed.MapTileSource
import unnamed.GeoConstants
import unnamed.TileSourceParams
import unnamed.WmsLegendView
import unnamed.WmsUrlTileSource

/**
 * The annotation id is always 0 and flags are always 96 (0x40 | 0x20), so annotationResId ends up
 * -1 and getLayerAnnotation returns null for every layer built through this constructor.
 */
open class NRWOverlayBase(
    nameResId: Int,
    minZoomLevel: Int,
    maxZoomLevel: Int,
    layerId: String,
    cacheName: String
) : OverlayBase(
    nameResId,
    layerId,
    minZoomLevel,
    maxZoomLevel,
    cacheName,
    0,
    96
) {

    private val visibleBBox = GeoConstants.BBOX_NORDRHEIN_WESTFALEN

    init {
        fetchLayerConfigFromTC = true
    }

    final override fun getDesc(ctx: Context) = ctx.getString(R.string.state_nrw)

    final override fun getVisibleBBox84() = visibleBBox

    /**
     * Differs from the extreme variant only in its WMS layer name, ids and uuid, since source and
     * legend are final in NRWRainOverlayInfo.
     */
    class NRWStarkRegenSeltenOverlay : NRWRainOverlayInfo(
        R.string.layer_heavy_rain_rare,
        "olNrwHeavyRainRare",
        "wasserhoehen_selten",
        "deNrwOlRainRare"
    ) {
        override var uuid = "4f2a545a-18d0-40ae-8407-3ab02dabbcb9"
    }

    class NRWStarkRegenExtremOverlay : NRWRainOverlayInfo(
        R.string.layer_heavy_rain_extrem,
        "olNrwHeavyRainExtrem",
        "wasserhoehen_extrem",
        "deNrwOlRainExtrem"
    ) {
        override var uuid = "3e90475a-6299-4a3e-be5a-f4edcd30aa82"
    }

    class NRWNamesMapLayer : NRWOverlayBase(
        R.string.layer_nrw_names,
        17,
        21,
        "NrwNames",
        "deNrwOlNames"
    ) {
        override var uuid = "9d4fdaa9-7637-47f4-86ab-5345de5022f9"
        val url = "https://www.wms.nrw.de/geobasis/wms_nw_inspire-geografische-bezeichnungen_alkis"
        val layerName = "GN.GeographicalNames"

        /**
         * Unlike the other layers in this file, this one passes a non-empty last argument to
         * TileSourceParams.
         */
        override fun createFallbackURLBuilder(): MapTileSource =
            WmsUrlTileSource(TileSourceParams(CrsKind.V1_3_0, url, 3857, layerName, "image/png", "GN.GeographicalNames.Default")
                .apply { loaded = true })

        override fun getMapLegend(ctx: Context) = listOf(WmsLegendView(url, layerName))
    }

    class NRWWatersMapLayer : NRWOverlayBase(
        R.string.layer_nrw_waters,
        9,
        21,
        "NrwWaters",
        "deNrwOlGw"
    ) {
        override var uuid = "683a4e39-3359-438f-9a5b-a51462cf9f24"
        val url = "https://www.wms.nrw.de/geobasis/wms_nw_inspire-gewaesser-netzwerk_atkis-basis-dlm"

        /**
         * The WMS layer name is written inline both here and in getMapLegend, so changing one
         * without the other makes the legend describe a different layer.
         */
        override fun createFallbackURLBuilder(): MapTileSource =
            WmsUrlTileSource(TileSourceParams(CrsKind.V1_3_0, url, 3857, "HY.Network", "image/png", "")
                .apply { loaded = true })

        override fun getMapLegend(ctx: Context) = listOf(WmsLegendView(url, "HY.Network"))
    }

    class NRWHikingTrailsMapLayer : NRWOverlayBase(
        R.string.layer_hiking,
        9,
        21,
        "NrwHikingTrails",
        "deNrwDtkOlHk"
    ) {
        override var uuid = "5fb3a22e-0101-4d10-85fb-411f268f1ee9"
        val url = "https://www.wms.nrw.de/geobasis/wms_nw_tfis"
        val layerName = "nw_tfis"

        /**
         * If building the tile source throws, the method returns null instead of propagating the
         * exception, which is why the return type is nullable here.
         */
        override fun createFallbackURLBuilder(): MapTileSource? = try {
            WmsUrlTileSource(TileSourceParams(CrsKind.V1_3_0, url, 3857, layerName, "image/png", "")
                .apply { loaded = true })
        } catch (e: Exception) {
            Constants.ERROR_CODE
            null
        }

        override fun getMapLegend(ctx: Context) = listOf(WmsLegendView(url, layerName))
    }

    /**
     * layerName is a constructor property, so the final fallback and legend methods below use
     * whatever layer the subclass chose.
     */
    open class NRWRainOverlayInfo(nameResId: Int, layerId: String, val layerName: String, cacheName: String) : NRWOverlayBase(
        nameResId,
        0,
        18,
        layerId,
        cacheName
    ) {

        val url = "https://sgx.geodatenzentrum.de/wms_starkregen"

        init {
            fetchLayerConfigFromTC = true
        }

        /**
         * Final, so rain subclasses cannot replace the source; they differ only through layerName.
         */
        final override fun createFallbackURLBuilder(): MapTileSource =
            WmsUrlTileSource(TileSourceParams(CrsKind.V1_3_0, url, 3857, layerName, "image/png", "")
                .apply { loaded = true })

        final override fun getMapLegend(ctx: Context) = listOf(WmsLegendView(url, layerName))
    }
}
