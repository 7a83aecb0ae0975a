/*
 * Displays tile-based maps on a SurfaceView: it keeps a geographic center, zoom level, tile size
 * and projection, and converts between screen pixels and latitude/longitude. Screen positions pass
 * through two matrices: tileMatrix holds the accumulated pan from drags, and matrixHelper holds
 * the base scale around the screen center. projectWrapped places a coordinate relative to the
 * center's projected pixel and shifts it by one world width when that brings it nearer the screen
 * across the date line. surfaceChanged records the size, rebuilds the tile provider and layer
 * cache through setupTiling, and then starts the render thread that surfaceCreated made;
 * surfaceDestroyed stops that thread and waits for it.
 */
package com.miberen.mapapp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.location.Location
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84
import unnamed.BubbleAnchor
import unnamed.DefaultTileProvider
import unnamed.ElevationMode
import unnamed.GeoCalculator
import unnamed.DistanceInfo
import unnamed.GestureState
import unnamed.MapOverlay
import unnamed.TileEvent
import unnamed.TileEventSource
import unnamed.ThrottledDispatcher
import unnamed.TiledLayerCache
import unnamed.TileRequest
import unnamed.NavigationHelper
import unnamed.DoublePoint
import unnamed.ScreenPoint
import unnamed.LongPoint
import unnamed.Projection
import unnamed.MapView
import unnamed.SurfaceRenderThread
import unnamed.WebMercatorProjection
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.log2

/**
 * A map view implementation using a SurfaceView to render tiles.
 *
 * @param ctx App context
 * @param attr Attributes
 */
class ScreenTileMapSurfaceView(val ctx: Context, attr: AttributeSet?) : SurfaceView(ctx, attr), SurfaceHolder.Callback, MapView, TileEventSource, GestureState {

    /**
     * Pixel edge length of one tile; setTiledMapLayer replaces it with the base layer's tile size,
     * and every projection call and the tile count in setupTiling depend on it.
     */
    internal var tileSize = 256

    /**
     * setupTiling does nothing while this is false, and isDirty reports it.
     */
    internal var initCalled = false

    /**
     * Render scale, applied through matrixHelper around the center point; it is multiplied with
     * overzoomFactor for ground resolution and divides drag offsets in moveBy.
     */
    private var baseScale = 1f

    /**
     * When false, onTouchEvent hands events to SurfaceView, and setupTiling creates no touch
     * helper.
     */
    var gesturesEnabled = false

    /**
     * Return the base scale the map is rendered with (this is NOT the 'over zoom' factor!).
     *
     * @return Base map scale.
     */
    override fun getBaseScale() = baseScale

    /**
     * Turns the rotation into a heading by reversing its direction: a rotation of 90 gives 270,
     * and a rotation of 0 gives 360 % 360 = 0.
     */
    override fun getHeading(): Float = (360f - getMapRotation()) % 360f

    private var mapRotation = 0.0f

    /**
     * Geographic map center in degrees; screenToGeoPoint and projectWrapped project it to find the
     * global pixel shown at _centerPoint.
     */
    private var _centerLatitude = 0.0
    private var _centerLongitude = 0.0

    /**
     * Screen pixel where the map center is drawn, set to half the surface size in surfaceChanged;
     * it is also the pivot for the base scale.
     */
    private var _centerPoint = PointF()

    /**
     * First zoom level at which the whole world, 2^level tiles wide, is longer than the longer
     * screen side; it is computed in setupTiling.
     */
    private var uniqueTileZoomLevel = 0

    override fun getUniqueTileZoomLevel(): Int = uniqueTileZoomLevel

    /**
     * Set while setTiledMapLayer swaps layers and cleared afterwards; the proj setter also clears
     * it.
     */
    internal var doNotDraw = false
    private val useMemoryCache = true

    private val useDiskCache = true

    /**
     * Receives onOverlayTapped once tiling is first ready, onDrawFinished with a new projection,
     * onZoomLevelSet, and the first chance to consume touch events.
     */
    internal var callback : TileMapViewCallback? = null

    /**
     * Makes the readiness notification in setupTiling fire only once, even though each resize runs
     * setupTiling again.
     */
    private var callbackNotified = false

    internal var doNotRequestNewTiles = false

    private var isOffline = false

    /**
     * Created in surfaceCreated, started in surfaceChanged, and stopped and joined in
     * surfaceDestroyed before being dropped.
     */
    private var animationThread: SurfaceRenderThread? = null

