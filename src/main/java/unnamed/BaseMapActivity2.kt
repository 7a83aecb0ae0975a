/*
 * Base activity that inflates the layout passed to its constructor, optionally fits it edge to
 * edge, and restores a map preview fragment to the zoom and center saved in default preferences.
 * Latitude and longitude are read as integer microdegrees and divided by 1e6. The activity listens
 * for preference changes only between onResume and onPause. Its map callbacks are final no-ops,
 * returning false where a Boolean is required, so subclasses cannot react to map gestures through
 * them.
 */
package unnamed

import android.content.SharedPreferences
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.annotation.LayoutRes
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.TileMapPreviewFragment
import com.miberen.mapapp.TileMapViewCallback

/**
 * Abstract base class for activities showing a map preview.
 */
abstract class BaseMapActivity2(@LayoutRes private val layoutResId: Int) : BaseActivity(), SharedPreferences.OnSharedPreferenceChangeListener, TileMapViewCallback {

    /**
     * Default shared preferences, assigned in onCreate; onResume and onPause use it, so they must
     * not run before onCreate.
     */
    lateinit var prefs: SharedPreferences

    lateinit var mapPreviewFragment: TileMapPreviewFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)

        // Insets are attached to the content root before edge-to-edge drawing is switched on, so
        // content is padded away from the system bars.
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val rootView = findViewById<ViewGroup>(android.R.id.content)
            EdgeToEdgeHelper.applyWindowInsets(rootView)
            enableEdgeToEdge()
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(this)

        // The cast throws if the layout has no TileMapPreviewFragment under R.id.frag_map_preview.
        mapPreviewFragment = supportFragmentManager.findFragmentById(R.id.frag_map_preview) as TileMapPreviewFragment
        // The zero coordinates and zoom are overwritten below; if createPreviewState returns null,
        // no state is applied and the fragment keeps its own.
        val mapPreviewState = TileMapPreviewFragment.createPreviewState(this, 0.0, 0.0, 0)?.apply {
            showZoomControls = false
            showOverlays = true
            showMapChooser = true
            showLabel = true
            showTileInfo = false
            zoomLevel = prefs.getInt("map.zoom", 3)
            // A stored 52520000 becomes 52.52 degrees; a missing key gives 0.0.
            lat = prefs.getInt("map.lat", 0) / 1e6
            lon = prefs.getInt("map.lon", 0) / 1e6
        }
        mapPreviewState?.run {
            mapPreviewFragment.applyPreviewState(this@BaseMapActivity2, this)
        }
    }

    final override fun onPause() {
        super.onPause()
        // Unregistering here pairs with the registration in onResume, so no change callbacks
        // arrive while paused.
        prefs.unregisterOnSharedPreferenceChangeListener(this)
    }

    final override fun onResume() {
        super.onResume()
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    final override fun onZoomChanged(newVal: Float) {

    }

    final override fun onScroll(dx: Float, dy: Float): Boolean {
        return false
    }

    final override fun onMapMoved() {

    }

    final override fun onZoomLevelSet(zoomLevel: Int) {

    }

    final override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        return false
    }

    final override fun onLongPress(event: MotionEvent) {

    }

    final override fun onDrawFinished(p: Projection) {

    }

    final override fun onTouch(event: MotionEvent): Boolean {
        return false
    }
}
