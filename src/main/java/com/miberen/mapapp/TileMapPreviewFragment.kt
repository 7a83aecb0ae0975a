/*
 * Shows a small map preview with rounded corners that a host configures and draws on. Setup comes
 * from the arguments read in onCreate and from applyPreviewState, which initializes the map view
 * only once but re-applies offline mode, tap zoom, position and control visibility on every call.
 * onCreateView builds the views and applies the flags recorded before it ran. Drawing requests go
 * through queueOrRunAction, which runs a MapAction on the map view when ready is true and
 * otherwise keeps it in pendingActions. The private callback and updateZoomControls keep the zoom
 * buttons within the layer's zoom range, and the waypoint listener lives from onCreate to
 * onDestroy.
 */
package com.miberen.mapapp

import com.miberen.mapapp.layers.DrawnFeatureInfo
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.manager.ILayerManager
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.ui.SMZoomControls
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdsState
import unnamed.AppServices
import unnamed.AzimuthOverlay
import unnamed.CallbackAdapter
import unnamed.HighlightShapeStyle
import unnamed.DispatchingClickListener
import unnamed.DownloadRequest
import unnamed.GeoFeatureCollection
import unnamed.LayerDatabase
import unnamed.LayerInfo2
import unnamed.LayoutChangeListener
import unnamed.ListHost
import unnamed.ListItemKind
import unnamed.LocationProvider2
import unnamed.MapAction
import unnamed.MapLayer
import unnamed.MapOptions
import unnamed.MapPreviewController
import unnamed.MapView
import unnamed.MarkerOverlay
import unnamed.OverlayManager
import unnamed.PolylineShape
import unnamed.PositionOverlay
import unnamed.Projection
import unnamed.RangeListener
import unnamed.RouteAction
import unnamed.RouteDatabase
import unnamed.ServiceLocator
import unnamed.TileCache
import unnamed.loadPreviewTiles
import unnamed.WayPointManager
import unnamed.WayPointOverlay
import unnamed.ZoomToBoxAction

class TileMapPreviewFragment : Fragment(), RangeListener, ListHost {
    /**
     * Assigned in onCreateView; touching it earlier throws UninitializedPropertyAccessException,
     * which is why setControlsEnabled checks zoomControls before using the views.
     */
    internal lateinit var mapView: ScreenTileMapView2
    private lateinit var zoomControls: SMZoomControls
    private var tvLabelInit: TextView? = null
    private lateinit var tvMapLabel: TextView
    private var chooseMapButton: ImageButton? = null
    internal lateinit var overlayManager: OverlayManager

    /**
     * Last state passed to applyPreviewState; onCreateView uses it to initialize a recreated map
     * view, and applyControlsEnabled reads its showZoomControls.
     */
    private var mapState: MapOptions? = null

    private var labelText: String? = null

    /**
     * ready decides whether queueOrRunAction runs an action now or stores it; mapInitialized
     * limits mapView.initialize in applyPreviewState to the first call.
     */
    private var ready: Boolean = false
    private var mapInitialized: Boolean = false
    var previewController: MapPreviewController? = null

    private var routeOverlay: MapLayer? = null

    private var tileOverlay: AzimuthOverlay? = null

    var waypointOverlay: WayPointOverlay? = null
    private lateinit var waypointManager: WayPointManager

    var positionOverlay: PositionOverlay? = null

    @JvmField var tileCache: TileCache? = null

    /**
     * Whether the map chooser may be shown; onCreate sets it from the arguments (default true),
     * and onCreateView and applyControlsEnabled read it.
     */
    internal var mapToggleVisible: Boolean = true

    // false hides the zoom buttons and the map chooser (see setControlsEnabled)
    private var controlsEnabled: Boolean = true

    var tileSource: ((DrawnFeatureInfo?) -> Any?)? = null
    var mapWidth = 0
    var mapHeight = 0

    // actions that arrive before the map is ready
    private val pendingActions = mutableListOf<MapAction>()

    // false: the preview's callback takes every touch, so the map can't be moved or zoomed
    private var interactive = true

    /**
     * Passed to mapView.initialize unless a MapOptions brings its own callback.
     */
    private val tileMapCallback = TileMapCallback(this)

    /**
     * onZoomLevelSet keeps the zoom buttons in step with the map, a single tap goes to the host's
     * positionOverlay and onTouch takes every touch while the preview is not interactive. onScroll
     * answers false and the rest return at once.
     */
    private class TileMapCallback(private val ref: TileMapPreviewFragment) : TileMapViewCallback {
        override fun onMapMoved() {
            return
        }

        override fun onLongPress(event: MotionEvent) {
            return
        }

        override fun onOverlayTapped(mapView: MapView) {
            return
        }