    /**
     * A non-null animation means isAnimating is true; animStartTime is the wall-clock start that
     * stepAnimation measures elapsed time from.
     */
    private var animation: ThrottledDispatcher? = null
    private var animStartTime: Long = 0
    /**
     * Both are rebuilt on every successful setupTiling, so references to them held elsewhere can
     * go stale after a resize.
     */
    internal var tileCache: DefaultTileProvider? = null
    internal var stMan: TiledLayerCache? = null
    internal val paint: Paint
    private val bboxHelper = GeoCalculator()
    /**
     * Visible area in screen pixels; surfaceChanged sets right and bottom, and projectWrapped
     * compares points against its left and right edges.
     */
    val screenRect = RectF()
    val mapCenterMercatorPx3857 = DoublePoint()
    val centerMercatorPx3857 = LongPoint()

    /**
     * GROUND overlays are inserted at index 0 and TOPMOST ones appended; overlays without a mode
     * are placed just before the first TOPMOST one.
     */
    internal val mapOverlays = ArrayList<MapOverlay>()
    internal val viewOverlays = ArrayList<MapOverlay>()

    /**
     * The base layer supplies tile size, zoom range, zoom correction and projection; the overlay
     * layer is given to the layer cache as its fallbackLayer.
     */
    private var baseLayer: TiledMapLayer? = null
    private var overlay: TiledMapLayer? = null

    var fileRoot: File? = null
    lateinit var appCacheDir: File

    internal var width = 0f
    internal var height = 0f

    // over zoom factor
    internal var overzoomFactor = 1f
    private val lyrBBox = BBox84()
    /**
     * Pan transform from map-pixel space to screen; moveBy post-translates it, and
     * screenToGeoPoint uses its inverse.
     */
    internal val tileMatrix = Matrix()
    private val tileMatrixInverse = Matrix()
    /**
     * Base-scale transform about _centerPoint, set in setBaseScale and applied after tileMatrix in
     * transformPoint.
     */
    internal val matrixHelper = Matrix()
    /**
     * The scratch objects from here on are reused so per-call conversions allocate nothing; every
     * call overwrites their contents.
     */
    private val tmpMatrix = Matrix()
    private val tmpMercator = DoublePoint()
    private val tmpMercator2 = LongPoint()
    private val tmpP = FloatArray(2)
    private val tmpGeoPoint = AGeoPoint()

    private val tmpTL = AGeoPoint()
    private val tmpTR = AGeoPoint()
    private val tmpBL = AGeoPoint()
    private val tmpBR = AGeoPoint()

    /**
     * Fixed value returned by getOverZoomFactor; ground-resolution calculations use overzoomFactor
     * instead.
     */
    private val overZoomFactor = 1f

    fun setShowZoomAnimation(zoomAnimation: Boolean) {
        TODO("not implemented")
    }

    fun setTapZoomEnabled(enabled: Boolean) {
        tapZoomEnabled = enabled
    }

    private var tapZoomEnabled = true

    fun getTapZoomEnabled(): Boolean = tapZoomEnabled

    /**
     * Returns a read-only view that shares the live list, so overlays added later show through it.
     */
    override fun getMapOverlays(): List<MapOverlay> {
        return Collections.unmodifiableList(mapOverlays)
    }

    override fun getViewOverlays(): List<MapOverlay> {
        return Collections.unmodifiableList(viewOverlays)
    }

    var proj: Projection = WebMercatorProjection()
        /**
         * Synchronized on the view; assigning a projection also clears doNotDraw so drawing
         * resumes.
         */
        @Synchronized set(newProjection) {
            field = newProjection
            doNotDraw = false
        }

    override fun getMetersPerPixel(): Double {
        // Ground resolution at the center latitude for the current zoom, with the effective scale
        // baseScale × overzoomFactor.
        return proj.groundResolution(_centerLatitude, baseScale * overzoomFactor, zoomLevel, tileSize)
    }

    override fun getZoomLevelAdjustedToESPGS3857(): Int {
        // Removes the base layer's zoom correction; for example, zoom 12 with a correction of 2
        // gives 10, and with no layer the correction counts as 0.
        return zoomLevel - (baseLayer?.zoomLevelCorrection ?: 0)
    }

    fun setRotated(rotated: Boolean) {}

