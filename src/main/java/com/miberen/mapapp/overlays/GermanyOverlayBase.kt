/*
 * Gathers nationwide overlays that all report the Germany bounding box and description, with
 * annotation -1 and tile size 64 passed for each. Every subclass pairs a WMS URL with a layer
 * name, builds a PNG tile source in EPSG 3857 from them, and shows a legend for that service. Two
 * nested open bases share that work: GermanyVG5000OverlayBase, for the three vg5000 layers, and
 * GermanyPoiOpenOverlayBase, which also exposes a JSON feature-info builder. The base init turns
 * fetchLayerConfigFromTC on. Some subclass init blocks set it again, and because they run later,
 * they decide the final value.
 */
package com.miberen.mapapp.overlays

import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import unnamed.CoordFormat2
import unnamed.CrsKind
import unnamed.FeatureInfoFormat
import unnamed.MapTileSource
import unnamed.PositionFormatter
import unnamed.GeoConstants
import unnamed.TileSourceParams
import unnamed.WmsFeatureInfoUrlBuilder
import unnamed.WmsLegendView
import unnamed.WmsUrlTileSource

open class GermanyOverlayBase(
    nameResId: Int,
    minZoomLevel: Int,
    maxZoomLevel: Int,
    mapProviderID: String,
    layerId: String
) : OverlayBase(nameResId, mapProviderID, minZoomLevel, maxZoomLevel, layerId, -1, 64) {

    class DERailwayNetworkOverlay : GermanyOverlayBase(
        R.string.overlay_de_railway_network,
        5,
        20,
        "deOlRailway",
        "de_ol_railways"
    ) {
        override var uuid: String = "88d2f30c-2b1d-489e-8a1e-a7715e92b446"

        /**
         * Same endpoint as the road and seas overlays; only the layer names differ.
         */
        private val serviceUrl = "https://sg.geodatenzentrum.de/wms_dlm250_inspire?"

        private val layerName = "dlm250_inspire:TN.RailTransportNetwork.RailwayLink"

        init {
            fetchLayerConfigFromTC = true
        }

        override fun createFallbackURLBuilder(): MapTileSource {
            val tsParams = TileSourceParams(
                CrsKind.V1_3_0,
                serviceUrl,
                3857,
                layerName,
                "image/png",
                ""
            )
            tsParams.loaded = true
            return WmsUrlTileSource(tsParams)
        }

        override fun getMapLegend(context: Context): List<*> {
            return listOf(WmsLegendView(serviceUrl, layerName))
        }
    }

    class DERoadNetworkOverlay : GermanyOverlayBase(
        R.string.overlay_de_road_network,
        5,
        20,
        "deOlRoads",
        "de_ol_roads"
    ) {
        override var uuid: String = "e0a29027-36ca-47b9-bf3b-6d015126cdc7"

        private val serviceUrl = "https://sg.geodatenzentrum.de/wms_dlm250_inspire?"

        private val layerName = "dlm250_inspire:TN.RoadTransportNetwork.RoadLink"

        init {
            fetchLayerConfigFromTC = true
        }

        override fun createFallbackURLBuilder(): MapTileSource {
            val tsParams = TileSourceParams(
                CrsKind.V1_3_0,
                serviceUrl,
                3857,
                layerName,
                "image/png",
                ""
            )
            tsParams.loaded = true
            return WmsUrlTileSource(tsParams)
        }

        override fun getMapLegend(context: Context): List<*> {
            return listOf(WmsLegendView(serviceUrl, layerName))
        }
    }

    /**
     * Declares no init block, so fetchLayerConfigFromTC keeps the true set by GermanyOverlayBase,
     * unlike the place-name and landscape-name overlays.
     */
    class DESeasAndRiversOverlay : GermanyOverlayBase(
        R.string.overlay_de_seas_and_rivers,
        5,
        20,
        "deOlSeasAndRivers",
        "de_ol_seas_and_rivers"
    ) {
        override var uuid: String = "fd8df831-7077-427b-851f-45d085dc372e"

        private val serviceUrl = "https://sg.geodatenzentrum.de/wms_dlm250_inspire?"

        /**
         * Three comma-separated layer names that are drawn together in one tile request.
         */
        private val layerName =
            "HY.Network.WatercourseLink,HY.PhysicalWaters.Waterbodies.Watercourse," +
                    "HY.PhysicalWaters.Waterbodies.StandingWater"

        override fun createFallbackURLBuilder(): MapTileSource {
            val tsParams = TileSourceParams(
                CrsKind.V1_3_0,
                serviceUrl,
                3857,
                layerName,
                "image/png",
                ""
            )
            tsParams.loaded = true
            return WmsUrlTileSource(tsParams)
        }

        override fun getMapLegend(context: Context): List<*> {
            return listOf(WmsLegendView(serviceUrl, "HY.PhysicalWaters.Waterbodies"))
        }
    }

    /**
     * Minimum zoom is 12 here, against 5 for the railway, road, seas and landscape-name overlays.
     */
    class DEPlaceNamesOverlay : GermanyOverlayBase(
        R.string.overlay_de_placenames,
        12,
        20,
        "deOlPlaceNames",
        "de_ol_names"
    ) {
        override var uuid: String = "cf40012f-e255-4152-8296-1d4542e05138"

        private val serviceUrl = "https://sgx.geodatenzentrum.de/wms_gn250_inspire"

        private val layerName = "GN.GeographicalNames"

        /**
         * Runs after GermanyOverlayBase's init, so this false replaces the base's true.
         */
        init {
            fetchLayerConfigFromTC = false
        }

        override fun createFallbackURLBuilder(): MapTileSource {
            val tsParams = TileSourceParams(
                CrsKind.V1_3_0,
                serviceUrl,
                3857,
                layerName,
                "image/png",
                ""
            )
            tsParams.loaded = true
            return WmsUrlTileSource(tsParams)
        }

        override fun getMapLegend(context: Context): List<*> {
            return listOf(WmsLegendView(serviceUrl, layerName))
        }
    }

    /**
     * Inherits the fixed airport layer, zoom range and feature-info builder from
     * GermanyPoiOpenOverlayBase and sets only its own uuid.
     */
    class DEAirportsOverlay : GermanyPoiOpenOverlayBase() {
        override var uuid: String = "beedafcb-299a-4d15-836b-9aade84070e5"
    }

    class DELandscapeNamesOverlay : GermanyOverlayBase(
        R.string.overlay_de_landscape_name,
        5,
        20,
        "deOlLandscapeNames",
        "de_ol_landscape_names"
    ) {
        override var uuid: String = "9e6177b0-c0c5-4708-b843-9c36c4355b87"

        private val serviceUrl = "https://sgx.geodatenzentrum.de/wms_landschaften"

        private val layerName = "beschriftung"

        init {
            fetchLayerConfigFromTC = false
        }

        override fun createFallbackURLBuilder(): MapTileSource {
            // Uses CrsKind.V1_1_1, unlike every other overlay in this file, which uses V1_3_0.
            val tsParams = TileSourceParams(
                CrsKind.V1_1_1,
                serviceUrl,
                3857,
                layerName,
                "image/png",
                ""
            )
            tsParams.loaded = true
            return WmsUrlTileSource(tsParams)
        }

        override fun getMapLegend(context: Context): List<*> {
            return listOf(WmsLegendView(serviceUrl, layerName))
        }
    }

    /**
     * Passes zoom 0 to 18 and the layer ID "xxx" to the base for every subclass. Subclasses pick
     * only the name, provider ID and vg5000 layer; for example, DELandkreiseOverlay requests
     * "vg5000_krs".
     */
    open class GermanyVG5000OverlayBase(
        nameResId: Int,
        name: String,
        private val layerName: String
    ) : GermanyOverlayBase(nameResId, 0, 18, name, "xxx") {

        private val serviceUrl = "https://sgx.geodatenzentrum.de/wms_vg5000_1231"

        /**
         * Set after the base init, so all three vg5000 overlays end with the flag false.
         */
        init {
            fetchLayerConfigFromTC = false
        }

        final override fun createFallbackURLBuilder(): MapTileSource {
            val tsParams = TileSourceParams(
                CrsKind.V1_3_0,
                serviceUrl,
                3857,
                layerName,
                "image/png",
                ""
            )
            tsParams.loaded = true
            return WmsUrlTileSource(tsParams)
        }

        final override fun getMapLegend(context: Context): List<*> {
            return listOf(WmsLegendView(serviceUrl, layerName))
        }
    }

    class DEBundeslaanderOverlay : GermanyVG5000OverlayBase(
        R.string.layer_federal_states,
        "deBundeslaender",
        "vg5000_lan"
    )

    class DELandkreiseOverlay : GermanyVG5000OverlayBase(
        R.string.layer_counties,
        "deLandkreise",
        "vg5000_krs"
    )

    class DEGemeindenOverlay : GermanyVG5000OverlayBase(
        R.string.layer_municipalities,
        "deGemeinden",
        "vg5000_gem"
    )

    /**
     * Hard-codes the airport name resource, zoom 0 to 18 and both IDs. Every subclass therefore
     * draws the same airport layer and differs only in members it adds, such as uuid.
     */
    open class GermanyPoiOpenOverlayBase : GermanyOverlayBase(
        R.string.layer_airports, 0, 18,
        "deAirports", "de_ol_airports"
    ) {
        private val serviceUrl = "https://sgx.geodatenzentrum.de/wms_poi_open"

        private val layerName = "flughaefen"

        /**
         * Built once per instance from the same URL and layer as the tiles, so feature queries
         * target the layer being drawn. JSON is the requested response format.
         */
        private val featureInfoHandler = WmsFeatureInfoUrlBuilder(
            CrsKind.V1_3_0,
            serviceUrl,
            layerName,
            FeatureInfoFormat.JSON,
            CoordFormat2(24)
        )

        init {
            // Repeats the true already set by GermanyOverlayBase's init.
            fetchLayerConfigFromTC = true
        }

        final override fun createFallbackURLBuilder(): MapTileSource {
            val tsParams = TileSourceParams(
                CrsKind.V1_3_0,
                serviceUrl,
                3857,
                layerName,
                "image/png",
                ""
            )
            tsParams.loaded = true
            return WmsUrlTileSource(tsParams)
        }

        /**
         * Among the overlays in this file, only this base overrides the feature-info handler. It
         * returns the same instance on every call.
         */
        final override fun getFeatureInfoRequestHandler(): PositionFormatter? {
            return featureInfoHandler
        }

        final override fun getMapLegend(context: Context): List<*> {
            return listOf(WmsLegendView(serviceUrl, layerName))
        }
    }

    /**
     * Set at declaration, so no subclass needs to assign it and every subclass reports the same
     * Germany box.
     */
    val visibleBBox: BBox84 = GeoConstants.BBOX_GERMANY

    /**
     * Default for every subclass. Subclass init blocks run afterwards and may override it.
     */
    init {
        fetchLayerConfigFromTC = true
    }

    final override fun getDesc(context: Context): String {
        return context.getString(R.string.germany)
    }

    final override fun getVisibleBBox84(): BBox84 {
        return visibleBBox
    }
}
