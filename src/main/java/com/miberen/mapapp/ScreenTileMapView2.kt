/*
 * Renders a tiled map and keeps the view's state: a geographic center, an integer zoom level and
 * tileMatrix, which holds scale (baseScale × overZoomFactor) and rotation about the view center.
 * initialize must run first; together with onSizeChanged it reaches updateTileProvider, which
 * builds the tile provider, renderer and touch handler once the size is known. On each onDraw the
 * screen corners go back through the inverse matrix to projected bounds, which give a tile range
 * whose visible tiles are handed to the TiledLayerCache; the overlays are drawn after that. Zoom,
 * over-zoom, rotation and panning rewrite tileMatrix or the center, sometimes through
 * ValueAnimators, and touches pass through the callback, a GestureDetector, then inline rotation
 * and pan/pinch tracking. tileMatrix is locked on itself, and many scratch fields are shared, so
 * the conversion methods are not reentrant.
 */
package com.miberen.mapapp

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.miberen.germany.R
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AngleNormalizer
import unnamed.BoundingBox
import unnamed.CachingTileProvider
import unnamed.CallbackAdapter
import unnamed.CenterAnimListener
import unnamed.CompassOverlay
import unnamed.DefaultTileProvider
import unnamed.DistanceInfo
import unnamed.DoublePoint
import unnamed.ElevationMode
import unnamed.EtaComparator
import unnamed.GeoCalculator
import unnamed.Geodesics
import unnamed.GeometryHelper
import unnamed.LongPoint
import unnamed.MapAnimatorListener
import unnamed.MapOverlay
import unnamed.MapView
import unnamed.MapViewport2
import unnamed.MatrixInterpolator
import unnamed.NavigationHelper
import unnamed.PinchRotateTracker
import unnamed.Projection
import unnamed.RotationAnimListener
import unnamed.ScreenPoint
import unnamed.SwitchGestureListener
import unnamed.TaskProvider
import unnamed.TaskQueue
import unnamed.TileDownloadCache
import unnamed.TileEvent
import unnamed.TileEventSource
import unnamed.TileProviderType
import unnamed.TileRequest
import unnamed.TiledLayerCache
import unnamed.TouchGestureHandler
import unnamed.TouchHandler
import unnamed.WebMercatorProjection
import unnamed.ZoomAnimListener
import java.io.File
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log2
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

open class ScreenTileMapView2(ctx: Context, attrs: AttributeSet? = null) : View(ctx, attrs), MapView, TileEventSource {

    // the view's width
    var viewWidth: Float = 0f

    // the view's height
    var viewHeight: Float = 0f

    // the view's center-x
    var viewCenterX: Float = 0f
        /**
         * Only onSizeChanged writes the two centers. They are the pivot for every setScale and
         * postRotate applied to tileMatrix, and they turn the map center's world pixel into the
         * world pixel of the view's top-left.
         */
        private set

    // the view's center-y
    var viewCenterY: Float = 0f
        private set

    /**
     * left and top stay 0 while onSizeChanged sets right and bottom, so this is the screen
     * rectangle used by isTileVisible, latLonToMapPixel and zoomToBox.
     */
    private val viewRect = RectF()
    /**
     * Default focus for zoomTo when no target point is given; onSizeChanged keeps it at the view
     * center.
     */
    private val centerPoint = ScreenPoint()

    /**
     * Refreshed on every onDraw from the layer's per-zoom pixel offset; it makes the tile loop
     * start one tile earlier when positive.
     */
    internal var pixelOffsetX: Int = 0
        private set
    internal var pixelOffsetY: Int = 0
        private set

    private var mapLayer: TiledMapLayer? = null
    private var overlayLayer: TiledMapLayer? = null
    /**
     * Replaced by the layer's tile size in initialize and setTiledMapLayer; every world-pixel and
     * tile conversion below is done with this value.
     */
    private var tileSize = 256

    /** The root directory where the map-specific directories with the tiles are situated under. */
    var fileRoot: File? = null
        private set
    private var cacheDir: File? = null

    /**
     * Stays a web mercator projection until a layer with a different projection code supplies its
     * own through setProj.
     */
    private var projection: Projection = WebMercatorProjection()
    @JvmField
    var callback: TileMapViewCallback? = null