        override fun onZoomChanged(zoom: Float) {
            return
        }

        override fun onTouch(event: MotionEvent): Boolean {
            // Returning true consumes the touch, so while interactive is false the map never sees
            // it.
            return !ref.interactive
        }

        override fun onScroll(dX: Float, dY: Float): Boolean {
            return false
        }

        override fun onZoomLevelSet(zoomLevel: Int) {
            TileMapPreviewFragment.updateZoomControls(ref, zoomLevel)
        }

        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            // The host that set positionOverlay handles taps on the preview (opens it on the map).
            return ref.positionOverlay?.onSingleTapConfirmed(event) ?: false
        }

        override fun onDrawFinished(projection: Projection) {
            return
        }
    }

    override fun onMapReady() {
        return
    }

    override fun getMapView(): ScreenTileMapView2 = mapView

    /**
     * Returns -1 while the map has no tiled layer.
     */
    override fun getLayerId(): Long = mapView.tiledMapLayer?.id ?: -1L

    override fun onLayerSelected(layer: LayerInfo2): Boolean {
        // Without a context the layer is not loaded, but true is still returned.
        val ctx = this.context ?: return true
        ServiceLocator.getAppSpecifics(ctx)
        val dbHelper = LayerDatabase.getInstance(ctx)
        val id = ILayerManager.LayerId(layer.id, null)
        // If loadLayer returns null the map keeps its current layer and the result is still true.
        dbHelper.loadLayer(ctx, id, null)?.also { tml ->
            mapView.setTiledMapLayer(tml)
            // Another invalidate 250 ms after the switch redraws the map a second time.
            mapView.postDelayed({
                mapView.invalidate()
            }, 250)
        }
        return true
    }

    override fun onLayerTap(layer: LayerInfo2): Boolean {
        return false
    }

    override fun getOverlayManager(): OverlayManager {
        return overlayManager
    }

    override fun onRangeAdded(type: ListItemKind, ids: LongArray) {
        return
    }

    override fun onRangeRemoved(type: ListItemKind, ids: LongArray) {
        when (type) {
            ListItemKind.WAYPOINT -> {
                // Only removals of exactly one id are handled; a batch of several ids, or an id
                // that getWayPoint cannot find, refreshes nothing.
                if (waypointOverlay != null && ids.size == 1) {
                    waypointManager.getWayPoint(ids.first())?.also {
                        waypointOverlay?.updatePoint(it)
                        mapView.postInvalidate()
                    }
                }
            }

            else -> Unit
        }
    }

    override fun onMapStateChanged() {
        return
    }

    override fun onPrimaryChoice() {
        return
    }

    override fun onSecondaryChoice() {
        return
    }

    /**
     * Runs on the caller's thread when ready; otherwise actions are kept in arrival order.
     */
    fun queueOrRunAction(action: MapAction) {
        if (ready)
            action.execute(mapView)
        else
            pendingActions.add(action)
    }

    fun applyPreviewState(context: Context, state: MapOptions) {
        if (!mapInitialized) {
            // A cache directory in the state wins; otherwise the shared one from AdsState is used.
            val cacheDir = state.cacheDir ?: AdsState.getCacheDir(context)
            // A callback in the state replaces tileMapCallback, and then neither zoom-button
            // syncing nor tap forwarding to positionOverlay takes place.
            mapView.initialize(
                requireActivity(),
                cacheDir,
                state.layer,
                state.callback ?: tileMapCallback,
                state.lat,
                state.lon,
                state.zoomLevel
            )
            mapView.setDoDraw(state.doDraw)
            mapInitialized = true
        }

        // The steps from here on run on every call, not just the first.
        mapView.setOffline(state.offline)
        mapView.tapZoomEnabled = state.tapZoomEnabled

        mapView.scrollBy(state.lat, state.lon)
        mapView.hasTile(state.zoomLevel)

        mapView.setShowZoomAnimation(state.showZoomAnimation)

        // When true, only a click listener is attached and visibility is left as is; when false,
        // the button is hidden and this method never shows it again.
        if (state.showMapChooser) {
            chooseMapButton?.setOnClickListener(::DispatchingClickListener.invoke(this, 24))
        } else {
            chooseMapButton?.visibility = View.GONE
        }

        // Only hides; a later state with showZoomControls true does not show the buttons here, but
        // applyControlsEnabled can.
        if (!state.showZoomControls) {
            zoomControls.visibility = View.GONE
        }

        mapState = state
    }

    fun invalidateMap() {
        mapView.postInvalidate()
    }

    fun zoomToBox(box: BBox84) {
        queueOrRunAction(ZoomToBoxAction(box))
    }

    /**
     * Shows or hides the preview's own controls, the zoom buttons and the map chooser. Before
     * onCreateView only the flag is recorded; onCreateView applies it.
     */
    fun setControlsEnabled(enabled: Boolean) {
        controlsEnabled = enabled
        // Before onCreateView the views don't exist yet, so only the flag is kept.
        if (this::zoomControls.isInitialized) {
            applyControlsEnabled()
        }
    }

    private fun applyControlsEnabled() {
        if (controlsEnabled) {
            // A null mapState also passes this check, so with no state applied yet the zoom
            // buttons are shown.
            if (mapState?.showZoomControls != false) {
                zoomControls.visibility = View.VISIBLE
            }
            if (mapToggleVisible) {
                chooseMapButton?.visibility = View.VISIBLE
            }
        } else {
            zoomControls.visibility = View.GONE
            chooseMapButton?.visibility = View.GONE
        }
    }

    fun setMapToggleVisible(visible: Boolean) {
        // Returns at once if nothing changes, so repeated calls cost nothing.
        if (visible == mapToggleVisible) return

        if (visible) {
            chooseMapButton?.apply {
                // Only a GONE button is made visible; an INVISIBLE one stays as it is.
                if (visibility == View.GONE) {
                    this@TileMapPreviewFragment.chooseMapButton?.visibility = View.VISIBLE
                }
            }
        } else {
            chooseMapButton?.visibility = View.GONE
        }
        // Called from onCreate before the button exists, so only this flag changes, and
        // onCreateView applies it.
        mapToggleVisible = visible
    }

    fun showRoute(
        geoJSON: GeoFeatureCollection,
        zoomTo: Boolean,
    ) {
        // The route layer is created once per view and reused, so each call replaces the previous
        // route instead of stacking routes.
        if (routeOverlay == null) {
            routeOverlay = MapLayer(requireContext())
            mapView.addOverlayItem(routeOverlay!!, null)
        }

        val overlay = routeOverlay!!
        // Clears the list while holding its monitor, so any code that locks the same list never
        // sees it half-cleared.
        synchronized(overlay.items) {
            overlay.items.clear()
        }
        // Fills the cleared overlay from geoJSON, or is stored until the map is ready.
        val action = RouteAction(1, overlay, geoJSON)
        queueOrRunAction(action)

        // Queued after the route action, so both run in that order whether now or later.
        if (zoomTo) {
            zoomToBox(geoJSON.getBBox())
        }
    }

    fun setInteractive(interactive: Boolean) {
        this.interactive = interactive
    }

    /**
     * Loads the route (its contour where it has one, else its points) and draws it as one line,
     * zoomed to it. A route without points draws nothing.
     */
    suspend fun showRoute(routeId: Long, ctx: Context) {
        // The database is read on the IO dispatcher, and the rest of the method runs in the
        // caller's context.
        val points = withContext(Dispatchers.IO) {
            val db = RouteDatabase.getInstance(ctx)
            (db.getContour(routeId) ?: db.getRoutePoints(routeId)) as List<AGeoPoint>
        }
        // A null activity means the fragment was detached during the read, so nothing is drawn.
        if (points.isEmpty() || activity == null) return
        showRoute(GeoFeatureCollection().apply {
            // nextId++ gives each new polyline its own id.
            add(PolylineShape(ctx, LocationProvider2.nextId++, HighlightShapeStyle(ctx, 0)).apply {
                points.forEach { p -> addPoint(p) }
            })
        }, true)
    }

    fun downloadTiles(request: DownloadRequest, autoStart: Boolean, total: Long, used: Int, callback: () -> Unit) {
        // Does nothing without an activity; the launched work gets the application context, not
        // the activity.
        activity?.applicationContext?.also { context ->
            CoroutineScope(Dispatchers.Main).launch {
                loadPreviewTiles(autoStart, callback, request, total, context, used)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the label stays unset and mapToggleVisible keeps its default of true.
        arguments?.apply {
            if (containsKey(KEY_LAYER_LABEL)) {
                labelText = getString(KEY_LAYER_LABEL)
                // the label view only exists once onCreateView has run
                if (this@TileMapPreviewFragment::tvMapLabel.isInitialized) {
                    tvMapLabel.text = labelText ?: ""
                    tvMapLabel.visibility = if (labelText != null) View.VISIBLE else View.GONE
                }
            }
            setMapToggleVisible(getBoolean(KEY_SHOW_MAP_TOGGLE_BTN, true))
        }

        val ctx = requireContext()
        waypointManager = WayPointManager.getInstance(ctx)
        // Matched by removeListener in onDestroy; onRangeRemoved is called through this listener.
        waypointManager.addListener(this)

        AppServices.initialize(ctx)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frag_map_preview, container, false)
        view.findViewById<RelativeLayout>(R.id.root)

        mapView = view.findViewById(R.id.mapview)
        mapView.setShowZoomAnimation(false)
        mapView.roundedCornersRadius = resources.getDimension(R.dimen.defCornerRadius)
        zoomControls = view.findViewById(R.id.zoom_controls)
        tvLabelInit = view.findViewById(R.id.tv_label_init)
        tvMapLabel = view.findViewById(R.id.tv_label)
        view.findViewById<TextView>(R.id.tv_center_coords)
        chooseMapButton = view.findViewById(R.id.bt_choose_map)

        // Applies the chooser flag that onCreate or setMapToggleVisible recorded before the views
        // existed.
        if (mapToggleVisible) {
            chooseMapButton?.setOnClickListener(DispatchingClickListener(this, 24))
        } else {
            chooseMapButton?.visibility = View.GONE
        }
        if (labelText != null) {
            tvMapLabel.text = labelText
            tvMapLabel.visibility = View.VISIBLE
        }
        // After the view is recreated, the stored state initializes the new map view with
        // tileMapCallback and the cache directory from AdsState.
        mapState?.also { state ->
            val cacheDir = AdsState.getCacheDir(requireActivity())
            mapView.initialize(requireActivity(), cacheDir, state.layer, tileMapCallback, state.lat, state.lon, state.zoomLevel)

            if (!state.showZoomControls) {
                zoomControls.visibility = View.GONE
            }
        }

        // Only the disabled case needs work here; when enabled, the visibility set above stays.
        if (!controlsEnabled) {
            applyControlsEnabled()
        }

        // A new OverlayManager is made for each view, since it is tied to this mapView.
        overlayManager = OverlayManager(requireContext(), mapView, null)
        zoomControls.onZoomClickListener = CallbackAdapter(this, 28)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        waypointManager.removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // routeOverlay and tileOverlay belong to the recycled view, so they are cleared and the
        // next showRoute or addGeoPointOverlay creates new ones on the new view.
        mapView.shutdown()
        mapView.recycle()
        routeOverlay = null
        tileOverlay = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If layout is already done the measured size is final and used now; otherwise
        // LayoutChangeListener waits for layout.
        if (mapView.isLaidOut && !mapView.isLayoutRequested) {
            mapWidth = mapView.measuredWidth
            mapHeight = mapView.measuredHeight
            previewController?.updateMapPreview()
        } else {
            mapView.addOnLayoutChangeListener(LayoutChangeListener(this))
        }
    }

    /**
     * Told once the map view of a map fragment is ready.
     */
    interface PreviewReadyListener {
        fun onReady(mapView: ScreenTileMapView2)
    }

    companion object {
        const val KEY_LAYER_LABEL = "label"
        const val KEY_SHOW_MAP_TOGGLE_BTN = "show_map_toggle_button"

        @JvmStatic
        fun updateZoomControls(ref: TileMapPreviewFragment, zoom: Int) {
            val tml = ref.mapView.tiledMapLayer
            ref.zoomControls.apply {
                setIsZoomInEnabled(zoom < (tml?.maxZoomLevel ?: 0))
                setIsZoomOutEnabled(zoom > (tml?.minZoomLevel ?: 0))
                setZoomLevel(zoom)
            }
        }

        /**
         * Loads the layer saved in preferences (id default 0, optional UUID); returns null if no
         * layer loads. A UUID string that UUID.fromString can't parse throws
         * IllegalArgumentException.
         */
        fun createPreviewState(context: Context, lat: Double, lon: Double, zoom: Int): MapOptions? {
            val appCtx = context.applicationContext
            ServiceLocator.getAppSpecifics(context)
            val dbHelper = LayerDatabase.getInstance(context)

            val prefs = PreferenceManager.getDefaultSharedPreferences(appCtx)
            val layerId = prefs.getLong("map.layer.id", 0)
            val layerUUID = prefs.getString("map.layer.uuid", null)
                ?.let(UUID::fromString)

            dbHelper.loadLayer(appCtx, ILayerManager.LayerId(layerId, layerUUID), null)?.also { layer ->
                return MapOptions(layer, lat, lon, zoom, false, false, false)
            }
            return null
        }
    }

    fun addGeoPointOverlay(context: Context, point: AGeoPoint): MarkerOverlay {
        val latitude = point.latitude
        val longitude = point.longitude

        // One shared overlay per view holds every marker added here.
        if (tileOverlay == null) {
            tileOverlay = AzimuthOverlay(context)
            mapView.addOverlayItem(tileOverlay!!, null)
        }

        val overlay = tileOverlay!!
        val icon = overlay.iconCache.getIcon(1)
        val marker = MarkerOverlay(overlay, icon, latitude, longitude)
        // Each call adds a new marker, so calling twice with the same point gives two markers.
        overlay.items.add(marker)
        return marker
    }
}
