package com.miberen.mapapp

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.io.File
import unnamed.BasicAuthorization
import unnamed.DefaultLayerParams
import unnamed.DisplayErrorLevel
import unnamed.TiledMapLayerListener
import unnamed.FileCheckCallback
import unnamed.ImageLoadTask
import unnamed.LayerAnnotation
import unnamed.ErrorCollector
import unnamed.LayerState
import unnamed.LayerStateInfo
import unnamed.LayerType
import unnamed.LegendItem
import unnamed.LoadTileRunnable
import unnamed.PositionFormatter
import unnamed.Projection
import unnamed.RetryStrategy
import unnamed.StorageType
import unnamed.TileProviderType
import unnamed.TileRequest

/**
 * Base class for tiled map layers.
 */
open class TiledMapLayer {

    var stateInfo: LayerStateInfo?
        get() {
            return null
        }
        set(value) {}

    open var state: LayerState = LayerState.Ok

    var localCacheSourceTypes: List<StorageType> = mutableListOf(StorageType.FileSystem)

    var localCacheDestinationType: StorageType = StorageType.FileSystem

    var mapTileProviderType: TileProviderType = TileProviderType.MapTileProviderProbed

    var retryStrategy: RetryStrategy = RetryStrategy.Endless

    var displayErrorLevel: DisplayErrorLevel = DisplayErrorLevel.None

    var id: Long = -1

    var tileSize: Int = 256

    var type: LayerType = LayerType.BaseLayer

    var opacity: Float = 100f

    var label: String = ""

    var labelResId: Int = -1
        private set

    var description: String? = null

    open var baseURL: String? = null

    private var offline: Boolean = false

    open fun isOffline(): Boolean = offline

    open fun setOffline(offline: Boolean) {
        this.offline = offline
    }

    open var isReady: Boolean = true

    /** UUID of the layer. */
    open val uuid: String?
        get() = storedUuid

    /** The uuid of the layer's row, set when the layer database creates the layer. */
    var storedUuid: String? = null

    var clearBackground: Boolean = false

    /** Approx. file size of a map tile. */
    open val averageTileSize: Int = 1024 * 8

    open var basicAuthorization: BasicAuthorization? = null

    var localCacheName: String? = null

    open var imgFileExt: String? = null

    /** Indicates if this layer is a valid overlay. */
    var isTiledOverlay: Boolean = false

    var isRendered: Boolean = false

    /** Fully qualified class name of a supplemental [TiledMapLayer]. */
    var supplementalTiledOverlayClassName: String? = null

    var supplementalTiledOverlay: TiledMapLayer? = null

    var mapTileProjection: Projection? = null

    /** Indicates if the tiles of this [TiledMapLayer] are cacheable. */
    var isCacheable: Boolean = false

    open var minZoomLevel: Int = 0

    open var maxZoomLevel: Int = 0

    /** The local path shared by the out-of-bounds tiles (as their hash is shared): e.g. "tilecache/osm/oob.png". */
    var oobPath: String? = null
        get() = field ?: "tilecache/${localCacheName}oob$imgFileExt"

    /**
     * If this is `true` the implementation is expected to be thread safe. Default is false!
     */
    var isThreadSafeRenderer: Boolean = false

    var oobTileAssetName = "tile_oob_256.png"

    /** HTTPS SSL certificates check. Under normal conditions this should be set to `false`. */
    var httpsRetrieveSSLTrustAll: Boolean = false

    /**
     * The holder for the _MapBox_ specific schema.
     */
    var mbTilesDB: SQLiteDatabase? = null

    /**
     * Correction applied to the zoom level.
     */
    var zoomLevelCorrection: Int = 0

    var needsInitialization: Boolean = false

    constructor(labelResId: Int, cacheName: String, fileExt: String, maxZoomLevel: Int, isCacheable: Boolean, isTiledOverlay: Boolean) {
        this.baseURL = ""
        this.labelResId = labelResId
        // A trailing '/' is appended here so getTileHash and getLocalName can concatenate
        // directly. For cacheName "osm", z=5, x=3, y=7 and fileExt ".png", the local name becomes
        // "tilecache/osm/5/3/7.png".
        this.localCacheName = cacheName + '/'
        this.maxZoomLevel = maxZoomLevel
        this.imgFileExt = fileExt
        // The tile size is always 256 here, regardless of the other arguments. Only init() can set
        // a different size.
        this.tileSize = 256
        this.isCacheable = isCacheable
        this.isTiledOverlay = isTiledOverlay
    }

    constructor(baseURL: String, labelResId: Int, cacheName: String, fileExt: String, maxZoomLevel: Int, tileSize: Int = 256, isCacheable: Boolean = true, isTiledOverlay: Boolean = false) : this(labelResId, cacheName, fileExt, maxZoomLevel, isCacheable, isTiledOverlay) {
        this.baseURL = baseURL
        this.tileSize = tileSize
    }

    val isInitialized: Boolean
        get() = !needsInitialization

    /** Layers that are not cacheable use the app internal cache directory. */
    open val useAppInternalCacheDir: Boolean
        get() = !isCacheable

    /**
     * Initialize the map layer.
     *
     * @param context the context.
     * @param params  the options for the layer.
     */
    open fun init(context: Context, params: DefaultLayerParams, options: ErrorCollector?) {
        baseURL = params.baseUrl
        label = params.label
        // The trailing '/' is added only when a cache name is given. A null cache name stays null.
        localCacheName = params.localCacheName?.let { "$it/" }
        minZoomLevel = params.minZoomLevel
        maxZoomLevel = params.maxZoomLevel
        imgFileExt = params.imgFileExt
        tileSize = params.tileSize
        isCacheable = params.isCacheable
        isTiledOverlay = params.isTiledOverlay

        // This must run last so isInitialized turns true only after all parameters are copied.
        needsInitialization = false
    }