    override fun setDoDraw(doDraw: Boolean) {}

    fun getDrawingSpeed(): Long = 0L

    override fun addOverlay(overlay: MapOverlay) {
        addOverlayItem(overlay, null)
    }

    override fun addOverlayItem(overlay: MapOverlay, position: ElevationMode?) {
        // Locks mapOverlays so that the index search and the insert see the same list.
        synchronized(mapOverlays) {
            if (position != null) {
                // Records at most one overlay per mode; a second overlay with the same mode
                // replaces the entry in the map, while both stay in the list.
                overlayPositions[position] = overlay
                when (position) {
                    ElevationMode.TOPMOST -> mapOverlays.add(overlay)
                    ElevationMode.GROUND -> mapOverlays.add(0, overlay)
                }

            } else {
                // new overlays are placed below the first topmost overlay
                val targetTopmostBelow =
                    if (overlayPositions.isNotEmpty()) {
                        // Finds the smallest list index among the recorded TOPMOST overlays; for
                        // example, with [g, a, t] and t recorded as TOPMOST, the new overlay goes
                        // to index 2, giving [g, a, new, t].
                        var idx = Int.MAX_VALUE
                        for (entry in overlayPositions) {
                            if (entry.key == ElevationMode.TOPMOST) {
                                val i = mapOverlays.indexOf(entry.value)
                                if (i < idx) idx = i
                            }
                        }
                        idx
                    } else Int.MAX_VALUE
                // When no TOPMOST overlay is recorded (MAX_VALUE), or the recorded one is no
                // longer in the list (indexOf gives -1), the overlay is appended.
                if (targetTopmostBelow < 0 || targetTopmostBelow == Int.MAX_VALUE)
                    mapOverlays.add(overlay)
                else mapOverlays.add(targetTopmostBelow, overlay)
            }
        }
    }

    override fun removeOverlay(overlay: MapOverlay) {
        overlay?.also {
            synchronized(viewOverlays) {
                viewOverlays.add(overlay)
            }
        }
    }

    override fun containsOverlay(overlay: MapOverlay): Boolean {
        var contained = mapOverlays.contains(overlay)
        if (contained) {
            mapOverlays.remove(overlay)
            return true
        }
        contained = viewOverlays.remove(overlay)
        return contained
    }

    // path for drawing rounded corners
    var rndCornersPth: Path? = null

    override fun getPendingRequestsCount(): Int {
        // Reports 0 before setupTiling has created a provider.
        return tileCache?.pendingRequestsCount ?: 0
    }

    override fun recycle() {
        // Pending tile requests are cancelled before the cached tiles are recycled.
        tileCache?.cancelAll()
        stMan?.also {
            synchronized(it) {
                it.recycleTiles()
            }
            it.recycleTiles()
        }
    }

    override fun scrollBy(lat: Double, lon: Double) {
        // Replaces the center with the given coordinates rather than adding an offset to it.
        _centerLatitude = lat
        _centerLongitude = lon
    }

    /**
     * Holds the last touch position, from which drag deltas are computed; setupTiling creates a
     * new one on each rebuild when gestures are enabled.
     */
    var touchHelper: BubbleAnchor? = null

    /**
     * Maps each elevation mode to the overlay last added with it; addOverlayItem uses it to find
     * the insertion point.
     */
    private val overlayPositions = HashMap<ElevationMode, MapOverlay>()

