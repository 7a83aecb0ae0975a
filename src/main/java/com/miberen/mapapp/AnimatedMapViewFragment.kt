/*
 * Shows a tiled map for one layer and, once the map reports an overlay tap, places an optional
 * start waypoint and animates the zoom from zoomStart to zoomEnd. onCreate reads the arguments
 * (layer, zoom range, start position or waypoint) and subscribes to waypoint range changes.
 * onCreateView uses those values, so it must run after onCreate. It loads the layer, configures
 * the map surface, adds the route, route-debug and waypoint overlays, and wires the click
 * listeners. onDestroyView stops tile work and releases the layer, and onDestroy unsubscribes from
 * waypoint changes.
 */
package com.miberen.mapapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.manager.ILayerManager
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.WayPoint
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import unnamed.AppSettings
import unnamed.LayerDatabase
import unnamed.ListItemKind
import unnamed.MapAction
import unnamed.MapAppSpecifics
import unnamed.MapView
import unnamed.PrefUtils2
import unnamed.Projection
import unnamed.RangeListener
import unnamed.RouteBuilder
import unnamed.RouteDebugOverlay
import unnamed.ServiceLocator
import unnamed.StyleDefaults
import unnamed.ThrottledDispatcher
import unnamed.TileCache
import unnamed.AnimatedMapClickListener
import unnamed.ClickHandler
import unnamed.WayPointManager
import unnamed.WayPointOverlay
import unnamed.ZoomAnimation

class AnimatedMapViewFragment : Fragment(), TileMapViewCallback, RangeListener {

    internal lateinit var mapView: ScreenTileMapSurfaceView
    lateinit var favButton: FloatingActionButton
    lateinit var mapLabelViewGroup: ViewGroup
    lateinit var mapLabelTextView: TextView

    lateinit var waypointManager: WayPointManager
    /**
     * The position the tap animation depends on. It is set from the startPos argument or from the
     * startWp waypoint's point.
     */
    var startPoint: AGeoPoint? = null
    /**
     * The waypoint from the startWp argument. When it is present it also supplies startPoint, and
     * each overlay tap draws it and appends its point to trackPoints.
     */
    var waypoint: WayPoint? = null

    /**
     * These overlays are created only when onCreateView loads a layer. The map callback is also
     * set only in that same branch.
     */
    lateinit var waypointOverlay: WayPointOverlay
    lateinit var routeOverlay: RouteBuilder
    lateinit var routeDebugOverlay: RouteDebugOverlay

    var layerId: ILayerManager.LayerId? = null

    private val stateChangeListeners: HashMap<String, Any> = HashMap()
    @JvmField
    var mapLabel: String? = null

    /**
     * Becomes true after every overlay tap, whether or not an animation started.
     */
    var mapReady = false
    var surfaceListener: MapAction? = null

    var mapHelper: TileCache? = null

    /**
     * Receives the clicks on the map (tag 1); set by the host.
     */
    @JvmField var clickHandler: ClickHandler? = null

    /**
     * The animation's zoom range. It defaults to 8 to 12, is overridden by the zoomStart/zoomEnd
     * arguments, and is clamped into the layer's range before each animation.
     */
    var zoomStart = 8.0
    var zoomEnd = 12.0

    /**
     * The points of the waypoints placed on taps, in order. Each tap with a waypoint appends it
     * again, so the list can hold duplicates.
     */
    val trackPoints = mutableListOf<AGeoPoint>()

    fun getMapView(): ScreenTileMapSurfaceView = mapView

    override fun onZoomChanged(mapScale: Float) {

    }

    override fun onTouch(event: MotionEvent): Boolean {
        return false
    }

    /**
     * A null or blank label hides the whole container instead of showing empty text. This needs
     * the views bound in onCreateView.
     */
    fun setMapLabel(label: String?) {
        if (label == null || label.isBlank()) {
            mapLabelViewGroup.visibility = View.GONE
        } else {
            mapLabelTextView.text = label
            mapLabelViewGroup.visibility = View.VISIBLE
        }
    }

    override fun onMapMoved() {

    }

    override fun onZoomLevelSet(i: Int) {

    }

