/*
 * Ties each tiled layer to a TileCacheHelper, which resolves its base URL, offline state and
 * post-init work, with a fixed fallback URL used when the helper has none. initTileSource and
 * onLoadError rebuild tileSource from that URL, and getTileURLString delegates to it. Nested
 * classes define the concrete layers. Most differ only in constructor arguments, legend,
 * attribution or how the tile source is built. The API-key layers resolve their URL only through
 * the helper, and the Waze layer skips the helper and uses a fixed URL.
 */
package com.miberen.mapapp

import androidx.core.text.HtmlCompat
import com.miberen.germany.R
import com.miberen.mapapp.Logger
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import unnamed.FeatureInfo
import unnamed.LayerAnnotation
import unnamed.PositionFormatter
import unnamed.TiledMapLayerListener

/**
 * Base tile cache info whose tile server base URL is resolved by [TileCacheHelper].
 */
abstract class AtlTileCacheInfo(
    nameResId: Int,
    localCacheName: String,
    imgFileExt: String,
    maxLevel: Int,
    httpsRetrieve: Boolean,
    overlay: Boolean,
    private val atlId: String,
        private val fallbackUrl: String?,
) : TiledMapLayer("", nameResId, localCacheName, imgFileExt, maxLevel, 256,
    httpsRetrieve, overlay), BaseUrlListener {

    /**
     * Creates a non-overlay layer with fallbackUrl defaulting to null. Calls with a Boolean in
     * fifth place, such as the Bing layers, resolve here.
     */
    constructor(
        nameResId: Int,
        localCacheName: String,
        imgFileExt: String,
        maxLevel: Int,
        httpsRetrieve: Boolean,
        atlId: String,
        fallbackUrl: String? = null
    ) : this(nameResId, localCacheName, imgFileExt, maxLevel, httpsRetrieve, false, atlId, fallbackUrl)

    /**
     * Creates a non-overlay layer with httpsRetrieve forced to true. It is picked by calls whose
     * fifth argument is the atlId string.
     */
    constructor(
        nameResId: Int,
        localCacheName: String,
        imgFileExt: String,
        maxLevel: Int,
        atlId: String,
        fallbackUrl: String?
    ) : this(nameResId, localCacheName, imgFileExt, maxLevel, true, atlId, fallbackUrl)

    /**
     * This layer is passed in as the BaseUrlListener, and getBaseURL, getUrlParam, isOffline and
     * postInit all read from this one helper.
     */
    protected val cacheHelper: TileCacheHelper = TileCacheHelper(this, atlId, fallbackUrl)

    /**
     * Stays null until initTileSource or onLoadError builds it, and getTileURLString returns null
     * meanwhile.
     */
    var tileSource: TileUrlBuilder? = null

    private var offline: Boolean = true

    override var uuid: String? = null

    /**
     * Recreates the tile source if a base URL is available despite the load error.
     */
    override fun onLoadError(errMsg: String) {
        // It only rebuilds when the helper reports a non-blank URL. Otherwise the existing
        // tileSource is kept unchanged.
        val baseUrl = cacheHelper.getBaseURL()
        if (!baseUrl.isNullOrBlank()) {
            tileSource = createTileSource()
        }
    }

    override fun initTileSource() {
        tileSource = createTileSource()
    }

    protected open fun createTileSource(): TileUrlBuilder? {
        // The helper's URL wins, and the fallback is used only when the helper returns null. For
        // example, if the helper has nothing and fallbackUrl is SERVER_OPEN_SEA_MAP, an "osm"
        // builder is made on that server. If both are null, the error is logged and null is
        // returned.
        val baseUrl = cacheHelper.getBaseURL() ?: fallbackUrl
        return if (baseUrl != null) {
            TileUrlBuilderFactory.create("osm", baseUrl)
        } else {
            Logger.logError("AtlTileCacheInfo: baseURL is null !!!")
            null
        }
    }

    /**
     * @return The local name of the tile, or an empty string.
     */
    override fun getTileHash(px: Long, py: Long, zoom: Int): String {
        // A null local name becomes "", so callers always get a non-null hash.
        return getLocalName(px, py, zoom).orEmpty()
    }

    override fun getTileURLString(px: Long, py: Long, zoom: Int): String? {
        return tileSource?.buildUrl(px, py, zoom)
    }

    override fun isOffline(): Boolean {
        return cacheHelper.isOffline()
    }

    override fun setOffline(value: Boolean) {
        offline = value
    }

    /**
     * Both the result and the callback handling come from the helper.
     */
    override fun postInit(ctx: Context, callback: TiledMapLayerListener): Boolean {
        return cacheHelper.postInit(ctx, callback)
    }

    /**
     * OpenStreetMap Mapnik layer.
     */
    class AtlOSMMapnikTileCacheInfo : AtlTileCacheInfo(
        R.string.layer_osm_mapnik, "OsmMapnik", ".png", 18, true, false, "osm", null
    ) {

        /**
         * This URL is shared by the attribution link and the legend entry.
         */
        private val copyrightUrl = "https://openstreetmap.org/copyright"

        override fun getAttributionView(ctx: Context, container: ViewGroup?, inflater: LayoutInflater): View? {
            val view = inflater.inflate(R.layout.maplayer_w_link_info, container, false)
            view.findViewById<TextView>(R.id.txt_name).text = "\u00a9 OpenStreetMap"
            val info = view.findViewById<TextView>(R.id.txt_info_url)
            info.text = HtmlCompat.fromHtml("<a href=\"$copyrightUrl\">(Terms)</a>", HtmlCompat.FROM_HTML_MODE_LEGACY)
            info.isClickable = true
            // Without LinkMovementMethod, the HTML link span would render but not react to taps.
            info.movementMethod = LinkMovementMethod.getInstance()

            return view
        }

        override fun getMapLegend(ctx: Context) = listOf(
            MapLegendItem.TextLegend(ctx.getString(R.string.org_openstreetmap), copyrightUrl)
        )
    }

    /**
     * Overlay for OpenSeaMap tiles.
     */
    class AtlOpenSeaMapTiledOverlayCacheInfo : AtlTileCacheInfo(R.string.layer_osm_seamaps, "OpenSeaMap", ".png", 17, true, "oseam",
        SERVER_OPEN_SEA_MAP
    ) {

        /**
         * Goes through the non-overlay constructor but is marked as a tiled overlay here, with a
         * minimum zoom of 11.
         */
        init {
            minZoomLevel = 11
            isTiledOverlay = true
        }

        override fun getTileURLString(tx: Long, ty: Long, zoomLevel: Int): String? {
            val plainTileUrl = super.getTileURLString(tx, ty, zoomLevel) ?: return null
            // The extension is appended to whatever the builder returns, so a builder URL u
            // becomes u + ".png".
            return StringBuilder(plainTileUrl).append(imgFileExt).toString()
        }

        override fun getMapLegend(ctx: Context): List<MapLegendItem?> {
            return listOf(MapLegendItem.UrlLegend("http://map.openseamap.org/legend.php?page=harbour"))
        }

    }

    /**
     * The three Thunderforest layers share the API-key base. They differ only in name, cache dir,
     * id, fallback server and legend.
     */
    class OutdoorsTCInfo
        : ApiKeyTileCacheInfo(
                R.string.layer_thunderforest_outdoors,
                "TfOutdoors",
                18,
                "tfOutd",
                SERVER_TF_OUTDOORS
                ) {

        override fun getMapLegend(ctx: Context): List<MapLegendItem?> {
            return listOf(
                    MapLegendItem.TextLegend(ctx.getString(R.string.org_thunderforest))
            )
        }

    }

    class LandscapeTCInfo
        : ApiKeyTileCacheInfo(
                R.string.layer_thunderforest_landscape,
                "TFLandscape",
                18,
                "tfLS",
                SERVER_TF_LANDSCAPE
                ) {

        override fun getMapLegend(ctx: Context): List<MapLegendItem> {
            return listOf(MapLegendItem.TextLegend(ctx.getString(R.string.org_thunderforest_landscape)))
        }

    }

    class OCMTCInfo
        : ApiKeyTileCacheInfo(
                R.string.layer_thunderforest_ocm,
                "OpenCycle",
                18,
                "tfOcm",
                SERVER_OCM
                ) {

        override fun getMapLegend(ctx: Context): List<MapLegendItem> {
            return listOf(MapLegendItem.TextLegend(ctx.getString(R.string.org_thunderforest_cycle)))
        }
    }

    /**
     * The Waymarked Trails layers pass overlay true through the primary constructor. Like
     * OpenSeaMap, they append imgFileExt to each built URL.
     */
    class WaymarkedTrailsHikingTiledOverlay :
            AtlTileCacheInfo(R.string.layer_wmocm_hiking, "WaymarkedTrailsHiking",
                    ".png", 18, true, true, "wmkdt_h", SERVER_WAYMARTKED_TRAILS_HIKING) {

        override fun getMapLegend(ctx: Context): List<MapLegendItem?> {
            return listOf(MapLegendItem.TextLegend(ctx.getString(R.string.org_waymarkedtrails), "https://www.waymarkedtrails.org"))
        }

        override fun getTileURLString(tx: Long, ty: Long, zoomLevel: Int): String? {
            val url = super.getTileURLString(tx, ty, zoomLevel) ?: return null
            return StringBuilder(url).append(imgFileExt).toString()
        }

    }

    class WaymarkedTrailsCyclingTiledOverlay :
            AtlTileCacheInfo(R.string.layer_wmocm_cycling, "WaymarkedTrailsBike",
                    ".png", 18, true, true, "wmkdt_b", SERVER_WAYMARTKED_TRAILS_CYLING) {

        override fun getMapLegend(ctx: Context): List<MapLegendItem?> {
            return listOf(MapLegendItem.TextLegend(ctx.getString(R.string.org_waymarkedtrails_cycling), "https://www.waymarkedtrails.org"))
        }

        override fun getTileURLString(tx: Long, ty: Long, zoomLevel: Int): String? {
            val url = super.getTileURLString(tx, ty, zoomLevel) ?: return null
            return StringBuilder(url).append(imgFileExt).toString()
        }

        /**
         * Created once per layer from the label value available at construction, and returned for
         * every feature info request.
         */
        private val featureInfoRequestHandler = FeatureInfo.TrailRequestHandler(label, "bikingtrail")

        override fun getFeatureInfoRequestHandler(): PositionFormatter = featureInfoRequestHandler
    }

    /**
     * It has no fallback URL, so tiles are produced only once the helper supplies a base URL. It
     * allows levels up to 15.
     */
    class AtlHillshadingOverlay :
            AtlTileCacheInfo(
                    R.string.download_cache_hillshading_top,
                    "HillshadingV3",
                    ".png", 15, true, true, "atlhll", null
            )

    class AtlContourLinesOverlay :
            AtlTileCacheInfo(
                    R.string.layer_ol_contour_lines,
                    "olConourLines",
                    ".png", 14, true, true, "atlOlCl", null
            ) {
        init {
            minZoomLevel = 9
        }
    }

    /**
     * Uses the constructor that sets httpsRetrieve to true. Its tile source is an XYZ builder with
     * ".png" instead of the factory's "osm" builder.
     */
    class OpenTopoMapsTileCacheInfo: AtlTileCacheInfo(
            R.string.layer_osm_opentopo,
            "OpenTopoMap", ".png", 17, "otm",
            SERVER_OPEN_TOPO_MAP) {

        /**
         * This uses the base URL from the helper, or SERVER_OPEN_TOPO_MAP when the helper has
         * none.
         */
        override fun createTileSource(): TileUrlBuilder? {
            return TileUrlBuilders.XYZBuilder(cacheHelper.getBaseURL() ?: SERVER_OPEN_TOPO_MAP, ".png")
        }

        override fun getLayerAnnotation(ctx: Context): LayerAnnotation {
            return LayerAnnotation(R.string.org_opentopo)
        }

        override fun getMapLegend(ctx: Context): List<MapLegendItem> {
            return listOf(MapLegendItem.AnnotationLegend(getLayerAnnotation(ctx), "https://opentopomap.org/about#verwendung"))
        }
    }

    /**
     * Waze roads layer.
     */
    class WazeRoadsMapLayer : TiledMapLayer("https://worldtiles1.waze.com/tiles", R.string.layer_we_roads,
        "waze_rods", ".png", 20) {

        init {
            isCacheable = false
        }

        /**
         * Built during construction from the URL passed to TiledMapLayer, so it never depends on
         * initTileSource.
         */
        private val tileSource = TileUrlBuilders.XYZBuilder(baseURL!!, ".png")

        override fun getAttributionView(
            ctx: Context,
            container: ViewGroup?,
            inflater: LayoutInflater
        ): View? {
            return inflater.inflate(R.layout.maplegend_waze_i, container, false)
        }

        override fun getTileURLString(tx: Long, ty: Long, zoomLevel: Int): String? {
            return tileSource.buildUrl(tx, ty, zoomLevel)
        }
    }

    /**
     * OpenStreetMap base layer in the OpenMapTiles style; the base URL comes from the helper only.
     */
    class AtloMapsOSMOMTMapLayer : AtlTileCacheInfo(
        -1, "AtloOsmOmt", ".png", 18, true, false, "atloOmt", null
    ) {
        /**
         * The label and uuid are set directly here rather than taken from a string resource.
         */
        init {
            label = "OpenStreetMap (OpenMapTiles)"
            uuid = "3c42f096-967a-4133-80f6-1f4866617f9a"
        }

        override fun getMapLegend(ctx: Context) = listOf(
            MapLegendItem.TextLegend(ctx.getString(R.string.org_openstreetmap), "https://openstreetmap.org/copyright")
        )
    }

    /**
     * CyclOSM cycling map, with the CyclOSM server as fallback URL.
     */
    class CyclosmTiledMapLayer : AtlTileCacheInfo(
        -1, "CyclOSM", ".png", 18, true, false, "cyclosm", SERVER_CYCLOSM
    ) {
        init {
            label = "CyclOSM"
            uuid = "1e9f626a-856a-43c5-b63c-bcbd0479a0f1"
        }

        /**
         * Same approach as the OpenTopoMap layer: the helper URL is used when present, otherwise
         * the CyclOSM server, always with ".png".
         */
        override fun createTileSource(): TileUrlBuilder? {
            return TileUrlBuilders.XYZBuilder(cacheHelper.getBaseURL() ?: SERVER_CYCLOSM, ".png")
        }

        override fun getMapLegend(ctx: Context) = listOf(
            MapLegendItem.TextLegend(ctx.getString(R.string.org_openstreetmap), "https://www.cyclosm.org")
        )
    }

    /**
     * Version 4 of the contour lines overlay; like [AtlContourLinesOverlay] it has no fallback URL
     * and is requested from zoom 9.
     */
    class AtlContoursLinesV4Overlay :
            AtlTileCacheInfo(
                    R.string.layer_ol_contour_lines,
                    "olContourLinesV4",
                    ".png", 16, true, true, "atlOlClV4", null
            ) {
        /**
         * Differs from the older contour layer in its cache dir, id, fixed uuid and a maximum
         * level of 16.
         */
        init {
            minZoomLevel = 9
            uuid = "5edaecf6-367a-4a76-87df-c743487a4d99"
        }
    }

    /**
     * These servers are used only as fallback URLs when the helper has no base URL.
     */
    companion object {
        private const val SERVER_CYCLOSM = "https://a.tile-cyclosm.openstreetmap.fr/cyclosm/"
        private const val SERVER_OPEN_TOPO_MAP = "https://tile.opentopomap.org/"
        private const val SERVER_TF_OUTDOORS = "https://tile.thunderforest.com/outdoors"
        private const val SERVER_TF_LANDSCAPE = "https://tile.thunderforest.com/landscape/"
        private const val SERVER_OCM = "https://tile.thunderforest.com/cycle"
        private const val SERVER_WAYMARTKED_TRAILS_HIKING = "https://tile.waymarkedtrails.org/hiking/"
        private const val SERVER_WAYMARTKED_TRAILS_CYLING = "https://tile.waymarkedtrails.org/cycling/"
        private const val SERVER_OPEN_SEA_MAP = "https://tiles.openseamap.org/seamark/"

    }

    /**
     * Fixes the extension to ".png", httpsRetrieve to true and overlay to false.
     */
    abstract class ApiKeyTileCacheInfo protected constructor(
        nameResId: Int, localCacheName: String,
        maxLevel: Int, atlId: String, fallbackUrl: String
    ) : AtlTileCacheInfo(nameResId, localCacheName, ".png", maxLevel, true, false, atlId,
        fallbackUrl) {

        /**
         * The key is decoded again on every access. On a DecodeException the error is logged and
         * an empty key is used.
         */
        private val apiKey: String
            get() = try {
                StringDecoder.decode("WB8HEVAIBgYCExZURQtQEwtZTl0NEl4IQgkPRw1YTlhZQltaR1cPQQwNFwo=", "void")!!
            } catch (e: StringDecoder.DecodeException) {
                Logger.logException(e)
                ""
            }

        override fun createTileSource(): TileUrlBuilder? {
            // Unlike the base class, this builds only from the helper's URL. When that URL is null
            // it logs and returns null, even though a fallback URL was passed to the constructor.
            return if (cacheHelper.getBaseURL() != null) {
                TileUrlBuilders.XYZBuilder(cacheHelper.getBaseURL()!!, apiKey)
            } else {
                Logger.logError("AtlTileCacheInfo: baseURL is null !!!")
                null
            }
        }

    }

}
