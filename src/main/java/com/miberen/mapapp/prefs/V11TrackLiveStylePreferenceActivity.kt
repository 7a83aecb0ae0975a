/*
 * Shows the live track style preferences next to a map preview. The preview map is redrawn when
 * the start icon or line width preference changes. Tapping the overlay loads a track preview from
 * the ExportHolder instance on the main dispatcher.
 */
package com.miberen.mapapp.prefs

import android.content.SharedPreferences
import android.os.Bundle
import com.miberen.germany.R
import unnamed.BaseMapActivity2
import unnamed.ExportHolder
import unnamed.LiveTrackStyleAdvanced
import unnamed.MapView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class V11TrackLiveStylePreferenceActivity : BaseMapActivity2(R.layout.activitiy_preference_tracklive_style) {

    lateinit var trackLiveStyleHelper: LiveTrackStyleAdvanced

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The non-null cast requires the layout to hold this fragment under that id, or onCreate
        // throws.
        val fragment = supportFragmentManager.findFragmentById(R.id.frag_tracklive_style_preferences) as V11TrackLiveStylePreferenceFragment
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only the start icon and line width keys redraw the preview, because this screen has no
        // end icon key. Other keys are ignored.
        when (key) {
            "pref_live_track_style_show_start_icon",
            "pref_live_track_style_line_width_int" -> {
                mapPreviewFragment.invalidateMap()
            }
        }
    }

    override fun onOverlayTapped(mapView: MapView) {
        val tp = mapPreviewFragment.getMapView()
        val exportHolder = ExportHolder.getInstance(applicationContext)
        // The map view is fetched first, then the preview loads in a main-dispatcher scope.
        CoroutineScope(Dispatchers.Main).launch {
            showTrackPreview(this@V11TrackLiveStylePreferenceActivity, exportHolder, tp)
        }
    }
}
