/*
 * Defines Saarland overlays that draw WMS tiles and answer feature-info queries from one URL and
 * layer name per instance. The primary constructor takes both values. The secondary one fills in
 * minimum zoom 10, the tourism annotation and a shared tourism service URL, so most nested classes
 * pass only a layer name and ids. The fallback source, legend and feature-info builder are all
 * final and derived from url and layerName, so subclasses differ only in those constructor
 * arguments and their uuid.
 */
package com.miberen.mapapp.overlays

import android.content.Context
import com.miberen.germany.R
import unnamed.AngleNormalizer
import unnamed.CrsKind
import unnamed.FeatureInfoFormat
import unnamed.MapTileSource
import unnamed.PositionFormatter
import unnamed.GeoConstants
import unnamed.TileSourceParams
import unnamed.WmsFeatureInfoUrlBuilder
import unnamed.WmsLegendView
import unnamed.WmsUrlTileSource

/**
 * Maximum zoom 21 and flags 64 are fixed for all Saarland layers, and with bit 0x20 clear the
 * annotation is kept.
 */
open class SaarlandOverlayBase(
    nameResId: Int,
    minZoomLevel: Int,
    annotationResId: Int,
    layerId: String,
    val url: String,
    val layerName: String,
    cacheName: String
) : OverlayBase(
    nameResId,
    layerId,
    minZoomLevel,
    21,
    cacheName,
    annotationResId,
    64
) {

    private val visibleBBox = GeoConstants.BBOX_SAARLAND
    /**
     * Created once per instance during construction and returned by getFeatureInfoRequestHandler
     * on every call. It asks for raw XML from the same URL and layer that the tiles use.
     */
    private val featureInfoRequestHandler = WmsFeatureInfoUrlBuilder(
        CrsKind.V1_1_1,
        url,
        layerName,
        FeatureInfoFormat.RAW_XML,
        AngleNormalizer(4)
    )

    /**
     * Example: SaarlandHikingOverlay passes only its name, ids and layer name, and gets minimum
     * zoom 10, the tourism annotation and the tourism service URL from here.
     */
    constructor(nameResId: Int, layerId: String, layerName: String, cacheName: String) : this(
        nameResId,
        10,
        R.string.anno_ol_sl_tourism,
        layerId,
        "https://geoportal.saarland.de/arcgis/services/Internet/Tourismus/MapServer/WmsServer",
        layerName,
        cacheName
    )

    init {
        fetchLayerConfigFromTC = true
    }

    final override fun getDesc(ctx: Context) = ctx.getString(R.string.saarland)

    final override fun getVisibleBBox84() = visibleBBox

    final override fun getFeatureInfoRequestHandler(): PositionFormatter = featureInfoRequestHandler

    final override fun createFallbackURLBuilder(): MapTileSource =
        WmsUrlTileSource(TileSourceParams(CrsKind.V1_1_1, url, 3857, layerName, "image/png", "")
            .apply { loaded = true })

    /**
     * Replaces OverlayBase's annotation legend, so the annotation stays available through
     * getLayerAnnotation but is not used as the legend.
     */
    final override fun getMapLegend(ctx: Context) = listOf(WmsLegendView(url, layerName))

    class SaarlandHikingOverlay : SaarlandOverlayBase(
        R.string.layer_hiking,
        "slHiking",
        "Premiumwanderwege",
        "deSlOlHiking"
    ) {
        override var uuid = "04174125-d7fc-43cd-ba72-1c31b9343f73"
    }

    class SaarlandCampingsitesOverlay : SaarlandOverlayBase(
        R.string.layer_campsites,
        "slCampsites",
        "Campingplaetze",
        "deSlOlCampsites"
    ) {
        override var uuid = "2e4e685d-e1aa-48fe-8fb2-bc74f3d3a400"
    }

    class SaarlandBikingOverlay : SaarlandOverlayBase(
        R.string.layer_biking,
        "slBiking",
        "Radtouren",
        "deSlOlBiking"
    ) {
        override var uuid = "b046db0f-6052-4492-9ac8-f96ccda0fc9d"
    }

    /**
     * Uses the primary constructor because it needs its own service URL, layer name, minimum zoom
     * 16 and annotation.
     */
    class SaarlandAlkisOverlay : SaarlandOverlayBase(
        R.string.layer_alkis,
        16,
        R.string.anno_ol_sl_flur,
        "slAlkis",
        "https://geoportal.saarland.de/gdi-sl/inspirewms_Flurstuecke_Grundstuecke_ALKIS",
        "CP.CadastralParcel",
        "deSlOlAlkis"
    ) {
        override var uuid = "f6b7ae9f-3709-42ab-bf15-9476c37468e5"
    }

    class SaarlandRoadBikeTrailsOverlay : SaarlandOverlayBase(
        R.string.sl_racebike_trails,
        "slRacebike",
        "Rennradwege",
        "deSlOlRoadBike"
    ) {
        override var uuid = "5353dfbb-2e95-4e75-adce-46ec09aabab8"
    }

    class SaarlandMTBToursOverlay : SaarlandOverlayBase(
        R.string.sl_mtb_tours,
        "slMtbTours",
        "MTB_Touren",
        "deSlOlMTB"
    ) {
        override var uuid = "810de8a4-2435-42d1-8d0d-4095b264b597"
    }
}
