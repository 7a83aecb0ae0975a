/*
 * Hosts a tile map view with zoom controls and a toolbar, and receives the map view's callbacks.
 * The map is set up in one of two ways. A MapOptions passed to initialize is applied at once if
 * the view exists, or otherwise in onCreateView. Without one, the layer, position and zoom stored
 * under the preference keys are used, and an overlay child fragment is added. applyConfig
 * initializes the map view once per view, tracked by configApplied, which onDestroyView clears
 * after shutting the view down. The zoom buttons and zoom callbacks keep the controls within the
 * layer's zoom range, and the toolbar menu opens the layer dialog or runs a toggle action.
 */
package com.miberen.mapapp

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.TileMapPreviewFragment.PreviewReadyListener
import com.miberen.mapapp.manager.ILayerManager
import unnamed.AdsState
import unnamed.LayerDatabase
import unnamed.MapOptions
import unnamed.OverlayManager
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.ui.SMZoomControls
import unnamed.DialogUtils
import unnamed.LayerSelectionDialog
import unnamed.MapView
import unnamed.ZoomClickListener
import unnamed.Projection

/**
 * The fragment for displaying a map with zoom controls and a toolbar.
 *
 * Note: Without an initial config the fragment reads the last map state from the shared preferences.
 */
class TileMapFragment : Fragment(), TileMapViewCallback {

    private lateinit var mapView: ScreenTileMapView2
    private lateinit var zoomCtrls: SMZoomControls
    private lateinit var toolbar: Toolbar

    /**
     * The overlay manager.
     */
    lateinit var overlayManager: OverlayManager
        private set

    /**
     * Set by initialize; while null, onCreateView falls back to the stored preferences and the map
     * callbacks skip their config steps.
     */
    private var initConfig: MapOptions? = null
    private var mapReady = false
    /**
     * Guards initialize so the layer and cache are set up only once per view, even though applyConfig
     * may run from both initialize() and onCreateView.
     */
    private var configApplied = false

    private var readyListener: PreviewReadyListener? = null

    override fun onMapMoved() {}

    /**
     * Currently updates the zoom controls.
     *
     * @param newZoomLevel
     */
    override fun onZoomLevelSet(zoomLevel: Int) {
        updateZoomControls(zoomLevel)
    }

    /**
     * Does post setup only. The config was already applied before,
     * if it was set with the initialize() method.
     */
    override fun onOverlayTapped(evMapView: MapView) {
        // With a config set, its position and zoom are pushed to the map view again before the
        // listener is told the map is ready.
        initConfig?.also {
            mapView.scrollBy(it.lat, it.lon)
            mapView.hasTile(it.zoomLevel)
        }
        readyListener?.onReady(mapView)
        mapReady = true
    }

    /**
     * @return true if a config is set and it is not interactive.
     */
    override fun onTouch(event: MotionEvent): Boolean {
        // Without a config, null == false is false, so touches are not consumed.
        return initConfig?.touchEnabled == false
    }

    /**
     * Updates the zoom controls.
     *
     * @param curZoom
     */
    private fun updateZoomControls(curZoom: Int) {
        // Without a tiled layer nothing is updated. Example: with a range of 0 to 18 at zoom 18,
        // zoom in is disabled and zoom out stays enabled; at zoom 0, zoom out stays enabled while
        // overZoomStep is positive.
        val minZoom = mapView.tiledMapLayer?.minZoomLevel ?: return
        val maxZoom = mapView.tiledMapLayer?.maxZoomLevel ?: return

        zoomCtrls.setIsZoomInEnabled(curZoom < maxZoom)
        zoomCtrls.setIsZoomOutEnabled(curZoom > minZoom || mapView.overZoomStep > 0)
        zoomCtrls.setZoomLevel(curZoom)
    }

    override fun onScroll(dx: Float, dy: Float): Boolean {
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return false
    }

    override fun onTouchNotHandled(event: MotionEvent) {}

    override fun onLongPress(event: MotionEvent) {}

    override fun onDrawFinished(projection: Projection) {}


    override fun onZoomChanged(mapScale: Float) {

    }

    fun getMapView() = mapView

    /**
     * Initialize the map with the given config.
     *
     * @param ctx
     * @param config
     */
    fun initialize(ctx: Context, config: MapOptions) {
        // Applies the config right away if the view exists, and stores it so onCreateView and
        // onOverlayTapped (map ready) apply it; initialize still runs only once per view.
        initConfig = config
        // Before onCreateView the fragment has no view, so the config is only stored here and
        // onCreateView applies it.
        if (view != null) {
            applyConfig(config)
        }
    }

    private fun applyConfig(config: MapOptions) {
        val ctx = requireContext()
        val mapView = getMapView()

        // Later calls for the same view skip mapView.initialize and only reapply offline mode, tap
        // zoom, position, zoom level, animation and control visibility.
        if (false == configApplied) {
            // On initial setup the layer must be set...
            mapView.setDoDraw(config.doDraw)
            // A config without cacheDir uses AdsState's cache directory; the !! throws if both are
            // null.
            val tmpTileCacheDir = (config.cacheDir ?: AdsState.getCacheDir(ctx.applicationContext))!!
            mapView.initialize(
                ctx,
                tmpTileCacheDir,
                config.layer,
                this,
                config.lat,
                config.lon,
                config.zoomLevel
            )
            configApplied = true
        }

        mapView.setOffline(config.offline)
        mapView.tapZoomEnabled = config.tapZoomEnabled
        mapView.scrollBy(config.lat, config.lon)
        mapView.hasTile(config.zoomLevel)
        mapView.setShowZoomAnimation(config.showZoomAnimation)

        // This method only hides the controls; nothing here shows them again for a later config
        // that wants them.
        if (config.showZoomControls == false) {
            getZoomControls().visibility = View.GONE
        }
    }

