/*
 * Shows the track style preferences next to a map preview, and redraws the preview when the start
 * icon, end icon or line width changes. The track id is read from the intent extras in onCreate.
 * Tapping the overlay loads a track preview from the ExportHolder instance on the main dispatcher.
 */
package com.miberen.mapapp.prefs

import android.content.SharedPreferences
import android.os.Bundle
import com.miberen.germany.R
import unnamed.BaseMapActivity2
import unnamed.ExportHolder
import unnamed.MapView
import unnamed.RouteOverlay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Preferences for editing styles of tracks.
 *
 */
class V11TrackStylePreferenceActivity : BaseMapActivity2(R.layout.activitiy_preference_track_style) {

    /**
     * Holds -1 only when the intent has no extras bundle at all. See the note on the read below.
     */
    @JvmField
    var trackId: Long = -1L

    lateinit var trackStyleHelper: RouteOverlay
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extras = intent.extras
        // Bundle.getLong returns 0 for a missing key. So an intent that has extras but no
        // "trackId" gives 0, and only a null bundle gives -1.
        trackId = extras?.getLong("trackId") ?: -1L

        // The non-null cast requires the layout to hold this fragment under that id, or onCreate
        // throws.
        val fragment = supportFragmentManager.findFragmentById(R.id.frag_track_style_preferences) as V11TrackStylePreferenceFragment
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only these three keys invalidate the preview map. Other keys pass through unchanged.
        when (key) {
            "pref_track_style_show_start_icon" -> {
                mapPreviewFragment.invalidateMap()
            }
            "pref_track_style_show_end_icon" -> {
                mapPreviewFragment.invalidateMap()
            }
            "pref_track_style_line_width_int" -> {
                mapPreviewFragment.invalidateMap()
            }
        }
    }

    override fun onOverlayTapped(mapView: MapView) {
        val tp = mapPreviewFragment.getMapView()
        val exportHolder = ExportHolder.getInstance(applicationContext)
        // The map view and ExportHolder are obtained first, then the preview loads in a
        // main-dispatcher scope.
        CoroutineScope(Dispatchers.Main).launch {
            showTrackPreview(this@V11TrackStylePreferenceActivity, exportHolder, tp)
        }
    }
}