    /**
     * Bitmap filtering is on because tiles are drawn through a matrix that scales and rotates
     * them.
     */
    private val tileBitmapPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 0f
        isAntiAlias = false
        isFilterBitmap = true
        isDither = true
    }
    private val waitingTextPaint = TextPaint().apply {
        textSize = resources.getDimension(R.dimen.sp14)
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        color = 0xff333333.toInt()
    }

    /**
     * Set only by initialize. Until then onDraw draws nothing and updateTileProvider returns at
     * once.
     */
    private var ready: Boolean = false
    /**
     * Ensures callback.onOverlayTapped runs only once, on the first provider creation that finds a
     * callback set.
     */
    private var callbackNotified: Boolean = false

    @JvmField
    var centerLat: Double = 0.0
    @JvmField
    var centerLon: Double = 0.0
    var zoomLevel: Int = 0
        @JvmName("zoomLevelValue") get

    /**
     * World pixel of the map center at the current zoom. onDraw and drawToCanvas recompute it, and
     * tileXToScreen and tileYToScreen read it, so their results match the last draw pass.
     */
    private val centerTile = DoublePoint()
    /**
     * Tile that holds the map center. isTileVisible treats this tile as visible without testing
     * it.
     */
    private val tileOrigin = LongPoint()
    /**
     * Replaced as a whole by addOverlayItem, which sorts a copy and swaps it in, so a draw loop
     * iterating the old list never sees it change.
     */
    private var mapOverlayList = ArrayList<MapOverlay>()
    private val viewOverlayList = ArrayList<MapOverlay>()
    internal var gestureDetector: GestureDetector? = null

    /** If users can zoom in and out by tapping */
    var tapZoomEnabled = true

    /**
     * Smallest zoom at which a single tile spans more than the view's larger side, found by
     * updateTileProvider.
     */
    var uniqueTileZoomLevel: Int = 0
        @JvmName("uniqueTileZoomLevelValue") get
        private set
    private var tileProvider: TaskQueue? = null
    private var roundCorners: Boolean = false
    private var clipPath: Path? = null

    /** Size of the rounded corners in pixels, `0f` removes them. */
    var roundedCornersRadius: Float = 0f
        set(value) {
            roundCorners = value > 0f
            field = value
        }

    /** the map's bounds, in lat/lon */
    private val viewBoundsLatLon = BBox84()
    /**
     * Projected min/max over the four screen corners, filled by onDraw; with rotation any corner
     * can be the extreme.
     */
    private val viewBounds = BoundingBox()
    @JvmField
    val tileMatrix = Matrix()
    private val drawMatrix = Matrix()
    private val topLeft = AGeoPoint()
    private val topRight = AGeoPoint()
    private val bottomLeft = AGeoPoint()
    private val bottomRight = AGeoPoint()
    private var tileRenderer: TiledLayerCache? = null
    var touchGestureHandler: TouchGestureHandler? = null
        private set
    /**
     * Scratch corners that isTileVisible fills, transforms and sorts in place, so their order
     * doesn't carry over between calls.
     */
    private val cornerPoints = Array(4) { ScreenPoint() }
    private val lastGeoPoint = AGeoPoint()

    /**
     * The setter rebuilds tileMatrix from scratch, so any translation left by a zoom animation is
     * dropped. Example: baseScale 2 with over-zoom step 1 gives a matrix scale of 2 × 1.71 = 3.42.
     */
    var baseScale: Float = 1f
        @JvmName("baseScaleValue") get
        @JvmName("setBaseScaleValue") set(scale) {
            field = scale
            synchronized(tileMatrix) {
                val f = scale * overZoomFactor
                tileMatrix.setScale(f, f, viewCenterX, viewCenterY)
                tileMatrix.postRotate(mapRotation, viewCenterX, viewCenterY)
            }
        }

    var overZoomEnabled = true
        private set
    /**
     * Ranges from 0 to OVERZOOM_MAX_STEP; zoomIn raises it only at the layer's max zoom, and
     * zoomOut lowers it before it lowers the zoom level.
     */
    var overZoomStep = 0
        private set
    /**
     * Always OVERZOOM_FACTOR raised to overZoomStep when set by zoomIn/zoomOut, and reset to 1
     * wherever the step is reset.
     */
    var overZoomFactor = 1f
        @JvmName("overZoomFactorValue") get
        private set
    private var drawOverlays = true
    private val downscaleEnabled = true
    private var tileLoadingProgress = false
    @JvmField
    var drawingOverlaysOnly: Boolean = false
    private val matrixValues = FloatArray(9)
    var rotationEnabled = true
        private set
    /**
     * Stores the matrix rotation angle, i.e. (360 − heading) % 360, not the heading; the heading
     * getter converts it back.
     */
    var mapRotation: Float = 0f
        @JvmName("mapRotationValue") get
        private set
    /**
     * Bitmask of the FLAG_ constants, changed by setFlag and carried through SavedState.
     */
    private var stateFlags: Int = 0
    /**
     * While true, onDraw returns at once; setDoDraw, setTiledMapLayer and setProj switch it.
     */
    private var settingProjection = false
    private val geoCalculator = GeoCalculator()
    val appContext: Context = ctx.applicationContext
    private val geometry = GeometryHelper()
    private val tmpPoint = ScreenPoint()
    private val tmpDoublePoint = DoublePoint()
    private val tmpTileCoord = LongPoint()
    private var zoomAnimation = true
    /**
     * Target matrix of a zoom animation; zoomTo fills it and getZoomAnimMatrix exposes it.
     */
    private val zoomAnimDstMatrix: Matrix by lazy { Matrix() }
    private val matrixInterpolation: MatrixInterpolator by lazy { MatrixInterpolator() }

    /** timestamp of last zoom-operation */
    private var lastZoomTimeMillis: Long = 0

    /** true if zoom animation was started */
    @JvmField
    var zoomAnimating: Boolean = false
    /**
     * Kept so zoomTo can tell whether a zoom animation is still running and cancel it.
     */
    private var zoomAnimator: ValueAnimator? = null
    private val tmpGeoPoint = AGeoPoint()
    private val angleNormalizer = AngleNormalizer(2)
    /**
     * Start and end angle of the rotation animator, written by setMapRotation just before the
     * animator is built.
     */
    private val rotationTargets = FloatArray(2)
    private val clipPointA = ScreenPoint()
    private val clipPointB = ScreenPoint()
    private val segStart = ScreenPoint()
    private val segEnd = ScreenPoint()
    /**
     * Lat/lon bounds of the last onDraw; fillBBox and drawToCanvas read them.
     */
    private val tmpBox = BBox84()
    private val tmpFloats = FloatArray(2)

    /** If the lon value goes over the projection's bounds */
    internal var overWrappingLon: Boolean = false
    /**
     * Matrix drawBitmap builds for offscreen rendering, separate from tileMatrix so the on-screen
     * transform is untouched.
     */
    private val tmpMatrix: Matrix by lazy { Matrix() }

    // center of the offscreen bitmap
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    /**
     * Passed to TouchGestureHandler in updateTileProvider; its gestureActive flag feeds isReady.
     */
    private val touchHandler = TouchHandler(this)
    /**
     * metersPerPixel casts this adapter's target to a FloatArray and uses it as the buffer for the
     * matrix values.
     */
    private val matrixScaleHolder = CallbackAdapter(0.toByte(), 8)
    private val geodesics: Geodesics by lazy { Geodesics() }
    @JvmField
    var touchActive: Boolean = false

    /** true if all network-related operations shall be paused */
    internal var offline: Boolean = false

    init {
        for (i in 0 until 4) {
            cornerPoints[i] = ScreenPoint()
        }
        val res = ctx.resources
        res.getDimensionPixelSize(R.dimen.dp24)
        res.getDimensionPixelSize(R.dimen.dp42)
    }

    val heading: Float
        /**
         * Turns the stored rotation back into a heading. Example: mapRotation 90 gives 270, and
         * mapRotation 0 gives 360 % 360 = 0.
         */
        @JvmName("headingValue") get() = (360f - mapRotation) % 360f

    val mapOverlays: List<MapOverlay>
        /**
         * Wraps the list object current at the call; since addOverlayItem swaps in a new list, a
         * view obtained earlier won't show later additions.
         */
        @JvmName("mapOverlaysValue") get() = Collections.unmodifiableList(mapOverlayList)

    val viewOverlays: List<MapOverlay>
        @JvmName("viewOverlaysValue") get() = Collections.unmodifiableList(viewOverlayList)

    val pendingRequestsCount: Int
        /**
         * Reports 0 while no provider has been built.
         */
        @JvmName("pendingRequestsCountValue") get() = tileProvider?.pendingRequestsCount ?: 0

    val pendingRequests: Collection<*>?
        get() = tileProvider?.pendingRequests

    val mapTileProvider: TaskQueue?
        get() = tileProvider

    val proj: Projection
        get() = projection

    val isAnimating: Boolean
        @JvmName("isAnimatingValue") get() = zoomAnimating

    val isInitialized: Boolean
        get() = ready

    val isReady: Boolean
        /**
         * True while a gesture is in progress or touchActive is set.
         */
        @JvmName("isReadyValue") get() = touchHandler.gestureActive || touchActive

    val drawingSpeed: Long
        get() = 0L

    val tiledMapLayer: TiledMapLayer?
        @JvmName("tiledMapLayerValue") get() = mapLayer

    var tiledOverlay: TiledMapLayer?
        @JvmName("tiledOverlayValue") get() = overlayLayer
        /**
         * The overlay is accepted only when there is no base layer, the new value is null, or both
         * use the same projection code; otherwise the call is ignored. Tiles are recycled so the
         * renderer rebuilds them with the new fallback layer.
         */
        @JvmName("setTiledOverlayValue") set(mapOverlay) {
            val layer = mapLayer
            if (layer == null || mapOverlay == null || layer.getMapProjectionEPSG() == mapOverlay.getMapProjectionEPSG()) {
                overlayLayer = mapOverlay

                val renderer = tileRenderer
                if (renderer != null) {
                    renderer.fallbackLayer = mapOverlay
                    renderer.recycleTiles()
                }
            }
        }

    val zoomLevelAdjustedToESPGS3857: Int
        /**
         * Subtracts the layer's zoomLevelCorrection. Example: zoom 10 with a correction of 1 gives
         * 9, and 0 is subtracted when no layer is set.
         */
        @JvmName("zoomLevelAdjustedToESPGS3857Value") get() = zoomLevel - (mapLayer?.zoomLevelCorrection ?: 0)

    val zoomLevelConsiderCurrentOverscale: Int
        get() = zoomLevel + log2(overZoomFactor).roundToInt()

    val metersPerPixel: Double
        /**
         * sqrt(scaleX² + skewY²) is the matrix scale with the rotation taken out: a scale s
         * rotated by θ stores s·cosθ and s·sinθ. Example: scale 2 rotated 90° gives 0 and 2, so 2.
         * That scale goes into the projection's ground resolution at the center latitude.
         */
        @JvmName("metersPerPixelValue") get() {
            val values = matrixScaleHolder.target as FloatArray
            tileMatrix.getValues(values)
            val scaleX = values[Matrix.MSCALE_X].toDouble()
            val skewY = values[Matrix.MSKEW_Y].toDouble()
            val pixelSize = sqrt(skewY * skewY + scaleX * scaleX).toFloat()
            return projection.groundResolution(centerLat, pixelSize, zoomLevel, tileSize)
        }

    var showTileLoadingProgress: Boolean
        get() = tileRenderer?.drawGrid ?: tileLoadingProgress
        set(show) {
            tileRenderer?.drawGrid = show
            tileLoadingProgress = show
        }

    private val tileMatrixInverse: Matrix
        get() {
            val result = Matrix()
            synchronized(tileMatrix) {
                tileMatrix.invert(result)
            }
            return result
        }

    /**
     * These overrides expose the Kotlin properties under the interface's method names.
     */
    override fun getZoomLevel(): Int = zoomLevel

    override fun getUniqueTileZoomLevel(): Int = uniqueTileZoomLevel

    override fun getBaseScale(): Float = baseScale

    override fun setBaseScale(baseScale: Float) {
        this.baseScale = baseScale
    }

    override fun getOverZoomFactor(): Float = overZoomFactor

    override fun getMapRotation(): Float = mapRotation

    override fun getHeading(): Float = heading

    override fun getMapOverlays(): List<MapOverlay> = mapOverlays

    override fun getViewOverlays(): List<MapOverlay> = viewOverlays

    override fun getPendingRequestsCount(): Int = pendingRequestsCount

    override fun isAnimating(): Boolean = isAnimating

    override fun isDirty(): Boolean = isInitialized

    override fun isReady(): Boolean = isReady

    override fun getTiledMapLayer(): TiledMapLayer? = tiledMapLayer

    override fun getTiledOverlay(): TiledMapLayer? = tiledOverlay

    override fun setTiledOverlay(tiledMapLayer: TiledMapLayer?) {
        tiledOverlay = tiledMapLayer
    }

    override fun getZoomLevelAdjustedToESPGS3857(): Int = zoomLevelAdjustedToESPGS3857

    override fun getMetersPerPixel(): Double = metersPerPixel

    override fun addOverlay(overlay: MapOverlay) {
        // Delegates with no elevation mode.
        addOverlayItem(overlay, null)
    }

    /**
     * Try to calculate the best zoom level that would fit the given distances into the view's dimensions.
     */
    fun findFittingZoom(distanceX: Float, distanceY: Float): Int {
        // Walks from the layer's max zoom downward and returns the first level where the view's
        // width and height, in meters at the current scale, both exceed the requested distances.
        // It drops a level while either side is too short. Example: if level 17 gives 0.5 m/px on
        // a 1080 px wide view (540 m) but 1000 m are needed, level 16 is tried next. Returns -1
        // when no layer is set or no level fits.
        val layer = mapLayer ?: return -1

        val minZoomLevel = layer.minZoomLevel
        var maxZoomLevel = layer.maxZoomLevel

        while (maxZoomLevel >= minZoomLevel) {
            val tmpGroundRes = projection.groundResolution(centerLat, overZoomFactor * baseScale, maxZoomLevel, tileSize)

            val dstX = tmpGroundRes * width
            val dstY = tmpGroundRes * height

            if (dstX <= distanceX || dstY <= distanceY) {
                maxZoomLevel--
            } else {
                return maxZoomLevel
            }
        }
        return -1
    }

    override fun recycle() {
        // free some resources
        tileProvider?.start()
        val renderer = tileRenderer
        if (renderer != null) {
            synchronized(renderer) {
                renderer.recycleTiles()
            }
            renderer.recycleTiles()
        }
    }

    /**
     * Intersects the segment with the view's edges, skipping the given edge.
     *
     * @return the edge code that was hit, or -1
     */
    fun clipToViewport(skipEdge: Int, start: ScreenPoint, end: ScreenPoint, result: ScreenPoint): Int {
        val geometry = geometry
        val segEnd = segEnd
        val segStart = segStart

        // Edges are tested in a fixed order: top (8), bottom (4), left (1), right (2). The first
        // hit is written to result and its code returned. A second call can pass that code to find
        // the other crossing, as zoomToBox does. Passing 0 skips no edge.
        if (skipEdge != 8) {
            segStart.x = 0f
            segStart.y = 0f
            segEnd.x = viewWidth
            segEnd.y = 0f
            if (geometry.segmentIntersection(segStart, segEnd, start, end, result)) {
                return 8
            }
        }

        if (skipEdge != 4) {
            segStart.x = 0f
            segStart.y = height.toFloat()
            segEnd.x = viewWidth
            segEnd.y = viewHeight
            if (geometry.segmentIntersection(segStart, segEnd, start, end, result)) {
                return 4
            }
        }

        if (skipEdge != 1) {
            segStart.x = 0f
            segStart.y = 0f
            segEnd.x = 0f
            segEnd.y = viewHeight
            if (geometry.segmentIntersection(segStart, segEnd, start, end, result)) {
                return 1
            }
        }

        if (skipEdge != 2) {
            segStart.x = viewWidth
            segStart.y = 0f
            segEnd.x = viewWidth
            segEnd.y = viewHeight
            if (geometry.segmentIntersection(segStart, segEnd, start, end, result)) {
                return 2
            }
        }
        return -1
    }

    /**
     * Initialize this view with it's parameters and register a callback.
     */
    fun initialize(ctx: Context, fileRoot: File?, tiledMapLayer: TiledMapLayer?, callback: TileMapViewCallback,
                   lat: Double, lon: Double, zoomLevel: Int) {
        // Order matters: fields and cache dir first, then zoom and projection, then ready, then
        // updateTileProvider. If the view has no size yet the provider isn't built here, and
        // onSizeChanged builds it later.
        this.fileRoot = fileRoot
        this.mapLayer = tiledMapLayer
        this.callback = callback

        try {
            val nomedia = File(this.fileRoot, ".nomedia")
            if (!nomedia.exists()) {
                nomedia.createNewFile()
            }
        } catch (e: IOException) {
            // ignored, the file is optional
        }

        cacheDir = ctx.cacheDir

        // The loading background is set only when the corner radius is 0, so roundedCornersRadius
        // has to be set before initialize to suppress it.
        if (!roundCorners) {
            setBackgroundResource(R.drawable.tile_loading)
        }
        setWillNotDraw(false)

        centerLat = lat
        centerLon = lon
        // Clamps the start zoom into the layer's range. Example: with min 5 and max 18, a request
        // of 20 becomes 18; without a layer the value is used as given.
        this.zoomLevel = if (tiledMapLayer != null) {
            Math.max(tiledMapLayer.minZoomLevel, Math.min(tiledMapLayer.maxZoomLevel, zoomLevel))
        } else {
            zoomLevel
        }
        if (tiledMapLayer != null) {
            // A layer whose projection code differs from the current projection brings its own
            // projection; if it has none, the current one stays.
            if (tiledMapLayer.getMapProjectionEPSG() != projection.epsgCode) {
                val proj = tiledMapLayer.mapTileProjection
                proj?.let { setProj(it) }
            }
            tileSize = tiledMapLayer.tileSize
        }

        // Long press is turned off in the detector; onTouchEvent schedules long presses itself
        // through the handler's message queue.
        val gestureDetector = GestureDetector(getContext(), SwitchGestureListener(this, 2))
        gestureDetector.setIsLongpressEnabled(false)
        this.gestureDetector = gestureDetector
        ready = true

        updateTileProvider()
    }

    fun updateTileProvider() {
        // Locks this, the same lock held by drawBitmap, drawOffscreen, setProj and
        // setTiledMapLayer. It returns early until initialize has run and the view has a positive
        // size.
        synchronized(this) {
            if (!ready) {
                return
            }
            if (width <= 0 || height <= 0) {
                return
            }
            val maxSize = Math.max(width, height)
            // Finds the smallest i below 20 where maxSize / (2^i × tileSize) is below 1 in integer
            // division. Example: 1920 px, tile 256: 7, 3, 1, then 0 at i = 3. If no i qualifies,
            // the previous value stays.
            for (i in 0 until 20) {
                val factor = 2.0.pow(i).toInt()
                if (maxSize / (factor * tileSize) < 1) {
                    uniqueTileZoomLevel = i
                    break
                }
            }
            // visible tiles plus an additional row and column at each side
            val cols = floor((width / tileSize).toDouble()) + 2.0
            val tileCount = ((floor((height / tileSize).toDouble()) + 2.0) * cols).toInt()

            tileProvider?.start()

            // fileRoot and cacheDir are asserted non-null, so initialize must have been given a
            // non-null file root before a provider can be built.
            val navState = NavigationHelper(context, tileCount, fileRoot!!, cacheDir!!, this@ScreenTileMapView2)

            val tp: TaskQueue
            // OSM layers get a caching provider whose download cache holds twice the helper's
            // cache size. Any other type, and also no layer, gets the default provider, which
            // starts paused when offline is set.
            when (mapLayer?.mapTileProviderType) {
                TileProviderType.OSM -> {
                    val cacheSize = navState.cacheSize
                    val requestCallback = CallbackAdapter(cacheSize)
                    val cachingProvider = CachingTileProvider()
                    tp = cachingProvider
                    cachingProvider.navigationHelper = navState
                    cachingProvider.requestCallback = requestCallback
                    val appCtx = (navState.context as Context).applicationContext
                    cachingProvider.downloadCache = TileDownloadCache(appCtx, navState, requestCallback, cacheSize * 2)
                }
                else -> {
                    val defaultProvider = DefaultTileProvider(navState)
                    tp = defaultProvider
                    defaultProvider.setPaused(offline)
                }
            }
            // A new touch handler is made on each rebuild because it takes the current width and
            // height.
            touchGestureHandler = TouchGestureHandler(context, touchHandler, width, height)
            // The new handler keeps the view's long-press flag.
            touchGestureHandler?.longPressEnabled = hasFlag(stateFlags, FLAG_LONG_PRESS)

            // The new renderer receives the base layer, the overlay as fallback and the grid flag,
            // and the provider and renderer fields are replaced together.
            val tr = TiledLayerCache(tp, downscaleEnabled, false, tileLoadingProgress)
            mapLayer?.let { tr.setLayer(it) }
            tr.fallbackLayer = overlayLayer
            tr.recycleTiles()
            this.tileRenderer = tr
            this.tileProvider = tp

            if (!callbackNotified) {
                val cb = callback
                if (cb != null) {
                    cb.onOverlayTapped(this@ScreenTileMapView2)
                    callbackNotified = true
                }
            }
        }
    }

    /**
     * Converts latitude and longitude to unrotated view pixels.
     */
    fun latLonToMapPixel(latitude: Double, longitude: Double, result: ScreenPoint): ScreenPoint? {
        // Returns null before the first layout. The view's top-left world pixel is the center's
        // world pixel minus the view center, and the point's world pixel minus that gives
        // unrotated view pixels; tileMatrix then maps them to the screen.
        if (viewWidth <= 0f || viewHeight <= 0f) return null

        projection.latLonToPixel(centerLon, centerLat, zoomLevel, tileSize, tmpDoublePoint)
        val offsetX = tmpDoublePoint.x - viewCenterX
        val offsetY = tmpDoublePoint.y - viewCenterY

        projection.latLonToPixel(longitude, latitude, zoomLevel, tileSize, tmpDoublePoint)
        val tmpX = (tmpDoublePoint.x - offsetX).toFloat()
        result.x = tmpX
        result.y = (tmpDoublePoint.y - offsetY).toFloat()

        // use the nearest copy of the world if the point is outside the view
        val vr = viewRect
        if (tmpX < vr.left) {
            val worldExtent = (2.0.pow(zoomLevel).toInt() * tileSize).toDouble()
            val fromLeftDiff = abs(result.x - vr.left).toDouble()
            val shifted = result.x + worldExtent
            if (abs(shifted - vr.left) < fromLeftDiff) {
                result.x = shifted.toFloat()
                return result
            }
        } else if (tmpX > vr.right) {
            val worldExtent = (2.0.pow(zoomLevel).toInt() * tileSize).toDouble()
            val fromRightDiff = abs(result.x - vr.right).toDouble()
            val shifted = result.x - worldExtent
            if (abs(shifted - vr.right) < fromRightDiff) {
                result.x = shifted.toFloat()
            }
        }
        return result
    }

    /**
     * Check if the given tile is (partly) visible in the view.
     */
    fun isTileVisible(tileX: Long, tileY: Long): Boolean {
        // The tile under the map center counts as visible without a test.
        val origin = tileOrigin
        if (tileX != origin.x || tileY != origin.y) {
            val left = tileXToScreen(tileX)
            val top = tileYToScreen(tileY)
            val size = tileSize.toDouble()
            val corners = cornerPoints

            val x0 = left.toFloat()
            val y0 = top.toFloat()
            val p0 = corners[0]
            p0.x = x0
            p0.y = y0
            val p1 = corners[1]
            val x1 = (left + size).toFloat()
            p1.x = x1
            p1.y = y0
            val p2 = corners[2]
            val y1 = (size + top).toFloat()
            p2.x = x1
            p2.y = y1
            val p3 = corners[3]
            p3.x = x0
            p3.y = y1

            val center = tmpPoint
            center.x = viewCenterX
            center.y = viewCenterY

            // Corners go through tileMatrix, so the test runs in final screen space, rotation
            // included.
            for (i in 0 until 4) {
                val pt = corners[i]
                tmpFloats[0] = pt.x
                tmpFloats[1] = pt.y
                tileMatrix.mapPoints(tmpFloats)
                pt.x = tmpFloats[0]
                pt.y = tmpFloats[1]
            }

            // sort the corners by their distance to the view's center
            val comparator = geometry.pointComparator
            if (corners.size >= 2) {
                comparator.referencePoint.set(center)
                Arrays.sort(corners, comparator)
            }

            // The tile is visible if either of the two corners nearest the view center lies on
            // screen; otherwise the edge between them must cross the view rectangle.
            val nearest = corners[0]
            val vr = viewRect
            if (!vr.contains(nearest.x, nearest.y)) {
                val second = corners[1]
                if (!vr.contains(second.x, second.y)) {
                    return geometry.lineIntersectsRect(corners[0], corners[1], vr)
                }
            }
        }
        return true
    }

    fun panBy(dx: Float, dy: Float, animated: Boolean) {
        // Converts the screen point offset from the view center to lat/lon and moves there, so dx
        // > 0 moves the center toward what is right of it on screen.
        val point = AGeoPoint()
        screenToGeoPoint(viewCenterX + dx, viewCenterY + dy, point)
        moveTo(point.latitude, point.longitude, animated)
    }

    fun moveTo(latitude: Double, longitude: Double, animated: Boolean): Boolean {
        // The animator runs from 0 to the geodesic distance over 350 ms. Each frame animateCenter
        // places the center that far along the fixed start bearing, and the listener receives the
        // target. Without animation, scrollBy only clamps and stores the center and asks for no
        // redraw, so the caller has to invalidate. Returns true in both cases.
        if (animated) {
            val startPoint = AGeoPoint(centerLat, centerLon)
            val targetPoint = AGeoPoint(latitude, longitude)
            val distance = geodesics.distance(startPoint, targetPoint)
            val bearing = geoCalculator.bearing(startPoint, targetPoint)
            val tmpPoint = AGeoPoint()
            val animator = ValueAnimator.ofFloat(0f, distance.toFloat())
            animator.duration = 350L
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.addListener(CenterAnimListener(this, targetPoint, 2))
            animator.addUpdateListener { animateCenter(this, startPoint, bearing, tmpPoint, it) }
            animator.start()
        } else {
            scrollBy(latitude, longitude)
        }
        return true
    }

    fun redrawNavigationTiles(nav: TaskProvider) {
        // reset runs at once; the tile processing is launched on the main dispatcher with the
        // start time taken before the launch.
        nav.reset(this)
        val startMillis = System.currentTimeMillis()
        CoroutineScope(Dispatchers.Main).launch {
            nav.processTiles(this@ScreenTileMapView2, startMillis)
        }
    }

    @Synchronized
    fun drawOffscreen(offscreenBmp: Bitmap) {
        // Uses the view center as the bitmap center, so the bitmap shows the same framing as the
        // screen.
        drawBitmap(offscreenBmp, viewCenterX.toInt(), viewCenterY.toInt(), null)
    }

    /**
     * Reset the over-zoom factor.
     */
    fun resetOverZoomFactor() {
        // Rebuilds tileMatrix from baseScale and rotation, which also drops any animation
        // translation, then redraws and reports onMapMoved.
        overZoomFactor = 1f
        overZoomStep = 0

        synchronized(tileMatrix) {
            val scale = baseScale * overZoomFactor
            tileMatrix.setScale(scale, scale, viewCenterX, viewCenterY)
            tileMatrix.postRotate(mapRotation, viewCenterX, viewCenterY)
        }

        invalidate()
        callback?.onMapMoved()
    }

    /**
     * Set various flags
     *
     * @param flag The flag to set
     * @param enabled If the flag shall be enabled or disabled
     */
    fun setFlag(flag: Int, enabled: Boolean) {
        // Each bit of flag is handled on its own, so several can be combined. Example:
        // FLAG_USE_ROTATION or FLAG_DRAW_OVERLAY (40) with false clears both bits, resets the
        // rotation and hides overlays.
        stateFlags = if (enabled) stateFlags or flag else stateFlags and flag.inv()

        if (hasFlag(flag, FLAG_LONG_PRESS)) {
            val handler = touchGestureHandler
            if (handler != null) {
                handler.longPressEnabled = enabled
                // Disabling also removes a long-press message already scheduled, so a press in
                // progress can't fire after the switch.
                if (!enabled) {
                    handler.messageHandler.removeMessages(MSG_LONG_PRESS)
                }
            }
        }

        if (hasFlag(flag, FLAG_ENABLE_OVER_ZOOM)) {
            overZoomEnabled = enabled
            if (!enabled) {
                overZoomStep = 0
                overZoomFactor = 1f
            }
        }

        // Acts only on an actual change; turning rotation off snaps the map to heading 0 with no
        // animation and no callback.
        if (hasFlag(flag, FLAG_USE_ROTATION) && rotationEnabled != enabled) {
            rotationEnabled = enabled
            if (!enabled) {
                setMapRotation(0f, false, false)
            }
        }

        if (hasFlag(flag, FLAG_DRAW_OVERLAY)) {
            drawOverlays = enabled
        }
    }

    /**
     * Set the map's rotation to a given value.
     *
     * @param value The new heading in degrees.
     * @param animate If the rotation shall be animated
     * @param notify If the callback shall be notified
     */
    fun setMapRotation(value: Float, animate: Boolean, notify: Boolean) {
        if (!animate) {
            // value is a heading and the stored angle is (360 − value) % 360. Example: heading 90
            // gives 270. The Kotlin remainder keeps the dividend's sign, so 400 gives −40.
            mapRotation = (360 - value) % 360
            synchronized(tileMatrix) {
                val scale = baseScale * overZoomFactor
                tileMatrix.setScale(scale, scale, viewCenterX, viewCenterY)
                tileMatrix.postRotate(mapRotation, viewCenterX, viewCenterY)
            }
            if (notify) {
                callback?.onZoomChanged(value)
            }
            return
        }
        val endAngle = (360 - value) % 360

        val normalizer = angleNormalizer
        val currentRotation = mapRotation

        var destAngles = this.rotationTargets
        if (destAngles.size < 2) {
            destAngles = FloatArray(2)
        }
        val fromAngle = normalizer.normalize(currentRotation)
        val toAngle = normalizer.normalize(endAngle)

        // deltaA is the way from the current to the end angle through increasing angles, deltaB
        // the way through decreasing ones. Example: current 350, end 10: deltaA = |360 − 350 + 10|
        // = 20 and deltaB = |10 − 350| = 340.
        val deltaA = if (currentRotation > endAngle)
            abs(360 - currentRotation + endAngle)
        else
            endAngle - currentRotation

        val deltaB = if (endAngle > currentRotation)
            360 - endAngle + currentRotation
        else
            abs(endAngle - currentRotation)

        // rotate along the shorter direction
        if (deltaA < deltaB) {
            if (currentRotation > endAngle) {
                destAngles[0] = fromAngle - 360
                destAngles[1] = toAngle
            } else {
                destAngles[0] = fromAngle
                destAngles[1] = toAngle
            }
        } else {
            if (endAngle > currentRotation) {
                destAngles[0] = fromAngle
                destAngles[1] = toAngle - 360
            } else {
                destAngles[0] = fromAngle
                destAngles[1] = toAngle
            }
        }
        val startDestValues = rotationTargets
        // Runs from rotationTargets[0] to [1] over 350 ms; the listener receives the requested
        // heading.
        val rotAnimator = ValueAnimator.ofFloat(startDestValues[0], startDestValues[1])
        rotAnimator.duration = 350
        rotAnimator.interpolator = AccelerateDecelerateInterpolator()
        rotAnimator.addListener(RotationAnimListener(this, value))
        rotAnimator.addUpdateListener(ZoomAnimListener(this, 0))
        rotAnimator.start()
    }

    fun shutdown() {
        // Cancels pending requests before shutting the provider down, then frees tiles and
        // disposes the layer. The fields keep their references.
        val provider = tileProvider
        if (provider != null) {
            provider.cancelAll()
            provider.shutdown()
        }
        tileRenderer?.recycleTiles()
        mapLayer?.dispose()
    }

    fun cancelTileRequests() {
        tileProvider?.cancelAll()
    }

    fun tileXToScreen(tileX: Long): Double {
        // Left edge of a tile in unrotated view pixels: its world pixel plus the layer offset,
        // minus the world pixel of the view's left edge. Example: tile 10, 256 px, centerTile.x
        // 2700, viewCenterX 540: 2560 − 2160 = 400.
        val offset = mapLayer?.getPixelOffsetX(zoomLevel) ?: 0
        return (tileX * tileSize + offset) - (centerTile.x - viewCenterX)
    }

    fun tileYToScreen(tileY: Long): Double {
        val offset = mapLayer?.getPixelOffsetY(zoomLevel) ?: 0
        return (tileY * tileSize + offset) - (centerTile.y - viewCenterY)
    }

    fun zoomTo(newLevel: Int, targetPoint: ScreenPoint?, animated: Boolean): Boolean {
        // Levels outside the layer's range return false with no effect. The geo position under
        // targetPoint is read before the level changes and becomes the new center.
        val layer = mapLayer ?: return false
        val tmpPt: ScreenPoint = targetPoint ?: centerPoint
        if (newLevel < layer.minZoomLevel || newLevel > layer.maxZoomLevel) return false

        val newZoomLevel = Math.max(0, Math.min(layer.maxZoomLevel, newLevel))
        val changed = newZoomLevel != this.zoomLevel
        if (changed) {
            val now = System.currentTimeMillis()
            // Throttling only prevents the animation: a second request within 350 ms falls through
            // to the immediate change.
            val animThrottled = (now - lastZoomTimeMillis) < 350

            lastZoomTimeMillis = now

            val centerGeoPt = if (targetPoint != null) {
                screenToGeoPoint(tmpPt.x, tmpPt.y, tmpGeoPoint)
            } else null

            val runningAnimator = zoomAnimator
            val animatorRunning = runningAnimator != null && runningAnimator.isRunning
            if (animated && !animatorRunning && !animThrottled) {
                // Destination matrix: the current matrix moved so the target point sits at the
                // view center, then scaled by 2^(levels changed). Example: 12 → 13 gives 2, 12 →
                // 10 gives 0.25.
                val targetScale = 2.0.pow(newZoomLevel - this.zoomLevel).toFloat()

                zoomAnimating = true
                val fromMx = viewCenterX - tmpPt.x
                val fromMy = viewCenterY - tmpPt.y

                // calculate target matrix
                val zoomAnimator = ValueAnimator.ofFloat(0f, 1f)
                zoomAnimDstMatrix.reset()
                synchronized(tileMatrix) {
                    zoomAnimDstMatrix.set(tileMatrix)
                }
                zoomAnimDstMatrix.postTranslate(fromMx, fromMy)
                zoomAnimDstMatrix.postScale(targetScale, targetScale, viewCenterX, viewCenterY)

                matrixInterpolation.setMatrices(tileMatrix, zoomAnimDstMatrix)

                zoomAnimator.duration = 350
                zoomAnimator.interpolator = AccelerateDecelerateInterpolator()
                zoomAnimator.addListener(MapAnimatorListener(this, centerGeoPt, newZoomLevel))
                zoomAnimator.addUpdateListener(ZoomAnimListener(this, 1))
                zoomAnimator.start()
                this.zoomAnimator = zoomAnimator
                // Returns at once; zoomLevel still holds the old level while the animation runs.
                return changed
            }
            // A running animation is cancelled and tileMatrix rebuilt from scale and rotation, so
            // a half-interpolated matrix isn't kept for the new level.
            if (animatorRunning) {
                runningAnimator?.cancel()
                synchronized(tileMatrix) {
                    tileMatrix.setScale(baseScale, baseScale, viewCenterX, viewCenterY)
                    tileMatrix.postRotate(mapRotation, viewCenterX, viewCenterY)
                }
            }

            centerGeoPt?.let {
                centerLat = it.latitude
                centerLon = it.longitude
            }

            this.zoomLevel = newZoomLevel

            invalidate()
            callback?.onZoomLevelSet(newLevel)
        }
        return changed
    }

    fun zoomIn(pt: ScreenPoint?): Boolean {
        // At the layer's max zoom, over-zoom scales the same tiles up to OVERZOOM_MAX_STEP times
        // before zoomTo is tried. Past that, zoomTo receives max + 1 and returns false.
        val layer = mapLayer ?: return false

        if (overZoomEnabled) {
            if (zoomLevel >= layer.maxZoomLevel) {
                if (overZoomStep < OVERZOOM_MAX_STEP) {
                    overZoomStep++
                    overZoomFactor = Math.pow(OVERZOOM_FACTOR, overZoomStep.toDouble()).toFloat()

                    synchronized(tileMatrix) {
                        val scale = baseScale * overZoomFactor
                        tileMatrix.setScale(scale, scale, viewCenterX, viewCenterY)
                        tileMatrix.postRotate(mapRotation, viewCenterX, viewCenterY)
                    }
                    invalidate()
                    callback?.onMapMoved()
                    return true
                }
            }
        }
        return zoomTo(zoomLevel + 1, pt, zoomAnimation)
    }

    fun zoomOut(): Boolean {
        // Over-zoom is undone before the level drops. At step 0 the zoom is centered on the view,
        // since no point is passed.
        if (overZoomEnabled) {
            if (overZoomStep > 0) {
                overZoomStep--
                overZoomFactor = Math.pow(OVERZOOM_FACTOR, overZoomStep.toDouble()).toFloat()
                synchronized(tileMatrix) {
                    val scale = baseScale * overZoomFactor
                    tileMatrix.setScale(scale, scale, viewCenterX, viewCenterY)
                    tileMatrix.postRotate(mapRotation, viewCenterX, viewCenterY)
                }
                invalidate()
                callback?.onMapMoved()
                return true
            }
        }
        return zoomTo(zoomLevel - 1, null, zoomAnimation)
    }

    override fun hasTile(z: Int): Boolean {
        val layer = mapLayer
        // Levels outside the range, the current level and a missing layer all return false.
        // Otherwise the level is set with no animation, over-zoom is cleared and a redraw is
        // posted, which is allowed from any thread.
        if (layer == null || z < layer.minZoomLevel || z > layer.maxZoomLevel || z == zoomLevel) {
            return false
        }
        zoomLevel = z
        if (overZoomStep > 0) {
            overZoomStep = 0
            overZoomFactor = 1f
        }
        postInvalidate()
        callback?.onZoomLevelSet(z)
        return true
    }

    /**
     * Add a new [MapOverlay] to the view.
     */
    override fun addOverlayItem(overlay: MapOverlay, comparator: ElevationMode?) {
        // Copy-on-write under the lock on the current list: readers of the old list stay valid and
        // the sorted copy replaces it. The same overlay added twice appears twice.
        synchronized(mapOverlayList) {
            val tmpOverlays = ArrayList<MapOverlay>(mapOverlayList)
            tmpOverlays.add(overlay)

            if (tmpOverlays.size > 1) {
                tmpOverlays.sortWith(EtaComparator(23))
            }
            mapOverlayList = tmpOverlays
        }
    }

    /**
     * Set the center latitude and longitude of the map.
     */
    override fun scrollBy(latitude: Double, longitude: Double) {
        // Clamps instead of wrapping. Example: longitude 190 becomes 180 and latitude 89 becomes
        // 85. No redraw is requested.
        centerLat = latitude.coerceIn(-85.0, 85.0)
        centerLon = longitude.coerceIn(-180.0, 180.0)
    }

    override fun invalidateRect(rect: Rect) {
        rect.set(left, top, right, bottom)
    }

    /**
     * Converts a screen position to lat/lon.
     */
    override fun screenToGeoPoint(screenX: Float, screenY: Float, result: AGeoPoint?): AGeoPoint? {
        // The inverse matrix returns screen pixels to unrotated view pixels, which are shifted by
        // the world pixel of the view's top-left and converted back at the current zoom. Example:
        // the screen center of an unscaled, unrotated view maps back to centerLat/centerLon. A new
        // point is allocated when result is null.
        val geoPoint = result ?: AGeoPoint()

        tmpFloats[0] = screenX
        tmpFloats[1] = screenY

        val invers = tileMatrixInverse
        invers.mapPoints(tmpFloats)

        val qx = tmpFloats[0]
        val qy = tmpFloats[1]

        if (viewWidth <= 0f || viewHeight <= 0f) {
            return null
        }

        projection.latLonToPixel(centerLon, centerLat, zoomLevel, tileSize, tmpDoublePoint)

        // the left corner
        val curTileX: Double = tmpDoublePoint.x - viewCenterX
        val curTileY: Double = tmpDoublePoint.y - viewCenterY

        tmpDoublePoint.x = curTileX + qx
        tmpDoublePoint.y = curTileY + qy

        projection.pixelToLatLon(tmpDoublePoint.x, tmpDoublePoint.y, zoomLevel, tileSize, tmpDoublePoint)

        // The projection's point carries longitude in x and latitude in y.
        geoPoint.latitude = tmpDoublePoint.y
        geoPoint.longitude = tmpDoublePoint.x

        return geoPoint
    }

    override fun getTileForLocation(location: Location, result: ScreenPoint): ScreenPoint? {
        return getTileAt(location.latitude, location.longitude, result, true)
    }

    override fun fillBBox(box: BBox84): BBox84 {
        // Copies the bounds written by the last onDraw, so they describe the view only as of that
        // frame.
        box.setFrom(tmpBox)
        return box
    }

    override fun fillMapCenter(point: AGeoPoint): AGeoPoint {
        point.latitude = centerLat
        point.longitude = centerLon
        return point
    }

    override fun toTileCoords(point: DistanceInfo, result: ScreenPoint): ScreenPoint? {
        return getTileAt(point.latitude, point.longitude, result, true)
    }

    fun invalidateMap() {
        postInvalidate()
    }

    /**
     * Draws the map into the given bitmap, centered on the given map position.
     */
    override fun drawBitmap(offscreenBitmap: Bitmap, newCenterX: Int, newCenterY: Int, overlays: List<*>?) {
        // The matrix is built like tileMatrix but then translated so the map point at (newCenterX,
        // newCenterY) lands on the bitmap center. Example: bitmap 512×512, point (540, 960):
        // translate by (−284, −704). The overlays argument only decides whether drawToCanvas adds
        // a compass.
        synchronized(this) {
            val c = Canvas(offscreenBitmap)
            centerX = offscreenBitmap.width / 2f
            centerY = offscreenBitmap.height / 2f

            c.drawColor(0xffcccccc.toInt())

            val scale = baseScale * overZoomFactor
            val matrix = tmpMatrix
            matrix.reset()
            matrix.setScale(scale, scale, viewCenterX, viewCenterY)
            matrix.postRotate(mapRotation, viewCenterX, viewCenterY)
            matrix.postTranslate(-newCenterX + centerX, -newCenterY + centerY)
            drawToCanvas(c, tmpMatrix, overlays)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn before initialize or while a projection or layer swap is in progress.
        if (!ready || settingProjection) return

        if (roundCorners) {
            clipPath?.let { canvas.clipPath(it) }
        }

        val tmpTiledMapLayer = mapLayer
        // With no usable layer, a translucent veil and a waiting message replace the map.
        if (tmpTiledMapLayer == null || !tmpTiledMapLayer.isReady) {
            canvas.drawARGB(204, 255, 255, 255)
            canvas.drawText(appContext.getString(R.string.waiting_for_layer_ready), viewCenterX, viewCenterY, waitingTextPaint)
            return
        }

        // center pixel and center tile
        projection.latLonToPixel(centerLon, centerLat, zoomLevel, tileSize, centerTile)
        projection.pixelToTile(centerTile.x, centerTile.y, zoomLevel, tileSize, tileOrigin, false)

        // The four screen corners are taken through the inverse matrix to projected coordinates.
        // Their min/max forms the bounding box of the possibly rotated view.
        screenToProjected(0f, 0f, tmpDoublePoint)

        var curX = tmpDoublePoint.x
        var curY = tmpDoublePoint.y

        // get min/max of the view's corners
        viewBounds.minX = curX
        viewBounds.maxY = curY
        viewBounds.maxX = curX
        viewBounds.minY = curY

        screenToProjected(viewWidth, 0f, tmpDoublePoint)

        curX = tmpDoublePoint.x
        curY = tmpDoublePoint.y

        viewBounds.minX = Math.min(viewBounds.minX, curX)
        viewBounds.maxY = Math.max(viewBounds.maxY, curY)
        viewBounds.minY = Math.min(viewBounds.minY, curY)
        viewBounds.maxX = Math.max(viewBounds.maxX, curX)

        screenToProjected(0f, viewHeight, tmpDoublePoint)

        curX = tmpDoublePoint.x
        curY = tmpDoublePoint.y

        viewBounds.minX = Math.min(viewBounds.minX, curX)
        viewBounds.maxY = Math.max(viewBounds.maxY, curY)
        viewBounds.minY = Math.min(viewBounds.minY, curY)
        viewBounds.maxX = Math.max(viewBounds.maxX, curX)

        screenToProjected(viewWidth, viewHeight, tmpDoublePoint)

        curX = tmpDoublePoint.x
        curY = tmpDoublePoint.y

        viewBounds.minX = Math.min(viewBounds.minX, curX)
        viewBounds.maxY = Math.max(viewBounds.maxY, curY)
        viewBounds.minY = Math.min(viewBounds.minY, curY)
        viewBounds.maxX = Math.max(viewBounds.maxX, curX)

        // Set when the view reaches past the projection's horizontal bounds.
        overWrappingLon = viewBounds.minX < projection.bounds.minX || viewBounds.maxX > projection.bounds.maxX

        val meterBounds = viewBounds
        val box = tmpBox

        var minLat: Double
        var maxLat: Double
        var minLon: Double
        var maxLon: Double

        // The four corners of the projected box are turned into lat/lon, and their extremes become
        // tmpBox.
        projection.metersToLatLon(meterBounds.minX, meterBounds.maxY, tmpDoublePoint, false)
        val tmpX = tmpDoublePoint.x
        val tmpY = tmpDoublePoint.y

        projection.metersToLatLon(meterBounds.maxX, meterBounds.maxY, tmpDoublePoint, false)
        minLon = Math.min(tmpX, tmpDoublePoint.x)
        maxLon = Math.max(tmpX, tmpDoublePoint.x)
        minLat = Math.min(tmpY, tmpDoublePoint.y)
        maxLat = Math.max(tmpY, tmpDoublePoint.y)

        projection.metersToLatLon(meterBounds.minX, meterBounds.minY, tmpDoublePoint, false)
        minLon = Math.min(minLon, tmpDoublePoint.x)
        maxLon = Math.max(maxLon, tmpDoublePoint.x)
        minLat = Math.min(minLat, tmpDoublePoint.y)
        maxLat = Math.max(maxLat, tmpDoublePoint.y)

        projection.metersToLatLon(meterBounds.maxX, meterBounds.minY, tmpDoublePoint, false)
        minLon = Math.min(minLon, tmpDoublePoint.x)
        maxLon = Math.max(maxLon, tmpDoublePoint.x)
        minLat = Math.min(minLat, tmpDoublePoint.y)

        // tmpBox keeps the lat/lon bounds of the last frame. fillBBox copies it, so it
        // reflects the most recent onDraw.
        box.set(Math.max(maxLat, tmpDoublePoint.y), maxLon, minLat, minLon)

        // The corner pairs (minX, maxY) and (maxX, minY) give the first and last tile indices of
        // the loop below.
        projection.metersToTile(viewBounds.minX, viewBounds.maxY, zoomLevel, tileSize, tmpTileCoord, false)
        var minTileX = tmpTileCoord.x
        var minTileY = tmpTileCoord.y

        projection.metersToTile(viewBounds.maxX, viewBounds.minY, zoomLevel, tileSize, tmpTileCoord, false)
        val maxTileX = tmpTileCoord.x
        val maxTileY = tmpTileCoord.y

        // correct offset when the calculation can't be "clean"
        pixelOffsetX = tmpTiledMapLayer.getPixelOffsetX(zoomLevel)
        pixelOffsetY = tmpTiledMapLayer.getPixelOffsetY(zoomLevel)

        // if the offset is to the left/top of the current tile-0/0, get a tile-0/0 bmp first
        if (pixelOffsetX > 0 && minTileX > 0) {
            minTileX--
        }
        if (pixelOffsetY > 0 && minTileY > 0) {
            minTileY--
        }

        // start to paint all visible tiles
        val zoomLevel = zoomLevel
        val renderer = tileRenderer
        if (renderer != null) {
            // The renderer is reset for this frame before any tile is added; drawingOverlaysOnly
            // is handed through.
            renderer.reset(tileOrigin.x, zoomLevel, tileOrigin.y, drawingOverlaysOnly)

            var curTileY = minTileY
            while (curTileY <= maxTileY) {
                var curTileX = minTileX
                while (curTileX <= maxTileX) {
                    if (isTileVisible(curTileX, curTileY)) {
                        val dx = tileXToScreen(curTileX)
                        val dy = tileYToScreen(curTileY)
                        // The translation places the tile in unrotated view pixels, and postConcat
                        // then applies the same scale and rotation as the rest of the map.
                        drawMatrix.setTranslate(dx.toFloat(), dy.toFloat())
                        drawMatrix.postConcat(tileMatrix)

                        renderer.addTile(drawMatrix, curTileX, curTileY, zoomLevel)
                    }
                    curTileX++
                }
                curTileY++
            }

            // Drawn only after every visible tile has been added.
            renderer.draw(appContext, canvas, tileBitmapPaint, zoomLevel)
        }
        // draw the overlays on top of the map
        val drawOverlays = if (!this.drawOverlays) {
            !drawingOverlaysOnly
        } else {
            true
        }

        if (drawOverlays) {
            // addOverlayItem never changes a list in place, so this iteration sees a consistent
            // list even if a new one is swapped in meanwhile.
            synchronized(mapOverlayList) {
                for (curItem in mapOverlayList) {
                    curItem.draw(canvas, this, MapViewport2.MapView, tileMatrix)
                }
            }
        }

        if (drawOverlays) {
            synchronized(viewOverlayList) {
                for (curItem in viewOverlayList) {
                    curItem.draw(canvas, this, MapViewport2.MapView, tileMatrix)
                }
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        // Restores the flags and the over-zoom step and factor. Set bits switch long press,
        // over-zoom and rotation on, while clear bits leave those features as they are.
        super.onRestoreInstanceState(state.superState)
        stateFlags = state.savedFlags

        overZoomStep = state.savedOverZoomStep
        overZoomFactor = state.savedOverZoomFactor

        // The touch handler may not exist yet at restore time. updateTileProvider reads stateFlags
        // again when it creates one.
        if (hasFlag(stateFlags, FLAG_LONG_PRESS)) {
            touchGestureHandler?.longPressEnabled = true
        }

        if (hasFlag(stateFlags, FLAG_ENABLE_OVER_ZOOM)) overZoomEnabled = true
        if (hasFlag(stateFlags, FLAG_USE_ROTATION)) rotationEnabled = true
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Returns null when the superclass supplies no state; otherwise the flags and over-zoom
        // step and factor are stored with it.
        val superState = super.onSaveInstanceState()
        if (superState != null) {
            val state = SavedState(superState)
            state.savedFlags = stateFlags
            state.savedOverZoomStep = overZoomStep
            state.savedOverZoomFactor = overZoomFactor
            return state
        }
        return null
    }

    override fun onSizeChanged(width: Int, height: Int, oldW: Int, oldH: Int) {
        // Sizes and centers come first because updateTileProvider and the clip path read them.
        viewWidth = width.toFloat()
        viewHeight = height.toFloat()
        viewCenterX = viewWidth / 2f
        viewCenterY = viewHeight / 2f
        centerPoint.x = viewCenterX
        centerPoint.y = viewCenterY

        viewRect.right = viewWidth
        viewRect.bottom = viewHeight

        updateTileProvider()

        // The clip path is built only here, so a later change of roundedCornersRadius takes effect
        // on the next size change.
        val p = Path()
        val r = RectF(0f, 0f, viewWidth, viewHeight)
        p.addRoundRect(r, roundedCornersRadius, roundedCornersRadius, Path.Direction.CW)
        clipPath = p
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Handlers run in a fixed order: the callback, then the GestureDetector, then rotation and
        // pan/pinch. An event consumed earlier never reaches the later ones.
        val cb = callback
        if (cb != null && cb.onTouch(event)) return true

        val detector = gestureDetector
        if (detector != null && detector.onTouchEvent(event)) return true

        val handler = touchGestureHandler
        var handled = false
        if (handler != null) {
            val listener = handler.listener
            val actionMasked = event.actionMasked
            val tracker = handler.rotationTracker
            val focus = tracker.focus

            // two-finger rotation
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    tracker.active = false
                    tracker.firstPointerId = event.getPointerId(0)
                    tracker.secondPointerId = -1
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> resetRotationTracker(tracker)
                MotionEvent.ACTION_MOVE -> {
                    if (tracker.active) {
                        if (!tracker.hasBothPointers(event)) {
                            resetRotationTracker(tracker)
                        } else {
                            tracker.computeFocus(event, focus)
                            val angle = tracker.computeAngle(event)
                            if (!tracker.rotating) {
                                // The loops bring the difference into [−180, 180]. Example: a
                                // change from 170° to −175° gives −345, which becomes +15.
                                var delta = Math.toDegrees(angle - tracker.startAngle).toFloat()
                                while (delta > 180f) delta -= 360f
                                while (delta < -180f) delta += 360f
                                // start rotating only after a minimal angle
                                if (!(abs(delta) < 5f)) {
                                    tracker.rotating = true
                                    tracker.lastAngle = angle
                                }
                            } else {
                                var delta = Math.toDegrees(angle - tracker.lastAngle).toFloat()
                                while (delta > 180f) delta -= 360f
                                while (delta < -180f) delta += 360f
                                // When small changes are ignored, steps under 0.5° are withheld,
                                // and so are steps the listener declines. lastAngle stays put, so
                                // they add up until a larger step is sent.
                                if (!(tracker.ignoreSmallChanges && abs(delta) < 0.5f) &&
                                    tracker.listener.onRotate(focus.x, focus.y, delta)) {
                                    tracker.lastAngle = angle
                                }
                            }
                        }
                    }
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    if (tracker.secondPointerId == -1) {
                        tracker.secondPointerId = event.getPointerId(event.actionIndex)
                        if (tracker.hasBothPointers(event)) {
                            tracker.computeFocus(event, focus)
                            val angle = tracker.computeAngle(event)
                            tracker.startAngle = angle
                            tracker.lastAngle = angle
                            tracker.rotating = false
                            tracker.active = true
                        }
                    }
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    // If a tracked pointer lifts, another pointer still down (the event still
                    // counts the lifting one) is paired with the remaining one. With no third
                    // pointer, rotation ends.
                    val pointerId = event.getPointerId(event.actionIndex)
                    var remainingId = tracker.firstPointerId
                    if (pointerId == remainingId || pointerId == tracker.secondPointerId) {
                        if (pointerId == remainingId) {
                            remainingId = tracker.secondPointerId
                        }
                        var otherId = -1
                        for (i in 0 until event.pointerCount) {
                            val id = event.getPointerId(i)
                            if (id != remainingId && id != pointerId) {
                                otherId = id
                                break
                            }
                        }
                        if (otherId != -1) {
                            tracker.firstPointerId = remainingId
                            tracker.secondPointerId = otherId
                            if (tracker.hasBothPointers(event)) {
                                tracker.lastAngle = tracker.computeAngle(event)
                            } else {
                                resetRotationTracker(tracker)
                            }
                        } else {
                            resetRotationTracker(tracker)
                        }
                    }
                }
            }

            // panning, pinch-zoom and long press
            val pinchGeometry = handler.geometry
            val pointerFilter = handler.pointerFilter
            val midPoint = handler.midPoint
            val messageHandler = handler.messageHandler
            val action = event.actionMasked
            val pointerCount = event.pointerCount
            val x = event.x
            val y = event.y
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    handler.lastX = x
                    handler.lastY = y
                    // A long press is scheduled only inside longPressArea, at downTime plus tap
                    // and long-press timeouts. The down position is stored on TouchGestureHandler
                    // itself, not on this handler instance.
                    if (handler.longPressEnabled && handler.longPressArea.contains(x, y)) {
                        messageHandler.removeMessages(MSG_LONG_PRESS)
                        TouchGestureHandler.downX = x
                        TouchGestureHandler.downY = y
                        messageHandler.sendEmptyMessageAtTime(MSG_LONG_PRESS,
                            event.downTime + TouchGestureHandler.tapTimeout + TouchGestureHandler.longPressTimeout)
                    }
                    handled = true
                }
                MotionEvent.ACTION_UP -> {
                    if (handler.longPressEnabled) {
                        messageHandler.removeMessages(MSG_LONG_PRESS)
                    }
                    handled = true
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!handler.pinching) {
                        // After a pinch, the next single-finger move only resets the pan start, so
                        // the remaining finger doesn't cause a jump.
                        if (handler.resetPanStart) {
                            handler.lastX = x
                            handler.lastY = y
                            handler.resetPanStart = false
                        } else {
                            if (handler.longPressEnabled) {
                                val dx = (event.x - TouchGestureHandler.downX).toInt()
                                val dy = (event.y - TouchGestureHandler.downY).toInt()
                                // The squared distance, in whole pixels, from the down point is
                                // compared with the squared touch slop. Moving farther cancels the
                                // pending long press.
                                if (dy * dy + dx * dx > handler.touchSlopSquare) {
                                    messageHandler.removeMessages(MSG_LONG_PRESS)
                                }
                            }
                            val dx = x - handler.lastX
                            val dy = y - handler.lastY
                            if (dx != 0f || dy != 0f) {
                                listener.onScroll(dx, dy)
                                handler.lastX = x
                                handler.lastY = y
                            }
                        }
                        handled = true
                    } else if (pointerCount < 2 || pointerFilter.shouldIgnore(event)) {
                        handled = false
                    } else {
                        val x1 = event.getX(0)
                        val x2 = event.getX(1)
                        val y1 = event.getY(0)
                        val y2 = event.getY(1)
                        val focusX = (x1 + x2) / 2f
                        midPoint.x = focusX
                        val focusY = (y1 + y2) / 2f
                        midPoint.y = focusY
                        val span = pinchGeometry.distanceXY(x1, y1, x2, y2).toFloat()
                        if (span >= handler.minSpan) {
                            handler.focusX = focusX
                            handler.focusY = focusY
                            handler.span = span
                            val lastSpan = handler.lastSpan
                            // scale is the ratio of the current span to the last one. Example: 300
                            // → 330 px gives 1.1. Spans below minSpan are dropped, and the first
                            // move after a pinch starts sends no pan.
                            val scale = if (lastSpan > 0f) span / lastSpan else 1f
                            var dx = focusX - handler.lastFocusX
                            var dy = focusY - handler.lastFocusY
                            if (handler.pinchStarted) {
                                handler.pinchStarted = false
                                dx = 0f
                                dy = 0f
                            }
                            handler.listener.onScale(focusX, focusY, scale, dx, dy)
                            handler.lastSpan = handler.span
                            handler.lastFocusX = handler.focusX
                            handler.lastFocusY = handler.focusY
                        }
                        handled = true
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    if (handler.longPressEnabled) {
                        messageHandler.removeMessages(MSG_LONG_PRESS)
                    }
                    handled = true
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    // A second finger always cancels a pending long press. A pinch starts only
                    // with exactly two pointers that the filter doesn't reject.
                    messageHandler.removeMessages(MSG_LONG_PRESS)
                    if (!pointerFilter.shouldIgnore(event) && pointerCount == 2) {
                        handler.resetPanStart = true
                        handler.pinching = true
                        val x1 = event.getX(0)
                        val x2 = event.getX(1)
                        val y1 = event.getY(0)
                        val y2 = event.getY(1)
                        val focusX = (x1 + x2) / 2f
                        midPoint.x = focusX
                        val focusY = (y1 + y2) / 2f
                        midPoint.y = focusY
                        handler.lastFocusX = focusX
                        handler.lastFocusY = focusY
                        handler.lastSpan = pinchGeometry.distanceXY(x1, y1, x2, y2).toFloat()
                        handler.pinchStarted = true
                        listener.onScaleBegin()
                        handled = true
                    } else {
                        handled = false
                    }
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    // During POINTER_UP the count still includes the lifting finger, so 2 means
                    // one finger stays. resetPanStart stays set, so that finger's next move sets a
                    // new pan start.
                    if (handler.pinching && event.pointerCount == 2) {
                        handler.pinching = false
                    }
                    handled = true
                }
                else -> handled = false
            }
            // Gesture end gets the pinch focus if a pinch ended with no later move, otherwise the
            // event position.
            if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
                listener.onGestureEnd(
                    if (handler.resetPanStart) handler.focusX else event.x,
                    if (handler.resetPanStart) handler.focusY else event.y
                )
                handler.resetPanStart = false
                handled = true
            }
        }
        if (!handled) {
            // Only events no handler consumed reach onTouchNotHandled.
            callback?.onTouchNotHandled(event)
        }
        return handled
    }

    private fun resetRotationTracker(tracker: PinchRotateTracker) {
        // Clears both pointer ids and both states, so the next POINTER_DOWN starts a fresh
        // rotation.
        tracker.active = false
        tracker.rotating = false
        tracker.firstPointerId = -1
        tracker.secondPointerId = -1
    }

    /**
     * Draws the map with the given matrix to the canvas.
     *
     * @param canvas The canvas to draw to.
     * @param matrix The matrix to apply.
     * @param overlays Overlay classes that are drawn by the caller.
     */
    fun drawToCanvas(canvas: Canvas, matrix: Matrix, overlays: List<*>?) {
        // Unlike onDraw, the tile range comes from the lat/lon box of the last onDraw, read
        // through fillBBox, rather than from fresh corner projections. Tiles are placed with the
        // given matrix and the renderer is reset with the overlays-only argument set to true.
        val tmpTileRenderer = tileRenderer ?: return
        val tmpLayer = mapLayer ?: return

        // center pixel and center tile
        projection.latLonToPixel(centerLon, centerLat, zoomLevel, tileSize, centerTile)
        projection.pixelToTile(centerTile.x, centerTile.y, zoomLevel, tileSize, tileOrigin, false)
        fillBBox(viewBoundsLatLon)

        val upperLeft = topLeft
        viewBoundsLatLon.getNorthWest(upperLeft)
        val lowerRight = topRight
        viewBoundsLatLon.getSouthEast(lowerRight)

        projection.latLonToTile(upperLeft.longitude, upperLeft.latitude, zoomLevel, tileSize, tmpTileCoord, false)
        val minTileX = floor(tmpTileCoord.x.toDouble()).toLong()
        val minTileY = floor(tmpTileCoord.y.toDouble()).toLong()
        projection.latLonToTile(lowerRight.longitude, lowerRight.latitude, zoomLevel, tileSize, tmpTileCoord, false)
        val maxTileX = ceil(tmpTileCoord.x.toDouble()).toLong()
        val maxTileY = ceil(tmpTileCoord.y.toDouble()).toLong()

        // correct offset when the calculation can't be "clean"
        val pixelOffsetX = tmpLayer.getPixelOffsetX(zoomLevel)
        val pixelOffsetY = tmpLayer.getPixelOffsetY(zoomLevel)

        // if the offset is to the left/top of the current tile-0/0, get a tile-0/0 bmp first
        val fixedMinTileX = if (pixelOffsetX > 0 && minTileX > 0) minTileX - 1 else minTileX
        val fixedMinTileY = if (pixelOffsetY > 0 && minTileY > 0) minTileY - 1 else minTileY

        // start to paint all visible tiles
        val z = zoomLevel
        tmpTileRenderer.reset(tileOrigin.x, z, tileOrigin.y, true)

        var tmpY = fixedMinTileY
        while (tmpY <= maxTileY) {
            var tmpX = fixedMinTileX
            while (tmpX <= maxTileX) {
                if (isTileVisible(tmpX, tmpY)) {
                    val dX = tileXToScreen(tmpX).toFloat()
                    val dY = tileYToScreen(tmpY).toFloat()

                    drawMatrix.reset()
                    drawMatrix.setTranslate(dX, dY)
                    drawMatrix.postConcat(matrix)

                    tmpTileRenderer.addTile(drawMatrix, tmpX, tmpY, z)
                }
                tmpX++
            }
            tmpY++
        }
        tmpTileRenderer.draw(appContext, canvas, tileBitmapPaint, z)

        synchronized(mapOverlayList) {
            for (curItem in mapOverlayList) {
                curItem.draw(canvas, this, MapViewport2.Spot, matrix)
            }
        }
        synchronized(viewOverlayList) {
            for (curItem in viewOverlayList) {
                curItem.draw(canvas, this, MapViewport2.Spot, matrix)
            }
        }

        // The check looks for the CompassOverlay class object in the caller's list. If it is
        // missing and the map is rotated, a new compass is drawn on top.
        val compassOverlayDrawn = overlays != null && overlays.contains(CompassOverlay::class.java)
        if (mapRotation != 0f && !compassOverlayDrawn) {
            CompassOverlay(context).draw(canvas, this, MapViewport2.Spot, matrix)
        }
    }

    override fun refresh() {
        // Posts the invalidation, so it may be called from any thread.
        postInvalidate()
    }

    override fun removeOverlay(overlay: MapOverlay) {
        synchronized(viewOverlayList) {
            viewOverlayList.add(overlay)
        }
    }

    override fun setDoDraw(draw: Boolean) {
        // false suspends onDraw until true is passed or a projection is set.
        settingProjection = !draw
    }

    fun setMapCenter(location: Location) {
        scrollBy(location.latitude, location.longitude)
    }

    override fun setMapCenter(center: DistanceInfo) {
        scrollBy(center.latitude, center.longitude)
    }

    fun setOffline(offline: Boolean) {
        // Pauses the current provider now; the stored flag is also passed to a default provider
        // built later.
        tileProvider?.setPaused(offline)
        this.offline = offline
    }

    @Synchronized
    fun setProj(newProjection: Projection) {
        projection = newProjection
        settingProjection = false
    }

    fun setRotated(rotated: Boolean) {}

    fun setShowZoomAnimation(zoomAnimation: Boolean) {
        this.zoomAnimation = zoomAnimation
    }

    @Synchronized
    override fun setTiledMapLayer(tiledMapLayer: TiledMapLayer) {
        val tmpLayer = this.mapLayer

        // don't process the same layer again
        if (tmpLayer != null && tmpLayer === tiledMapLayer) {
            return
        }

        try {
            this.settingProjection = true

            val provider = tileProvider
            if (provider != null) {
                provider.cancelAll()
                provider.start()
            }

            tmpLayer?.dispose()

            val newTileSize = tiledMapLayer.tileSize
            val oldTileSize = tileSize
            if (newTileSize != oldTileSize && oldTileSize > 0) {
                // Zoom follows the tile-size ratio. Example: 256 → 512 gives log2(2) = 1, so the
                // zoom drops by 1 but not below the minimum; 512 → 256 gives −1, so it rises by 1
                // but not above the maximum.
                val tmpZoom = log2(newTileSize.toDouble() / oldTileSize)
                if (tmpZoom < 0.0) {
                    this.zoomLevel = Math.min(tiledMapLayer.maxZoomLevel.toDouble(), zoomLevel - tmpZoom).toInt()
                } else if (tmpZoom > 0.0) {
                    this.zoomLevel = Math.max(tiledMapLayer.minZoomLevel.toDouble(), zoomLevel - tmpZoom).toInt()
                }
                // must be reset, because the tiles used together changed
                tiledOverlay = null
            }
            tileSize = newTileSize

            if (tmpLayer != null) {
                // A change in zoomLevelCorrection is added to the zoom, clamped only at the
                // minimum. Example: correction 0 → 1 raises zoom 10 to 11.
                if (tiledMapLayer.zoomLevelCorrection != tmpLayer.zoomLevelCorrection) {
                    val diff = tiledMapLayer.zoomLevelCorrection - tmpLayer.zoomLevelCorrection
                    this.zoomLevel = Math.max(tiledMapLayer.minZoomLevel, zoomLevel + diff)
                }
                if (tmpLayer.getMapProjectionEPSG() != tiledMapLayer.getMapProjectionEPSG()) {
                    // The new projection code brings its own projection or falls back to web
                    // mercator; the overlay is dropped and the callback gets onDrawFinished with
                    // the new projection.
                    setProj(tiledMapLayer.mapTileProjection ?: WebMercatorProjection())
                    tiledOverlay = null
                    callback?.onDrawFinished(projection)
                }
            }
            mapLayer = tiledMapLayer
            tileRenderer?.setLayer(tiledMapLayer)
            if (overZoomStep > 0) {
                resetOverZoomFactor()
            }
        } finally {
            this.settingProjection = false
        }
    }

    override fun getTileAt(latitude: Double, longitude: Double, result: ScreenPoint, applyMatrix: Boolean): ScreenPoint? {
        // With applyMatrix the result is in screen pixels, scale and rotation included; without
        // it, in unrotated view pixels. Both return null before layout.
        if (applyMatrix) {
            val tmpPoint = latLonToMapPixel(latitude, longitude, result)
            if (tmpPoint != null) {
                val pnts = tmpFloats
                pnts[0] = tmpPoint.x
                pnts[1] = tmpPoint.y
                tileMatrix.mapPoints(pnts)
                tmpPoint.x = pnts[0]
                tmpPoint.y = pnts[1]
                return tmpPoint
            }
            return null
        }
        return latLonToMapPixel(latitude, longitude, result)
    }

    override fun onTileEvent(what: TileEvent, task: TileRequest) {
        // Only events for requests at the current zoom have an effect; the event kind is matched
        // by its ordinal.
        val taskZoomLevel = task.zoom

        when (what.ordinal) {
            0 -> {
                if (taskZoomLevel == zoomLevel) {
                    postInvalidate()
                }
            }
            2 -> {
                if (taskZoomLevel == zoomLevel) {
                    tileProvider?.createRequest(appContext, task)
                }
            }
        }
    }

    override fun getZoomForBox(box: BBox84): Int {
        box.getNorthWest(topLeft)
        box.getNorthEast(topRight)
        box.getSouthWest(bottomLeft)
        box.getSouthEast(bottomRight)

        val calc = geoCalculator
        // The longer of the north and south widths and of the west and east heights are used,
        // since edges at different latitudes differ in length.
        val distXMax = Math.max(calc.distance(topLeft, topRight), calc.distance(bottomLeft, bottomRight))
        val distYMax = Math.max(calc.distance(topLeft, bottomLeft), calc.distance(topRight, bottomRight))

        return findFittingZoom(distXMax.toFloat(), distYMax.toFloat())
    }

    /**
     * Converts a screen position to projected coordinates.
     */
    fun screenToProjected(screenX: Float, screenY: Float, result: DoublePoint) {
        // Follows screenToGeoPoint up to the world pixel, then converts it with metersToPixel into
        // result. onDraw reads result as projected coordinates for metersToLatLon and
        // metersToTile.
        tmpFloats[0] = screenX
        tmpFloats[1] = screenY

        val invers = tileMatrixInverse
        invers.mapPoints(tmpFloats)

        projection.latLonToPixel(centerLon, centerLat, zoomLevel, tileSize, tmpDoublePoint)

        // the map's top-left
        val curTileX: Double = tmpDoublePoint.x - viewCenterX
        val curTileY: Double = tmpDoublePoint.y - viewCenterY

        tmpDoublePoint.x = curTileX + tmpFloats[0]
        tmpDoublePoint.y = curTileY + tmpFloats[1]

        projection.metersToPixel(tmpDoublePoint.x, tmpDoublePoint.y, zoomLevel, tileSize, result)
    }

    /**
     * Converts both positions to screen points and clips the line between them to the view.
     *
     * @return `true` if the line is visible
     */
    override fun zoomToBox(latS: Double, lonS: Double, latE: Double, lonE: Double, start: ScreenPoint, end: ScreenPoint, orderByDistance: Boolean): Boolean {
        // Both ends become screen points. Both inside: unchanged. One inside: the outside end
        // moves to its edge crossing. Both outside with a crossing: the first clip finds one edge
        // and the second skips it to find the other. With orderByDistance, start gets the crossing
        // nearer the original start. Returns false when the line misses the view.
        getTileAt(latS, lonS, start, true)
        getTileAt(latE, lonE, end, true)

        val vr = viewRect
        val startInside = geometry.pointInRect(vr, start)
        val endInside = geometry.pointInRect(vr, end)

        if (startInside && endInside) {
            return true
        }
        val resultA = clipPointA
        if (!startInside && endInside) {
            clipToViewport(0, start, end, resultA)
            start.set(resultA)
            return true
        }
        val resultB = clipPointB
        if (startInside && !endInside) {
            clipToViewport(0, start, end, resultB)
            end.set(resultB)
            return true
        }
        if (!startInside && !endInside) {
            if (geometry.lineIntersectsRect(start, end, vr)) {
                clipToViewport(clipToViewport(0, start, end, resultA), start, end, resultB)
                if (!orderByDistance) {
                    start.set(resultA)
                    end.set(resultB)
                    return true
                }
                if (geometry.distance(start, resultA) > geometry.distance(start, resultB)) {
                    start.set(resultB)
                    end.set(resultA)
                    return true
                }
                start.set(resultA)
                end.set(resultB)
                return true
            }
        }
        return false
    }

    override fun containsOverlay(overlay: MapOverlay): Boolean {
        if (mapOverlayList.contains(overlay)) {
            mapOverlayList.remove(overlay)
            return true
        }
        return viewOverlayList.remove(overlay)
    }

    class SavedState : View.BaseSavedState {
        @JvmField
        var savedFlags: Int = 0
        @JvmField
        var savedOverZoomStep: Int = 0
        @JvmField
        var savedOverZoomFactor: Float = 0f

        constructor(source: Parcel) : super(source)

        constructor(superState: Parcelable) : super(superState)

        /**
         * Writes after the superclass state, in the order flags, step, factor.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(savedFlags)
            dest.writeInt(savedOverZoomStep)
            dest.writeFloat(savedOverZoomFactor)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<*> = SavedStateCreator()
        }
    }

    companion object {

        /**
         * Single bits: 1, 8, 16 and 32 can be combined with or in setFlag.
         */
        const val NO_FLAGS = 0

        private const val FLAG_LONG_PRESS = 1
        private const val FLAG_USE_ROTATION = 8
        private const val FLAG_ENABLE_OVER_ZOOM = 16
        private const val FLAG_DRAW_OVERLAY = 32

        /**
         * The message code under which long presses are scheduled and cancelled.
         */
        private const val MSG_LONG_PRESS = 123

        /**
         * Over-zoom factors per step: 1.71, 2.9241 and about 5.0003 at the maximum step of 3.
         */
        private const val OVERZOOM_MAX_STEP = 3
        private const val OVERZOOM_FACTOR = 1.71

        @JvmStatic
        fun hasFlag(allFlags: Int, flag: Int): Boolean {
            // Infix and binds tighter than >, so this is (allFlags and flag) > 0, true if any bit
            // of flag is set. Example: hasFlag(40, 8) is 8 > 0, so true.
            return allFlags and flag > 0
        }

        @JvmStatic
        fun getZoomAnimMatrix(mapView: ScreenTileMapView2): Matrix =
                mapView.zoomAnimDstMatrix

        @JvmStatic
        fun animateCenter(mapView: ScreenTileMapView2, startPoint: AGeoPoint, bearing: Double, tmpPoint: AGeoPoint, animator: ValueAnimator) {
            // The animated value is the distance travelled so far, because moveTo animates from 0
            // to the full distance.
            val fraction = animator.animatedValue as Float
            mapView.geodesics.computeDestination(startPoint, fraction.toDouble(), bearing, tmpPoint)
            mapView.setMapCenter(tmpPoint)
            mapView.invalidate()
        }

        @JvmStatic
        fun animateMatrix(mapView: ScreenTileMapView2, animator: ValueAnimator) {
            // The value runs from 0 to 1 between the matrices set in zoomTo, and the result is
            // written under the tileMatrix lock.
            val fraction = animator.animatedValue as Float
            mapView.matrixInterpolation.interpolate(fraction, mapView.matrixValues)

            synchronized(mapView.tileMatrix) {
                mapView.tileMatrix.setValues(mapView.matrixValues)
            }
            mapView.invalidate()
        }
    }
}