    fun setZoomControls(zoomControls: SMZoomControls) {
        this.zoomCtrls = zoomControls
    }

    fun getZoomControls(): SMZoomControls {
        return zoomCtrls
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tile_map, container, false)

        // The lateinit views are bound before applyConfig or the preferences path touches them.
        mapView = view.findViewById(R.id.map_view)
        setZoomControls(view.findViewById(R.id.zoom_controls))
        toolbar = view.findViewById(R.id.toolbar)

        if (initConfig != null) {
            applyConfig(initConfig!!)

        } else {
            val ctx = this.requireContext()
            val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
            val layerId = prefs.getLong(PREF_KEY_LAST_MAP_LAYER_ID, -1L)
            val layerManager = LayerDatabase.getInstance(ctx)
            val layer = layerManager.getLayerOrFallback(ctx, ILayerManager.LayerId(layerId, null), null)
            // Stored microdegrees are scaled to degrees; missing keys give 0,0, zoom 0 and layer
            // id -1.
            val aGeoPointLat = prefs.getInt(PREF_KEY_LAST_MAP_LAT, 0) / 1e6
            val aGeoPointLon = prefs.getInt(PREF_KEY_LAST_MAP_LON, 0) / 1e6
            val zoomLevel = prefs.getInt(PREF_KEY_LAST_MAP_ZOOM, 0)

            mapView.initialize(
                ctx, AdsState.getCacheDir(ctx),
                layer, this, aGeoPointLat, aGeoPointLon, zoomLevel
            )

            // Checking the container first keeps a repeated onCreateView from adding a second
            // overlay fragment.
            if (childFragmentManager.findFragmentById(R.id.overlay_container) == null) {
                childFragmentManager.beginTransaction().add(R.id.overlay_container, MapOverlayFragment())
                    .commit()
            }
        }

        getZoomControls().onZoomClickListener = object : ZoomClickListener {
            override fun onZoomClick() {
            }

            // The controls are refreshed only when the map view reports that the zoom changed; the
            // long-click flag is ignored.
            override fun onZoomOutClick(longClick: Boolean) {
                val mapView = getMapView()
                val isZoomedOut = mapView.zoomOut()
                if (isZoomedOut) {
                    updateZoomControls(mapView.zoomLevel)
                }
            }

            override fun onZoomInClick(longClick: Boolean) {
                val mapView = getMapView()
                val isZoomedIn = mapView.zoomIn(null)
                if (isZoomedIn) {
                    updateZoomControls(mapView.zoomLevel)
                }
            }
        }

        // Since this is lateinit, reading overlayManager before onCreateView has run throws.
        overlayManager = OverlayManager(
            requireContext().applicationContext,
            getMapView(),
            null
        )

        // Each new view brings a fresh toolbar, so the menu items are added once per view.
        val menu = toolbar.menu
        addMenuItems(menu)

        val that = this
        toolbar.setOnMenuItemClickListener { item ->
            onMenuItemSelected(
                that,
                item
            )
        }

        return view
    }

    private fun addMenuItems(menu: Menu) {

        menu.add(Menu.NONE, MENU_ITEM_ID_LAYERS, Menu.NONE, R.string.layers)
            .setIcon(R.drawable.ic_layers)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        menu.add(Menu.NONE, MENU_ITEM_ID_DEBUG_TOGGLE, Menu.NONE, R.string.toggle)
            .setIcon(ToggleIcons.getIcon(0))
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map view's tiles are shut down and the view recycled together with the fragment's
        // view.
        getMapView().shutdown()
        getMapView().recycle()
        // Clearing the flag makes the next onCreateView initialize the new map view from scratch.
        configApplied = false
    }

    companion object {
        /**
         * Latitude and longitude are read as integer microdegrees and the zoom as an int level.
         */
        const val PREF_KEY_LAST_MAP_LAYER_ID = "map.layer.id"
        const val PREF_KEY_LAST_MAP_LAT = "map.lat"
        const val PREF_KEY_LAST_MAP_LON = "map.lon"
        const val PREF_KEY_LAST_MAP_ZOOM = "map.zoom"

        const val MENU_ITEM_ID_LAYERS = 1
        const val MENU_ITEM_ID_DEBUG_TOGGLE = 2

        /**
         * Both known ids count as handled even when the host activity is not a ToggleHost; other
         * ids return false, so the click is not consumed.
         */
        private fun onMenuItemSelected(that: TileMapFragment, item: MenuItem): Boolean {
            val itemId = item.itemId
            return when (itemId) {
                MENU_ITEM_ID_LAYERS -> {
                    DialogUtils.showDialog(that.activity, LayerSelectionDialog(), "layerToggle")
                    true
                }

                MENU_ITEM_ID_DEBUG_TOGGLE -> {
                    val activity = that.activity
                    if (activity is ToggleHost) {
                        ToggleActions.toggle(activity, activity.getToggleTarget())
                    }
                    true
                }
                else -> false
            }
        }
    }

}