    /**
     * Check if the cached tile is expired.
     *
     * @param ctx the context.
     * @param f the file containing the tile data.
     */
    open fun isExpired(ctx: Context, f: File): Boolean {
        // By default cached tiles never expire, so a file once cached is reused indefinitely
        // unless a subclass overrides this.
        return false
    }

    /**
     * Hook that runs after initialization.
     */
    open fun postInit(context: Context, extErrHandler: TiledMapLayerListener): Boolean {
        // The default reports false, and extErrHandler is not invoked.
        return false
    }

    /**
     * Return the name of the layer, as it is defined in the `strings.xml` or [.getLabel] as fallback.
     *
     * @param ctx the context.
     * @return the name.
     */
    open fun getName(ctx: Context): String {
        // -1 means no string resource. labelResId has a private setter and is set only by the
        // parameterized constructor, so layers built through init() always fall back to label.
        return if (labelResId != -1) ctx.getString(labelResId) else label
    }

    /**
     * Return the description of the layer.
     * @param ctx the context.
     */
    open fun getDesc(ctx: Context): String? {
        return description
    }

    /**
     * Layers might report their attribution information (i.e. mandatory copyright information) in a provided [View].
     *
     * @param ctx the [Context].
     * @param parent the parent [ViewGroup]
     * @param inflater the layout inflater.
     *
     * @return the [View] or `null`.
     */
    open fun getAttributionView(ctx: Context, parent: ViewGroup?, inflater: LayoutInflater): View? {
        return null
    }

    open fun getLayerAnnotation(context: Context): LayerAnnotation? {
        return null
    }

    /**
     * Return the offset in pixels of the tiles in <code>x</code>. In most cases this is <code>0</code>.
     *
     * @param zoomLevel the zoom level.
     */
    open fun getPixelOffsetX(zoomLevel: Int): Int {
        return 0
    }

    /**
     * Return the offset in pixels of the tiles in <code>y</code>. In most cases this is <code>0</code>.
     *
     * @param zoomLevel the zoom level.
     */
    open fun getPixelOffsetY(zoomLevel: Int): Int {
        return 0
    }

    open fun getTileURLString(x: Long, y: Long, z: Int): String? {
        // No separator is inserted after baseURL, so it must end with its own separator. For
        // baseURL "base/" and z=5, x=3, y=7 the result is "base/5/3/7". Unlike getLocalName, no
        // file extension is appended.
        return baseURL + z + "/" + x + "/" + y
    }

    /**
     * Create a hash string for caching of tiles in memory..
     *
     * @param x the tile's x index.
     * @param y the tile's y index.
     * @param z the current zoom level.
     * @return the hash.
     */
    open fun getTileHash(x: Long, y: Long, z: Int): String? {
        // The in-memory key omits the "tilecache/" prefix and the file extension, so it never
        // equals the local path. For cache name "osm/" it is "osm/5/3/7".
        return localCacheName + z + "/" + x + "/" + y
    }

    /**
     * Create the local name or path of the tile.
     *
     * @param x the tile's x index.
     * @param y the tile's y index.
     * @param z the current zoom level.
     * @return the local path.
     */
    open fun getLocalName(x: Long, y: Long, z: Int): String {
        val path = StringBuilder("tilecache/").append(localCacheName).append(z).append('/').append(x)
                .append('/').append(y).append(imgFileExt).toString()
        return path
    }

    open fun createLoadMapTileFromFileSystemRunnable(r: TileRequest): LoadTileRunnable {
        return ImageLoadTask(r)
    }

    /**
     * Constructor
     */
    constructor() {
        // Only this constructor requires init(). The parameterized constructor leaves
        // needsInitialization false, so such layers count as initialized immediately.
        needsInitialization = true
    }

    /**
     * Return the handler for feature info requests.
     *
     * @return the handler or `null` if none available.
     */
    open fun getFeatureInfoRequestHandler(): PositionFormatter? {
        return null
    }

    /**
     * Disposal lifecycle point.
     */
    open fun dispose() {}

    open fun getMapRenderer(ctx: Context): FileCheckCallback? {
        return null
    }

    /**
     * @return the [Projection.getEpsgCode] value, or 3857 if no projection is set.
     */
    fun getMapProjectionEPSG(): Int {
        // With no projection set, tiles are assumed to use EPSG:3857.
        return mapTileProjection?.epsgCode ?: 3857
    }

    override fun toString(): String {
        return label
    }

    /**
     * @return A list of legend entries, by default a [LegendItem] built from the layer annotation, or `null`.
     */
    open fun getMapLegend(context: Context): List<*>? {
        return getLayerAnnotation(context)?.let {
            // This return exits getMapLegend directly from inside let. When there is no
            // annotation, let is skipped and the result is null.
            return mutableListOf(LegendItem(it, null))
        }
    }

    companion object {
        /** Raw JPEG images. */
        const val IMGEXT_JPEG = ".jpeg"
        /** Raw PNG images. */
        const val IMGEXT_PNG = ".png"
        /** Raw WEBP images. */
        const val IMGEXT_WEBP = ".webp"
        /** JPEG images with the `.atlj` extension. */
        const val IMGEXT_ATLO_JPG = ".atlj"
        /** PNG images with the `.atlp` extension. */
        const val IMGEXT_ATLO_PNG = ".atlp"
        /** JPG images. */
        const val IMGEXT_JPG = ".jpg"
    }
}
