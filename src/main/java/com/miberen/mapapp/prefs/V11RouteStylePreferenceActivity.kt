/*
 * Shows the route style preferences next to a map preview, and redraws the preview when a
 * preference that affects the drawn route changes. The route id comes from the launching intent in
 * onCreate. Changes to the start icon, the end icon or the line width each invalidate the preview
 * map. Tapping the overlay loads a preview from the route database on the main dispatcher.
 */
package com.miberen.mapapp.prefs

import android.content.SharedPreferences
import android.os.Bundle
import com.miberen.germany.R
import unnamed.BaseMapActivity2
import unnamed.MapView
import unnamed.RouteDatabase
import unnamed.RouteBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Preferences for editing styles of routes.
 *
 */
class V11RouteStylePreferenceActivity : BaseMapActivity2(R.layout.activitiy_preference_route_style) {

    /**
     * Stays -1 unless the launching intent carries a "routeId" extra.
     */
    @JvmField
    var routeId: Long = -1L

    lateinit var routeStyleHelper: RouteBuilder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The non-null cast requires the layout to hold this fragment under that id; if it is
        // missing or of another type, onCreate throws.
        val fragment =
            supportFragmentManager.findFragmentById(R.id.frag_route_style_preferences) as V11RouteStylePreferenceFragment

        // The current value (-1) is passed as the default, so a missing extra leaves routeId at
        // -1.
        routeId = intent.getLongExtra("routeId", routeId)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only these three keys redraw the preview; any other key, or a null key, is ignored.
        when (key) {
            "pref_route_style_show_start_icon" -> {
                mapPreviewFragment.invalidateMap()
            }
            "pref_route_style_show_end_icon" -> {
                mapPreviewFragment.invalidateMap()
            }
            "pref_route_style_line_width_int" -> {
                mapPreviewFragment.invalidateMap()
            }
        }
    }

    override fun onOverlayTapped(mapView: MapView) {
        val tp = mapPreviewFragment.getMapView()
        val routeDatabase = RouteDatabase.getInstance(applicationContext)
        // The map view and database are fetched before launching, and the preview then loads
        // in a main-dispatcher scope.
        CoroutineScope(Dispatchers.Main).launch {
            showTrackPreview(this@V11RouteStylePreferenceActivity, tp, routeDatabase)
        }
    }
}