    /**
     * The host's surface action always runs first. The waypoint drawing and the zoom animation
     * happen only when a start point exists, and they repeat on every tap.
     */
    override fun onOverlayTapped(evMapView: MapView) {
        surfaceListener?.execute(mapView)

        startPoint?.let {
            waypoint?.let { wp ->
                waypointOverlay.addPoint(wp)
                trackPoints.add(wp.getPoint())
            }

            val zoomAnimations = ThrottledDispatcher(null as Function0<*>?)
            mapView.tiledMapLayer?.let { layer ->
                val minZoom = layer.minZoomLevel
                val maxZoom = layer.maxZoomLevel
                // clamp the integer part into the layer's zoom range, keeping the fraction
                if (zoomStart < minZoom || zoomStart > maxZoom) {
                    val baseZoom = floor(zoomStart).toInt()
                    val diff = zoomStart - baseZoom
                    zoomStart = max(minZoom, min(maxZoom, baseZoom)) + diff
                }
                // The end zoom is clamped independently of the start, so the two values can move
                // toward different ends of the range.
                if (zoomEnd < minZoom || zoomEnd > maxZoom) {
                    val baseZoom = floor(zoomEnd).toInt()
                    val diff = zoomEnd - baseZoom
                    zoomEnd = max(minZoom, min(maxZoom, baseZoom)) + diff
                }
            }

            (zoomAnimations.target as ArrayList<Any>) += ZoomAnimation(zoomStart, zoomEnd)

            mapView.startAnimation(zoomAnimations)
        }
        mapReady = true
    }

    override fun onLongPress(event: MotionEvent) {

    }

    override fun onSingleTapConfirmed(event: MotionEvent) = false

    override fun onScroll(diffX: Float, diffY: Float) = false

    override fun onDrawFinished(projection: Projection) {

    }

    override fun onRangeAdded(listItemKind: ListItemKind, ids: LongArray) {

    }

