/*
 * Shows one map view with a base layer and a semi-transparent compare layer on top, so two maps
 * can be compared at the same place. Tapping a layer label, or the overlay, opens a side drawer on
 * the matching tab of the selection fragment, which calls setBaseLayer or setCompareLayer. A seek
 * bar sets the overlay opacity and cross-fades the two labels. On first start the position comes
 * from the shared map preferences; after recreation, saved state restores it along with the
 * compare layer and opacity.
 */
package com.miberen.mapapp

import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.manager.ILayerManager
import unnamed.LayerDatabase
import unnamed.LayerInfo2
import unnamed.MapView
import com.miberen.mapapp.model.AGeoPoint
import unnamed.Projection
import unnamed.AppSettings

class CompareMapsActivity : AppCompatActivity(), TileMapViewCallback {

    lateinit var mapView: ScreenTileMapView2

    private lateinit var drawerLayout: DrawerLayout

    private lateinit var tvLayerBase: TextView
    private lateinit var tvLayerCompare: TextView
    private lateinit var sbOpacity: SeekBar

    private lateinit var layerMan: LayerDatabase

    /**
     * Both are set only after a layer loads; onSaveInstanceState saves their ids, or -1 when null.
     */
    private var baseLayer: TiledMapLayer? = null
    private var compareLayer: TiledMapLayer? = null

    private lateinit var selectMapsTabsFragment: CompareMapsSelectMapsTabsFragment

    /**
     * Opacity as a percentage, 0 to 100; kept even with no compare layer, so setCompareLayer can
     * apply it later.
     */
    private var overlayOpacity = 50f

    private fun openBaseLayerTab(view: View) {
        // Tab 0 selects the base map and tab 1 the compare map.
        selectMapsTabsFragment.selectTab(0)
        drawerLayout.openDrawer(Gravity.RIGHT)
    }

    private fun openCompareLayerTab(view: View) {
        selectMapsTabsFragment.selectTab(1)
        drawerLayout.openDrawer(Gravity.RIGHT)
    }

    /**
     * If the layer cannot be loaded, the map, the label and baseLayer all stay unchanged.
     */
    fun setBaseLayer(layerInfo: LayerInfo2) {
        val layer = layerMan.loadLayer(this, ILayerManager.LayerId(layerInfo.id, null), null)
        if (layer != null) {
            mapView.setTiledMapLayer(layer)
            mapView.refresh()
            tvLayerBase.text = layer.getName(this)
            baseLayer = layer
        }
    }

    fun setCompareLayer(layerInfo: LayerInfo2) {
        val layer = layerMan.loadLayer(this, ILayerManager.LayerId(layerInfo.id, null), null)
        if (layer != null) {
            // The opacity is set before the layer is added, so the first draw already uses the
            // slider's value.
            layer.opacity = overlayOpacity
            mapView.setTiledOverlay(layer)
            mapView.refresh()
            tvLayerCompare.text = layer.getName(this)
            compareLayer = layer
        }
    }

    override fun onZoomChanged(overzoomFactor: Float) {
        // NOP
    }

    fun onHeadingChanged(heading: Float) {
        // NOP
    }

    override fun onTouch(e: MotionEvent): Boolean {
        return false
    }

    override fun onScroll(x: Float, y: Float): Boolean {
        return false
    }

    override fun onZoomLevelSet(newZoomLevel: Int) {
        // NOP
    }

    override fun onDrawFinished(newProjection: Projection) {
        // NOP
    }

    override fun onLongPress(event: MotionEvent) {
        // NOP
    }

    override fun onMapMoved() {
        // NOP
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return false
    }