    init {
        paint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = 1f
            isAntiAlias = true
            isFilterBitmap = true
            isDither = true
        }
        // Registers for the surface lifecycle, so surfaceCreated, surfaceChanged and
        // surfaceDestroyed drive the render thread.
        holder.addCallback(this)
    }

    /**
     * Converts each of the four screen corners to a geographic point and keeps the extremes, so a
     * panned view yields the box that encloses it; the caller's object is filled in and returned.
     */
    override fun fillBBox(tmp: BBox84): BBox84 {
        screenToGeoPoint(0f, 0f, tmpGeoPoint)
        var minLon = tmpGeoPoint.longitude
        var maxLon = tmpGeoPoint.longitude
        var minLat = tmpGeoPoint.latitude
        var maxLat = tmpGeoPoint.latitude
        screenToGeoPoint(width, 0f, tmpGeoPoint)
        minLon = min(minLon, tmpGeoPoint.longitude)
        maxLon = max(maxLon, tmpGeoPoint.longitude)
        minLat = min(minLat, tmpGeoPoint.latitude)
        maxLat = max(maxLat, tmpGeoPoint.latitude)
        screenToGeoPoint(0f, height, tmpGeoPoint)
        minLon = min(minLon, tmpGeoPoint.longitude)
        maxLon = max(maxLon, tmpGeoPoint.longitude)
        minLat = min(minLat, tmpGeoPoint.latitude)
        maxLat = max(maxLat, tmpGeoPoint.latitude)
        screenToGeoPoint(width, height, tmpGeoPoint)
        minLon = min(minLon, tmpGeoPoint.longitude)
        maxLon = max(maxLon, tmpGeoPoint.longitude)
        minLat = min(minLat, tmpGeoPoint.latitude)
        maxLat = max(maxLat, tmpGeoPoint.latitude)
        // Arguments are passed as max lat, max lon, min lat, min lon.
        tmp.set(maxLat, maxLon, minLat, minLon)
        return tmp
    }

    private fun getTileMatrixInverse(): Matrix {
        // Inverted again on every call so that the result reflects the latest pan.
        tileMatrix.invert(tileMatrixInverse)
        return tileMatrixInverse
    }

    override fun refresh() {}

    fun refreshState() {}

    override fun zoomToBox(latMax: Double, lonMin: Double, latMin: Double, lonMax: Double, mapMin: ScreenPoint, mapMax: ScreenPoint, setMapCenter: Boolean): Boolean {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun getOverZoomFactor(): Float {
        return overZoomFactor
    }

    /**
     * Takes the larger of the two horizontal edge distances as the box width and the larger
     * vertical one as its height, then scans from the base layer's max zoom down to 1 and returns
     * the first level where the screen span exceeds both; -1 means none fits. A base layer is
     * required. For example, at 4.8 m/px a 1080×1920 view spans 5184×9216, which fits a 3000×2000
     * box.
     */
    override fun getZoomForBox(bbox: BBox84): Int {
        bbox.getNorthWest(tmpTL)
        bbox.getNorthEast(tmpTR)
        bbox.getSouthWest(tmpBL)
        bbox.getSouthEast(tmpBR)

        val boxWidth = max(bboxHelper.distance(tmpTL, tmpTR), bboxHelper.distance(tmpBL, tmpBR)).toFloat()
        val boxHeight = max(bboxHelper.distance(tmpTL, tmpBL), bboxHelper.distance(tmpTR, tmpBR)).toFloat()

        for (zl in baseLayer!!.maxZoomLevel downTo 1) {
            val mpp = proj.groundResolution(_centerLatitude, baseScale * overzoomFactor, zl, tileSize)
            if (width * mpp > boxWidth && height * mpp > boxHeight) {
                return zl
            }
        }
        return -1
    }

    fun setMapCenter(center: Location) {
        _centerLatitude = center.latitude
        _centerLongitude = center.longitude
    }

    override fun setMapCenter(center: DistanceInfo) {
        this._centerLatitude = center.getLatitude()
        this._centerLongitude = center.getLongitude()
    }

    override fun setBaseScale(scale: Float) {
        // An unchanged scale leaves the matrix as it is.
        if (scale == baseScale) {
            return
        }

        baseScale = scale
        synchronized(matrixHelper) {
            // Scaling about _centerPoint keeps the screen center fixed; for example, a scale of 2
            // about (540,960) maps (0,0) to (-540,-960).
            matrixHelper.setScale(baseScale, baseScale, _centerPoint.x, _centerPoint.y)
        }
    }

    override fun getMapRotation(): Float {
        return mapRotation
    }

    /**
     * Set the maps rotation.
     *
     * @param mapRotation The rotation in degrees.
     */
    fun setMapRotation(mapRotation: Float) {
        this.mapRotation = mapRotation
    }

    override fun fillMapCenter(mapCenter: AGeoPoint): AGeoPoint {
        mapCenter.latitude = _centerLatitude
        mapCenter.longitude = _centerLongitude
        return mapCenter
    }

    override fun getZoomLevel(): Int {
        return zoomLevel
    }

    private var zoomLevel = 0

    var roundedCorners: Boolean = false
        private set
    private var roundedCornersRadius = 0f

    /**
     * Does nothing until init has been called and the surface has a size; it then recomputes
     * uniqueTileZoomLevel, replaces the tile provider and layer cache for the current size, and
     * notifies the callback the first time. fileRoot, appCacheDir and baseLayer must be set
     * beforehand.
     */
    fun setupTiling() {
        synchronized(this@ScreenTileMapSurfaceView) {
            if (!initCalled || width <= 0 || height <= 0) {
                return
            }

            // calculate number of zoom levels, where we stop using unique tiles, because the difference between the screen resolution and the zoom level resolution is larger than the current one.
            val viewPXLengthAB = max(width, height)
            // For a 1080×1920 view with 256 px tiles, the world length is 256, 512, 1024, 2048 for
            // levels 0 to 3; 1920/2048 < 1 first at level 3, so uniqueTileZoomLevel becomes 3. If
            // no level up to 19 qualifies, the previous value stays.
            for (i in 0..19) {
                val res = baseLayer!!.tileSize * 2.0.pow(i.toDouble()).toInt()
                if (viewPXLengthAB / res < 1) {
                    uniqueTileZoomLevel = i
                    break
                }
            }

            // number of tiles that fill the screen and two extra in each dimension (x and y)
            val cntTiles = (2.0 + floor((width / tileSize).toDouble())) * (2.0 + floor((height / tileSize).toDouble()))

            // Cancels the old provider's outstanding requests before it is replaced.
            if (tileCache != null) tileCache!!.cancelAll()
            // The capacity comes from cntTiles: for 1080×1920 with 256 px tiles, (2+4) × (2+7) =
            // 54 tiles.
            val cacheRecycler = NavigationHelper(context, cntTiles.toInt(), fileRoot!!, appCacheDir, this)
            tileCache = DefaultTileProvider(cacheRecycler).also { prv ->
                prv.paused = false
                // The cache uses the new provider with memory and disk caching on; it receives the
                // base layer and the overlay, then recycleTiles drops tiles made under the old
                // conditions.
                stMan = TiledLayerCache(prv, useMemoryCache, useDiskCache, false).also { tlc ->
                    tlc.setLayer(baseLayer!!)
                    tlc.fallbackLayer = overlay
                    tlc.recycleTiles()
                }
            }
            // after recreating the tile provider for new conditions (e.g. when resizing the screen/surface) create new touch handlers
            if (gesturesEnabled) {
                touchHelper = BubbleAnchor()
            }

            // Runs only on the first setupTiling that gets past the size check.
            if (!callbackNotified) {
                callback?.onOverlayTapped(this@ScreenTileMapSurfaceView) // notify map view ready
                callbackNotified = true
            }
        }
    }

    /**
     * Applies the pan, then the base scale, in place. For example, (100,50) with a pan of (10,0)
     * and scale 2 about (540,960) becomes (110,50) and then (-320,-860).
     */
    fun transformPoint(tmp: ScreenPoint) {
        tmpP[0] = tmp.x
        tmpP[1] = tmp.y
        tileMatrix.mapPoints(tmpP)
        matrixHelper.mapPoints(tmpP)
        tmp.x = tmpP[0]
        tmp.y = tmpP[1]
    }

    /**
     * The animation reads the current view state before the clock starts; stepAnimation then
     * advances it from animStartTime.
     */
    fun startAnimation(animation: ThrottledDispatcher) {
        animation.updateAll(this)
        animStartTime = System.currentTimeMillis()
        this.animation = animation
    }

    /**
     * Advances the running animation to the current time; called by the render thread once per
     * frame. The animation ends once its longest step is over.
     */
    internal fun stepAnimation() {
        val anim = animation ?: return
        val elapsed = System.currentTimeMillis() - animStartTime
        anim.dispatch(elapsed)
        // The final dispatch, at or past the duration, still runs before the animation is cleared.
        if (elapsed >= anim.time) {
            animation = null
        }
    }

    override fun toTileCoords(coords: DistanceInfo, tmp: ScreenPoint): ScreenPoint? {
        // Passing true makes the result a screen position that includes pan and base scale.
        return getTileAt(coords.getLatitude(), coords.getLongitude(), tmp, true)
    }

    override fun getTileForLocation(loc: Location, tmp: ScreenPoint): ScreenPoint? {
        return getTileAt(loc.latitude, loc.longitude, tmp, true)
    }

    override fun moveTo(startPoint: Float, destinationPoint: Float) {}

    override fun drawBitmap(source: Bitmap, x: Int, y: Int, sourcePoints: List<*>?) {
        TODO("not implemented")
    }

    fun onScroll(startPoint: Float, destinationPoint: Float) {}

    override fun getTiledMapLayer(): TiledMapLayer? = baseLayer

    override fun setTiledMapLayer(lyr: TiledMapLayer) {
        // The old provider is stopped and the old layer disposed only when a different instance
        // replaces it; setting the same layer again keeps it alive.
        if (baseLayer != null && baseLayer !== lyr) {
            tileCache?.stop()
            tileCache?.cancelAll()
            baseLayer!!.dispose()
        }

        try {
            // handle zoom level correction if available
            doNotDraw = true
            val newBaseTileSize = lyr.tileSize
            if (newBaseTileSize != tileSize && tileSize > 0) {
                // Each doubling of tile size is one level: going from 256 to 512 gives levelChange
                // 1, so zoom 10 becomes max(minZoom, 9); going from 512 to 256 gives -1, so it
                // becomes min(maxZoom, 11).
                val levelChange = log2(newBaseTileSize.toDouble() / tileSize)
                if (levelChange < 0) {
                    zoomLevel = min(lyr.maxZoomLevel.toDouble(), zoomLevel - levelChange).toInt()
                }
                if (levelChange > 0) {
                    zoomLevel = max(lyr.minZoomLevel.toDouble(), zoomLevel - levelChange).toInt()
                }
            }
            this.tileSize = newBaseTileSize

            baseLayer?.also { prevLayer ->
                if (lyr.zoomLevelCorrection != prevLayer.zoomLevelCorrection) {
                    // A change in correction shifts the zoom by the difference: from 0 to 1 turns
                    // zoom 10 into 11, bounded below by the new layer's min zoom.
                    val zlDiff = lyr.zoomLevelCorrection - prevLayer.zoomLevelCorrection
                    zoomLevel = max(lyr.minZoomLevel, zoomLevel + zlDiff)
                }

                // A new projection is chosen only when the EPSG codes differ; the overlay is
                // cleared and the callback receives the new projection.
                if (prevLayer.getMapProjectionEPSG() != lyr.getMapProjectionEPSG()) {
                    // create the correct projection for the base layer
                    proj = if (lyr.mapTileProjection != null) lyr.mapTileProjection!! else WebMercatorProjection()
                    // clear any previously set overlay
                    setTiledOverlay(null)
                    callback?.onDrawFinished(proj)
                }
            }
            baseLayer = lyr
            stMan?.setLayer(lyr)
        } finally {
            doNotDraw = false
        }
    }

    override fun isReady(): Boolean = false

    /**
     * A null tmp gets a fresh AGeoPoint. Only tileMatrix is inverted here, so the input is read in
     * pan-only coordinates, without the base scale that transformPoint applies.
     */
    override fun screenToGeoPoint(x: Float, y: Float, tmp: AGeoPoint?): AGeoPoint? {
        return (tmp ?: AGeoPoint()).also { tP ->
            tmpP[0] = x
            tmpP[1] = y
            getTileMatrixInverse().mapPoints(tmpP)
            val x1 = tmpP[0].toDouble()
            val y1 = tmpP[1].toDouble()

            // Returns null, leaving tmp unfilled, until the surface has a size.
            if (width <= 0 || height <= 0) return null

            // shift by offset
            proj.latLonToPixel(_centerLongitude, _centerLatitude, zoomLevel, tileSize, tmpMercator)
            // Global pixel of the screen's top-left corner: with the center at global (1000,2000)
            // and _centerPoint (540,960), screen (0,0) maps to global (460,1040).
            val x0 = tmpMercator.x - _centerPoint.x // center of map showing in center of screen
            val y0 = tmpMercator.y - _centerPoint.y
            val glblX = x0 + x1
            val glblY = y0 + y1
            tmpMercator.x = glblX
            tmpMercator.y = glblY

            // pixelToLatLon writes the longitude into x and the latitude into y, which is why they
            // are read back swapped.
            proj.pixelToLatLon(tmpMercator.x, tmpMercator.y, zoomLevel, tileSize, tmpMercator)
            tP.latitude = tmpMercator.y
            tP.longitude = tmpMercator.x
        }
    }

    fun setOffline(offline: Boolean) {
        // Pauses the current provider's requests while offline.
        tileCache?.paused = offline
        isOffline = offline
    }

    fun getRoundedCornersRadius(): Float = roundedCornersRadius

    fun setRoundedCornersRadius(roundedCornersRadius: Float) {
        // Any radius above 0 turns corners on; surfaceChanged builds the corner path with this
        // radius.
        this.roundedCorners = roundedCornersRadius > 0f
        this.roundedCornersRadius = roundedCornersRadius
    }

    override fun setTiledOverlay(ov: TiledMapLayer?) {
        // The overlay becomes the cache's fallback layer, and recycling drops tiles built with the
        // previous one.
        overlay = ov
        stMan?.also {
            it.fallbackLayer = ov
            it.recycleTiles()
        }
    }

    override fun getTiledOverlay(): TiledMapLayer? {
        return overlay
    }

    override fun getTileAt(
        latitude: Double,
        longitude: Double,
        tmp: ScreenPoint,
        applyBaseScale: Boolean
    ): ScreenPoint? {
        // With applyBaseScale the point also goes through transformPoint; without it, the point is
        // the unpanned, unscaled screen position. Either way the result is null until the surface
        // has a size.
        return if (applyBaseScale) {
            projectWrapped(latitude, longitude, tmp)?.also {
                transformPoint(it)
            }
        } else projectWrapped(latitude, longitude, tmp)
    }

    /**
     * Positions are relative to the screen's top-left global pixel, as in screenToGeoPoint; tmp
     * must not be null once the size check passes.
     */
    fun projectWrapped(lat: Double, lng: Double, tmp: ScreenPoint?): ScreenPoint? {
        if (width <= 0 || height <= 0) {
            return null
        }

        // shift by origin offset
        proj.latLonToPixel(_centerLongitude, _centerLatitude, zoomLevel, tileSize, tmpMercator)
        val tlX = tmpMercator.x - _centerPoint.x
        val tlY = tmpMercator.y - _centerPoint.y

        // shift coordinates by current global scroll
        proj.latLonToPixel(lng, lat, zoomLevel, tileSize, tmpMercator)
        tmp!!.x = (tmpMercator.x - tlX).toFloat()
        tmp.y = (tmpMercator.y - tlY).toFloat()

        // detect whether the point hit the left or right side of the
        // screen. If this is the case, the view might be wrapped along
        // the date line. Try to re-project so the point would fit on
        // the screen, too.
        val dx: Double
        val newScreenX: Double
        if (tmp.x < screenRect.left) {
            // World width in pixels at this zoom; for example, zoom 2 with 256 px tiles gives
            // 1024. A point at x -900 with left 0 moves to 124 because that is nearer the edge.
            val width = 2.0.pow(zoomLevel.toDouble()).toInt() * tileSize.toDouble()

            dx = (abs(tmp.x - screenRect.left)).toDouble()
            newScreenX = (tmp.x + width)

            if ((abs(newScreenX - screenRect.left)) < dx) {
                tmp.x = newScreenX.toFloat()
            }
        } else if (tmp.x > screenRect.right) {
            val width = 2.0.pow(zoomLevel.toDouble()).toInt() * tileSize.toDouble()

            dx = (abs(tmp.x - screenRect.right)).toDouble()
            newScreenX = (tmp.x - width)

            if ((abs(newScreenX - screenRect.right)) < dx) {
                tmp.x = newScreenX.toFloat()
            }
        }

        return tmp
    }

    override fun hasTile(localLvl: Int): Boolean {
        // Levels outside the base layer's range, or any level when no layer is set, are refused.
        if (baseLayer == null || localLvl < baseLayer!!.minZoomLevel || localLvl > baseLayer!!.maxZoomLevel) {
            return false
        }
        // Returns true only when the zoom actually changes: with a range of 1..18 and a current
        // zoom of 10, asking for 11 sets it and notifies the callback, and asking for 11 again
        // returns false.
        if (localLvl != zoomLevel) {
            zoomLevel = localLvl
            callback?.onZoomLevelSet(localLvl)
            return true
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!gesturesEnabled) {
            return super.onTouchEvent(ev)
        }
        // The callback gets the first chance; if it consumes the event, the map does not move.
        if (callback != null && callback!!.onTouch(ev)) {
            return true
        }
        // drag the map with the touch helper
        touchHelper?.also {
            val action = ev.actionMasked
            val tv = this

            val actionIdx = ev.actionMasked
            val x = ev.x
            val y = ev.y
            var handled = false
            when (actionIdx) {
                MotionEvent.ACTION_CANCEL -> handled = true
                MotionEvent.ACTION_UP -> {
                    handled = true
                }
                // DOWN stores the start position; MOVE pans by the delta from the stored position
                // and then stores the new one, so each move applies only the newest step.
                MotionEvent.ACTION_DOWN -> {
                    handled = true
                    it.x = x
                    it.y = y
                }
                MotionEvent.ACTION_MOVE -> {
                    handled = true
                    val dX = (x - it.x)
                    val dY = (y - it.y)
                    if (dX != 0f || dY != 0f) {
                        tv.moveBy(x - it.x, y - it.y)

                        it.x = x
                        it.y = y
                    }
                }
            }

            when (action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> return true
            }

            return handled
        }
        // Without a touch helper the event is not consumed.
        return false
    }

    /**
     * Moves the map by the given screen offset, compensating the base scale.
     */
    fun moveBy(dx: Float, dy: Float) {
        // Dividing by the base scale makes the pan, once matrixHelper scales it, follow the
        // finger: at scale 2, a 100 px drag translates 50, which is drawn as 100.
        val scaledDx = dx / baseScale
        val scaledDy = dy / baseScale
        synchronized(tileMatrix) {
            tileMatrix.postTranslate(scaledDx, scaledDy)
        }
    }

    fun isOffline(): Boolean = isOffline

    override fun invalidateRect(rect: Rect) {
        // Fills the rect with the view's bounds in its parent's coordinates.
        rect.set(left, this@ScreenTileMapSurfaceView.top, right, bottom)
    }

    override fun isDirty(): Boolean = initCalled

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Only created here; surfaceChanged starts it once size and corner path exist.
        animationThread = SurfaceRenderThread(this, ctx, this, holder)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // we have to tell thread to shut down & wait for it to finish, or else it might touch the Surface after we return
        var retry = true
        // join is retried after interrupts, so this returns only once the thread has ended.
        while (retry) {
            try {
                animationThread?.running = false
                animationThread?.join()

                retry = false
            } catch (e: InterruptedException) {
                // we will try it again and again...
            }
        }
        animationThread = null
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
        width = w.toFloat()
        height = h.toFloat()
        // The center point must be set before setupTiling and any projection that depends on it.
        _centerPoint.set(width / 2f, height / 2f)

        setupTiling()

        animationThread?.also {
            val narrowDimension = width
            val wideDimension = height
            val mapView = it.mapView

            // screenRect's left and top keep their initial 0; only right and bottom follow the
            // surface size.
            mapView.screenRect.right = narrowDimension

            mapView.screenRect.bottom = wideDimension

            val rndCorners = Path().apply {
                val r = RectF(0f, 0f, narrowDimension, wideDimension)
                addRoundRect(r, mapView.getRoundedCornersRadius(), mapView.getRoundedCornersRadius(), Path.Direction.CW)
            }
            mapView.rndCornersPth = rndCorners

            // The render thread is created in surfaceCreated but started only here, once the size
            // and corner path exist; a later size change of the same surface finds it started.
            it.running = true
            if (it.state == Thread.State.NEW) it.start()
        }
    }

    override fun onTileEvent(event: TileEvent, req: TileRequest) {
        // Only LoadFail triggers any action; RetrieveFail and every other event are ignored.
        when (event) {
            TileEvent.RetrieveFail -> {
            }
            TileEvent.LoadFail -> {
                // Only tiles for the current zoom are requested again; failed loads for a zoom the
                // map has left are ignored.
                if (req.zoom == zoomLevel) {
                    tileCache?.createRequest(context.applicationContext, req)
                }
            }
            else -> {
            }
        }
    }

    override fun isEmpty(): Boolean = false

    override fun conicTo(x: Float, y: Float, conicWith: Float): Boolean {
        return false
    }

    override fun lineTo(x: Float, y: Float) {}

    override fun relativeLineTo(dx: Float, dy: Float) {}

    override fun arcTo(x1: Float, y1: Float, x2: Float, y2: Float, radius: Float): Boolean = false

    /**
     * True from startAnimation until stepAnimation sees the duration pass.
     */
    override fun isAnimating(): Boolean = animation != null

    fun onScale(factor: Float, focusX: Float, focusY: Float): Boolean {
        return false
    }
}