    /**
     * Only waypoint ranges are handled. An empty id array does nothing. Otherwise only the first
     * id is looked up again, and the overlay is updated only if the manager still returns a
     * waypoint for it.
     */
    override fun onRangeRemoved(listItemKind: ListItemKind, ids: LongArray) {
        if (listItemKind == ListItemKind.WAYPOINT) {
            val ranges = ids
            if (ranges.isEmpty()) return

            val newVal = waypointManager.getWayPoint(ranges.first())
            if (newVal != null) {
                waypointOverlay.updatePoint(newVal)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Either layer key builds a LayerId: a missing numeric id becomes -1 and a missing UUID
        // string stays null.
        arguments?.let { args ->
            if (args.containsKey("layerId") || args.containsKey("layerUUID")) {
                val l = args.getLong("layerId", -1L)
                val uuidStr = args.getString("layerUUID")
                val uuid = uuidStr?.let { UUID.fromString(uuidStr) }
                layerId = ILayerManager.LayerId(l, uuid)
            }
            if (args.containsKey("zoomStart")) {
                zoomStart = args.getDouble("zoomStart")
            }
            if (args.containsKey("zoomEnd")) {
                zoomEnd = args.getDouble("zoomEnd")
            }
            if (args.containsKey("wpMapIconId")) {
                args.getInt("wpMapIconId")
            }

            if (args.containsKey("startPos")) {
                startPoint = args.getParcelable("startPos")
            }
            // startWp is read after startPos, so a waypoint replaces any start position that was
            // given.
            if (args.containsKey("startWp")) {
                val wayPoint: WayPoint? = args.getParcelable("startWp")

                wayPoint?.let {
                    startPoint = wayPoint.getPoint()
                    waypoint = wayPoint
                }
            }
        }

        val ctx = requireContext()
        waypointManager = WayPointManager.getInstance(ctx)

        // This registration is undone in onDestroy, so it lasts for the fragment's whole lifetime
        // and not just the view's.
        waypointManager.addListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.frag_animated_mapview, container, false)

        mapView = v.findViewById(R.id.mapview)
        favButton = v.findViewById(R.id.bt_fab)
        mapLabelViewGroup = v.findViewById(R.id.mapLabelContainer)
        mapLabelTextView = v.findViewById(R.id.tvLabel)

        val mLabel = mapLabel
        if (mLabel != null && !mLabel.isBlank()) {
            setMapLabel(mLabel)
        }

        val context = requireContext()

        // Without a layer argument, a fixed layer UUID with numeric id -1 is used.
        if (layerId == null) {
            layerId = ILayerManager.LayerId(-1L, UUID.fromString("0db817f1-0e3d-4696-a3e3-afefcfaacfc0"))
        }

        val appDir = AppSettings.getCacheRoot(context)
        ServiceLocator.getAppSpecifics(context)
        val layerDb: LayerDatabase = MapAppSpecifics.getLayerManager(context)
        // If loadLayer returns null, the map gets no overlays, no callback and no fab listener;
        // only the root click listener is set.
        val layer = layerId?.let { layerDb.loadLayer(context, it, null) }
        if (layer != null) {
            // The waypoint's point takes precedence over startPos; with neither, the position is
            // 0,0.
            val wp84 = waypoint?.getPoint() ?: startPoint ?: AGeoPoint(0.0, 0.0)
            val lat = wp84.latitude
            val lon = wp84.longitude

            mapView.fileRoot = appDir
            mapView.setTiledMapLayer(layer)
            mapView.callback = this

            try {
                // A .nomedia file in the tile root keeps Android's media scanner from indexing the
                // cached tiles. Failing to create it is ignored.
                val nomediaFile = File(mapView.fileRoot, ".nomedia")
                if (!nomediaFile.exists()) nomediaFile.createNewFile()
            } catch (e: IOException) {
                // the marker file is optional
            }

            val appCacheDir = context.cacheDir
            mapView.appCacheDir = appCacheDir
            mapView.setWillNotDraw(false)

            mapView.scrollBy(lat, lon)
            mapView.hasTile(max(layer.minZoomLevel, min(layer.maxZoomLevel, 0)))

            // The map takes the layer's tile projection only when the EPSG codes differ and the
            // layer actually provides a projection.
            if (layer.getMapProjectionEPSG() != mapView.proj.getEpsgCode()) {
                layer.mapTileProjection?.let { mapView.proj = it }
            }

            mapView.tileSize = layer.tileSize
            mapView.initCalled = true
            mapView.setupTiling()

            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val routeStyle = StyleDefaults.getInstance(context)

            // The route colour comes from the style defaults and the stroke width from
            // preferences.
            val routeColor = routeStyle.getRouteStyleColor(prefs)
            val minPaintStroke = PrefUtils2.getRouteWidth(context, prefs)
            routeOverlay = RouteBuilder(context, routeColor, minPaintStroke)
            mapView.addOverlayItem(routeOverlay, null)

            routeDebugOverlay = RouteDebugOverlay(context)
            mapView.addOverlayItem(routeDebugOverlay, null)

            val mapTxtSize = context.resources.getDimension(R.dimen.sp11)
            waypointOverlay = WayPointOverlay(context, mapTxtSize)
            mapView.addOverlayItem(waypointOverlay, null)

            // Optional arguments: fav_bt_show toggles the button, fav_bt_res_id sets its icon and
            // rcradius rounds the map corners.
            arguments?.apply {
                if (containsKey("fav_bt_show")) {
                    favButton.visibility = if (getBoolean("fav_bt_show")) View.VISIBLE else View.GONE
                }
                if (containsKey("fav_bt_res_id")) favButton.setImageResource(getInt("fav_bt_res_id"))
                if (containsKey("rcradius")) mapView.setRoundedCornersRadius(getFloat("rcradius", 0f))
            }

            // Tag 0 routes fab clicks and tag 1 routes root-view clicks through the same listener
            // class.
            favButton.setOnClickListener(AnimatedMapClickListener(this, 0))
        }

        v.setOnClickListener(AnimatedMapClickListener(this, 1))

        return v
    }

    override fun onDestroy() {
        super.onDestroy()

        waypointManager.removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Order: pending tile work is cancelled and the cache shut down before the tiles are
        // recycled and the layer disposed.
        mapView.let { mv ->
            val mc = mv.tileCache

            mc?.let {
                it.cancelAll()
                it.shutdown()
            }

            mv.stMan?.recycleTiles()
            mv.tiledMapLayer?.dispose()
        }
    }

}