    /**
     * Tapping the overlay opens the compare tab with a hint to choose a compare map.
     */
    override fun onOverlayTapped(view: MapView) {
        selectMapsTabsFragment.selectTab(1)
        selectMapsTabsFragment.setInfoText(getString(R.string.select_compare_map))
        drawerLayout.openDrawer(Gravity.RIGHT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A window feature must be requested before setContentView, so this order is required.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContentView(R.layout.compare_maps)

        // The layout must hold this fragment type; any other type makes the cast throw.
        selectMapsTabsFragment = supportFragmentManager.findFragmentById(R.id.frag_select_maps) as CompareMapsSelectMapsTabsFragment

        drawerLayout = findViewById(R.id.drawer_layout)

        mapView = findViewById(R.id.map_view)
        sbOpacity = findViewById(R.id.sb_opacity)
        sbOpacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only changes made by the user are handled here, so calls to setProgress from
                // code are ignored.
                if (fromUser) {
                    // Progress is read as a percentage: 30 gives pct 0.3, opacity 30, compare
                    // label alpha 0.3 and base label alpha 0.7.
                    val pct = progress.toFloat().div(100f)
                    overlayOpacity = 100f * pct
                    if (compareLayer != null) {
                        tvLayerCompare.alpha = pct
                        tvLayerBase.alpha = 1f - pct
                        compareLayer?.opacity = overlayOpacity
                        mapView.refresh()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // NOP
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // NOP
            }
        })

        tvLayerBase = findViewById(R.id.tv_layer_base)
        tvLayerBase.setOnClickListener(this::openBaseLayerTab)
        tvLayerCompare = findViewById(R.id.tv_layer_compare)
        // Placeholder text until a compare layer is chosen.
        tvLayerCompare.setText(R.string.select_compare_map)
        tvLayerCompare.setOnClickListener(this::openCompareLayerTab)

        layerMan = (LayerDatabase.getInstance(this) as LayerDatabase)

        if (savedInstanceState == null) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            val mapLayerId = prefs.getLong("map.layer.id", -1L)
            // Coordinates are stored as integers in millionths of a degree, so 52500000 becomes
            // 52.5; missing values give 0.
            val lat = prefs.getInt("map.lat", 0) / 1e6
            val lon = prefs.getInt("map.lon", 0) / 1e6
            val zoom = prefs.getInt("map.zoom", 0)
            // The cb_map_pinch_rotate preference, true by default, is passed to the map view as
            // flag 8.
            mapView.setFlag(8, prefs.getBoolean("cb_map_pinch_rotate", true))

            // An id of -1, when no layer is stored, leaves the choice to getLayerOrFallback.
            baseLayer = layerMan.getLayerOrFallback(this, ILayerManager.LayerId(mapLayerId, null), null)

            mapView.initialize(this, AppSettings.getCacheRoot(this), baseLayer, this, lat, lon, zoom)
        } else {
            // Without a saved map state, recreation fails with an IllegalStateException.
            val mapState: MapViewState = savedInstanceState.getParcelable("state_map")
                    ?: throw IllegalStateException()
            val mapLayerId = savedInstanceState.getLong("map0_id", -1L)
            val layerId1 = savedInstanceState.getLong("map1_id", -1L)
            overlayOpacity = savedInstanceState.getFloat("overlay_opacity", overlayOpacity)
            baseLayer = layerMan.getLayerOrFallback(this, ILayerManager.LayerId(mapLayerId, null), null)
            mapView.initialize(this, AppSettings.getCacheRoot(this), baseLayer, this, mapState.getCenter().latitude, mapState.getCenter().longitude, mapState.getZoom())
            // The id -1 means no compare layer was saved; otherwise setCompareLayer reuses the
            // restored opacity.
            if (layerId1 != -1L) {
                val info = layerMan.findLayer(ILayerManager.LayerId(layerId1, null))
                if (info != null) {
                    setCompareLayer(info)
                    if (compareLayer != null) {
                        // The labels' alpha is restored here because the seek bar listener only
                        // runs on user changes.
                        tvLayerCompare.alpha = overlayOpacity / 100f
                        tvLayerBase.alpha = 1f - overlayOpacity / 100f
                    }
                }
            }
        }

        // Covers both branches, since baseLayer was set directly here and not through
        // setBaseLayer.
        tvLayerBase.text = baseLayer?.getName(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // These keys must match the ones onCreate reads back.
        outState.putParcelable("state_map", MapViewState.fromMapView(mapView))
        outState.putLong("map0_id", baseLayer?.id ?: -1L)
        outState.putLong("map1_id", compareLayer?.id ?: -1L)
        outState.putFloat("overlay_opacity", overlayOpacity)
    }
}
