/*
 * Groups the nationwide map layers for Germany. The open base forwards metadata to LayerBase,
 * fixes the Germany bounding box and description, and offers helpers that build legends and
 * attribution views. Each nested subclass supplies its own names, extension, zoom range and
 * annotation, and most override the fallback tile source, attribution view or legend. Fallback
 * sources are either a fixed WMS source or a WMTS source built from capabilities parsed from a
 * URL; the latter yield null when parsing fails. Attribution views render HTML strings into two
 * TextViews and make the terms links clickable.
 */
package com.miberen.mapapp.layers

import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import unnamed.ActionCallbackHandler
import unnamed.CorineLegendBinder
import unnamed.FragmentProvider
import unnamed.LegendWmsCapsItem
import unnamed.GeoConstants
import unnamed.MapTileSource
import unnamed.TileSourceParams
import unnamed.CrsKind
import unnamed.WmsLegendView
import unnamed.WmsUrlTileSource
import unnamed.WmtsTileSourceParams
import unnamed.WmtsUrlTileSource

/**
 * Only maxZoom reaches the LayerBase constructor; minZoom is kept separate and applied in init.
 */
open class GermanyMapLayerBase(
    @StringRes stringRes: Int,
    name: String,
    extension: String,
    minZoom: Int,
    maxZoom: Int,
    key: String,
    uuid: String,
    @StringRes annoRes: Int,
    usageRestrictionUrl: String?
) : LayerBase(
    stringRes,
    name,
    extension,
    maxZoom,
    key,
    uuid,
    annoRes,
    usageRestrictionUrl
) {

    init {
        // Runs after the LayerBase constructor, so this value is what the layer ends up with for
        // its lower zoom bound.
        minZoomLevel = minZoom
    }

    override fun getDesc(context: Context): String {
        return context.getString(R.string.germany)
    }

    override fun getVisibleBBox84(): BBox84 = GeoConstants.BBOX_GERMANY

    /**
     * Helper function to be used by descendants that are layers with a WMS source.
     */
    protected fun createWmsLegend(context: Context, serviceUrl: String, layerName: String): ArrayList<FragmentProvider> {
        // The WMS legend view comes first, followed by any items from the inherited legend. A null
        // inherited legend yields a one-item list.
        val list = ArrayList<FragmentProvider>()
        list.add(WmsLegendView(serviceUrl, layerName))
        // super here resolves to LayerBase, so a subclass whose getMapLegend override calls this
        // helper does not recurse into itself.
        val mapLegend = super.getMapLegend(context)
        mapLegend?.let {
            list.addAll(mapLegend)
        }

        return list
    }

    /**
     * Helper function to be used by descendants that are layers with a WMTS source.
     */
    protected fun createWmtsLegend(context: Context, serviceUrl: String, layerName: String): ArrayList<FragmentProvider> {
        // Same ordering as createWmsLegend, except that the leading item is a LegendWmsCapsItem
        // built from the service URL and layer name.
        val list = ArrayList<FragmentProvider>()
        list.add(LegendWmsCapsItem(serviceUrl, layerName))
        val mapLegend = super.getMapLegend(context)
        mapLegend?.let {
            list.addAll(mapLegend)
        }

        return list
    }

    companion object {

        /**
         * HTML with two anchors; inflateAttribution uses it whenever no terms string is passed.
         */
        const val DEFAULT_GERMANY_TERMS_LINK =
            "<a href=\"https://www.bkg.bund.de\">BKG 2024</a> <a href=\"https://creativecommons.org/licenses/by/4.0/\">CC BY 4.0</a>"

        /**
         * Inflate an attribution string plus a terms-string with a link.
         *
         * @param context the context.
         * @param parent the host layout.
         * @param inflater the layout inflater.
         * @param attribution HTML-string with the attribution info.
         * @param terms HTML-string with the terms.
         * @param condensed `true` if the condensed view (if available) should be inflated, `false` if the default view should be used.
         */
        fun inflateAttribution(
            context: Context,
            parent: ViewGroup?,
            inflater: LayoutInflater,
            attribution: String = "© GeoBasis-DE /",
            terms: String = DEFAULT_GERMANY_TERMS_LINK,
            condensed: Boolean = false
        ): View {
            // The vertical layout is used only when condensed is true and the landscape boolean
            // resource is false. For example, condensed = true on a device where R.bool.landscape
            // is true still inflates map_attribution.
            val ll = if (condensed && !context.resources.getBoolean(R.bool.landscape)) inflater.inflate(R.layout.map_attribution_vertical, parent, false)
                    else inflater.inflate(R.layout.map_attribution, parent, false)

            ll.findViewById<TextView>(R.id.tv_attribution).apply {
                // Both strings go through Html.fromHtml in compact mode, so callers pass HTML;
                // characters such as '<' or '&' in plain text would be read as markup.
                text = Html.fromHtml(attribution, Html.FROM_HTML_MODE_COMPACT)
            }


            ll.findViewById<TextView>(R.id.tv_terms).apply {
                text = Html.fromHtml(terms, Html.FROM_HTML_MODE_COMPACT)
                isClickable = true
                // LinkMovementMethod makes the anchors in the terms respond to taps; without it
                // the links would render but not open.
                movementMethod = LinkMovementMethod.getInstance()
            }

            return ll
        }
    }

    /**
     * Overrides neither the fallback source nor the legend, only the attribution.
     */
    class GermanyDopMapLayer : GermanyMapLayerBase(
        R.string.layer_dop20,
        "deDop20",
        ".jpeg",
        0,
        20,
        "deDeDop20",
        "6abfdd96-e97d-4278-8d1e-10ce50db85de", R.string.anno_de_dop20, null
    ) {
        override fun getAttributionView(context: Context, parent: ViewGroup?, inflater: LayoutInflater): View {
            // Keeps the default terms link and replaces only the attribution text.
            return inflateAttribution(
                context, parent, inflater, "© Landesvermessungsverwaltungen der Bundesländer"
            )
        }
    }

    class GermanyDGM5MapLayer : GermanyMapLayerBase(
        R.string.layer_de_basemap_hillshade,
        "DeDGM5",
        ".jpg",
        6,
        15,
        "deDeBkgCombshade",
        "67a3919c-e592-413e-8004-28cbcabe747c", R.string.anno_de_dgm5, null
    ) {

        /**
         * Capabilities URL, tile matrix set and layer name together select one layer of the WMTS
         * service; the URL and layer name also feed the legend.
         */
        private val capabilitiesUrl = "https://sgx.geodatenzentrum.de/wmts_basemapde_schummerung/1.0.0/WMTSCapabilities.xml"
        private val tileMatrixSet = "DE_EPSG_3857_ADV"
        private val layerName = "de_basemapde_web_raster_combshade"

        override fun createFallbackURLBuilder(): MapTileSource? {
            try {
                // If parseFromUrl returns null, the method exits with no fallback. Any exception
                // while parsing or building the source is caught and also ends in null, so a
                // failed capabilities load leaves the layer without a fallback instead of
                // propagating.
                val capabilities = ActionCallbackHandler(9).parseFromUrl(capabilitiesUrl) ?: return null

                val cfg = WmtsTileSourceParams(capabilities, tileMatrixSet, layerName)

                return WmtsUrlTileSource(cfg)
            } catch (e: Exception) {
                // capabilities could not be loaded, no fallback source
            }

            return null
        }

        override fun getAttributionView(context: Context, parent: ViewGroup?, inflater: LayoutInflater): View {
            // Uses the default attribution text and default terms link.
            return inflateAttribution(
                context, parent, inflater
            )
        }

        /**
         * The WMTS legend item comes first, then any inherited legend items.
         */
        override fun getMapLegend(ctx: Context): List<FragmentProvider>? = createWmtsLegend(ctx, capabilitiesUrl, layerName)

        override fun getTileURLString(tx: Long, ty: Long, zoomLvl: Int): String? {
            return super.getTileURLString(tx, ty, zoomLvl)
        }
    }

    /**
     * Declares metadata only; fallback source, attribution and legend all come from
     * GermanyMapLayerBase and LayerBase.
     */
    class GermanyDTKMapLayer : GermanyMapLayerBase(
        R.string.layer_dtk_all,
        "deDtkAll",
        ".jpeg",
        4,
        18,
        "deDeDtk",
        "5ff8d8ad-b56c-40e0-8fc4-79bcca46bebf", R.string.anno_dtk_all, null
    )

    class GermanySatMapLayer : GermanyMapLayerBase(
        R.string.layer_de_sat,
        "DeSat",
        ".jpg",
        0,
        15,
        "deDeSat",
        "d28e483b-b345-49b5-8a83-d8ad8aab9540", R.string.anno_de_sat, "http://www.geodatenzentrum.de"
    ) {

        private val wmsUrl = "https://sg.geodatenzentrum.de/wms_sentinel2_de"
        private val layerName = "rgb"

        /**
         * A fixed WMS source, so no capabilities have to be fetched to build it, unlike the WMTS
         * layers in this file.
         */
        override fun createFallbackURLBuilder(): MapTileSource {
            return WmsUrlTileSource(TileSourceParams(CrsKind.V1_3_0, wmsUrl, 3857, layerName, "image/jpeg", ""))
        }

        override fun getAttributionView(context: Context, parent: ViewGroup?, inflater: LayoutInflater): View {

            // Passes condensed = true, so devices where the landscape resource is false get the
            // vertical attribution layout.
            return inflateAttribution(
                context,
                parent,
                inflater,
                "© Europäische Union, enthält Copernicus Sentinel-2 Daten 2024.",
                "<a href=\"https://gdz.bkg.bund.de/index.php/default/wms-deutschlandmosaik-aus-sentinel-2-daten-wms-sentinel2-de.html\">Verarbeitet durch das BKG</a>",
                true
            )
        }

        override fun getMapLegend(ctx: Context): List<FragmentProvider>? {
            // The WMS legend view comes first, then any inherited legend items.
            return createWmsLegend(ctx, wmsUrl, layerName)
        }
    }

    class GermanyCorineLandCover : GermanyMapLayerBase(
        R.string.layer_de_corine,
        "DeCorine",
        ".png",
        3,
        15,
        "deDeCorine",
        "5e50365e-236f-4c88-961f-5f71939036a9", R.string.anno_de_corine, "https://sgx.geodatenzentrum.de"
    ) {
        private val wmsUrl = "https://sgx.geodatenzentrum.de/wms_clc5_2018"
        private val layerName = "clc5"

        override fun createFallbackURLBuilder(): MapTileSource {
            // Requests PNG, matching the .png extension given to the constructor.
            return WmsUrlTileSource(TileSourceParams(CrsKind.V1_3_0, wmsUrl, 3857, layerName, "image/png", ""))
        }

        override fun getAttributionView(context: Context, parent: ViewGroup?, inflater: LayoutInflater): View {

            return inflateAttribution(
                context,
                parent, inflater,
                "© GeoBasis-DE / ",
                "<a href=\"https://gdz.bkg.bund.de/index.php/default/corine-land-cover-5-ha-stand-2018-clc5-2018.html\">BKG (2024)</a>"
            )
        }

        override fun getMapLegend(ctx: Context): List<FragmentProvider>? {
            // Builds the list directly, so, unlike the helper-based legends, no inherited legend
            // items are appended. The Corine binder precedes the WMS legend view.
            return listOf(
                CorineLegendBinder(), WmsLegendView(wmsUrl, layerName)
            )
        }
    }

    class BKGBaseMapLayer : GermanyMapLayerBase(
        R.string.layer_de_bkg_basemap,
        "DeBKGBasemap",
        ".png",
        6,
        18,
        "deDeBkg",
        "b1f62674-3e99-4773-aeeb-a01ac95c8d8e", R.string.anno_de_bkg_basemap, "http://basemap.de"
    ) {

        private val capabilitiesUrl = "https://sgx.geodatenzentrum.de/wmts_basemapde/1.0.0/WMTSCapabilities.xml"
        private val tileMatrixSet = "GLOBAL_WEBMERCATOR"
        private val layerName = "de_basemapde_web_raster_farbe"

        override fun createFallbackURLBuilder(): MapTileSource? {
            try {
                // Same capabilities-parsing pattern as the hillshade layer, here with the
                // GLOBAL_WEBMERCATOR matrix set.
                val capabilities = ActionCallbackHandler(9).parseFromUrl(capabilitiesUrl) ?: return null

                val cfg = WmtsTileSourceParams(capabilities, tileMatrixSet, layerName)

                return WmtsUrlTileSource(cfg)
            } catch (e: Exception) {
                // capabilities could not be loaded, no fallback source
            }

            return null
        }

        override fun getAttributionView(ctx: Context, ll: ViewGroup?, li: LayoutInflater): View {
            return inflateAttribution(
                ctx, ll, li
            )
        }

        /**
         * The ArrayList returned by createWmtsLegend satisfies the MutableList return type.
         */
        override fun getMapLegend(ctx: Context): MutableList<FragmentProvider>? = createWmtsLegend(ctx, capabilitiesUrl, layerName)
    }

    /**
     * Metadata only, like the DTK layer; every other behaviour is inherited.
     */
    class GermanyLidarHillShadeBasemapLayer : GermanyMapLayerBase(
        R.string.layer_de_bm_lidar_hillshade,
        "deBMLidarHS",
        ".jpeg",
        6,
        18,
        "deDeBmHs",
        "eacdf164-e7bd-4f9d-aa28-3904c0c1d4c7", R.string.anno_de_lidar_hs_basemap, null
    )

    class GermanyTopplusMapLayer : GermanyMapLayerBase(
        R.string.layer_de_topplus,
        "DETopplus",
        ".png",
        1,
        18,
        "deDeTpPl",
        "b214bfcf-0041-4b3d-a891-aed3ddb62faf",
        R.string.anno_de_topplus,
        "https://sgx.geodatenzentrum.de/web_public/Datenquellen_TopPlus_Open.pdf"
    ) {

        private val capabilitiesUrl = "https://sgx.geodatenzentrum.de/wmts_topplus_open/1.0.0/WMTSCapabilities.xml"
        private val layerName = "web"

        /**
         * The only layer in this file that widens the visible area to the whole world instead of
         * the Germany bounding box.
         */
        override fun getVisibleBBox84(): BBox84 = BBox84.WORLD

        override fun createFallbackURLBuilder(): MapTileSource? {
            try {
                val capabilities = ActionCallbackHandler(9).parseFromUrl(capabilitiesUrl) ?: return null

                // Here the matrix set name is written inline rather than held in a field.
                val cfg = WmtsTileSourceParams(capabilities, "WEBMERCATOR", layerName)

                return WmtsUrlTileSource(cfg)
            } catch (e: Exception) {
                // capabilities could not be loaded, no fallback source
            }

            return null
        }

        override fun getAttributionView(context: Context, parent: ViewGroup?, inflater: LayoutInflater): View {
            // Passes condensed = true, so devices where the landscape resource is false get the
            // vertical layout.
            return inflateAttribution(
                context,
                parent,
                inflater,
                "©Bundesamt für Kartographie und Geodäsie (2024). ",
                "<a href=\"https://gdz.bkg.bund.de/index.php/default/digitale-geodaten/topplusopen-produkte/topplusopen-webkarten-topplusopen-webkarten.html\">Datenquellen</a>",
                true
            )
        }

        override fun getMapLegend(ctx: Context): List<FragmentProvider>? = createWmtsLegend(ctx, capabilitiesUrl, layerName)

    }

    class GermanyHillshadeV4MapLayer : GermanyMapLayerBase(
        R.string.layer_dgm1,
        "deAtlHSv4",
        ".jpg",
        0,
        17,
        "atlHSv4",
        "7ee426c8-f9d0-42d4-8bf6-60bdc0564bb0", R.string.anno_atlomaps_hs_v4, null
    ) {

        override fun getAttributionView(context: Context, parent: ViewGroup?, inflater: LayoutInflater): View {

            // Bypasses inflateAttribution: it always inflates the standard layout, whatever the
            // landscape setting, and sets the attribution as plain text while only the terms go
            // through Html.fromHtml.
            return inflater.inflate(R.layout.map_attribution, parent, false).apply {
                findViewById<TextView>(R.id.tv_attribution).apply {
                    text = "© OpenStreetMap"
                }

                findViewById<TextView>(R.id.tv_terms).apply {
                    text = Html.fromHtml("<a href=\"https://openstreetmap.org/copyright\">(Terms)</a>", Html.FROM_HTML_MODE_COMPACT)
                    isClickable = true
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }
    }

    class BundesWasserStrassenMapLayer : GermanyMapLayerBase(
        R.string.layer_bundeswasserstrassen,
        "bundeswasserstrassen",
        ".png",
        4,
        18,
        "deDeIENC",
        "91419ca7-af00-46f8-9d06-98ce396c247c", R.string.anno_bundeswasserstrassen, null
    ) {
        /**
         * No attribution override here, so the inherited attribution view applies.
         */
        private val capabilitiesUrl = "https://via.bund.de/wsv/ienc/wmts/1.0.0/WMTSCapabilities.xml"
        private val layerName = "WmsIENC"

        override fun createFallbackURLBuilder(): MapTileSource? {
            try {
                val capabilities = ActionCallbackHandler(9).parseFromUrl(capabilitiesUrl) ?: return null

                // Selects the osm_grid matrix set; a missing set or failed parse ends in null
                // through the catch below.
                val cfg = WmtsTileSourceParams(capabilities, "osm_grid", layerName)

                return WmtsUrlTileSource(cfg)
            } catch (e: Exception) {
                // capabilities could not be loaded, no fallback source
            }

            return null
        }

        /**
         * The WMTS legend item comes first, then any inherited legend items.
         */
        override fun getMapLegend(ctx: Context): MutableList<FragmentProvider>? = createWmtsLegend(ctx, capabilitiesUrl, layerName)
    }
}
