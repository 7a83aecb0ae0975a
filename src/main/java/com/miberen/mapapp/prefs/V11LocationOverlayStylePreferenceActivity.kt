/*
 * Previews the location overlay style on a map. A tap puts a sample position at the map centre,
 * with a fixed orientation, into the location overlay and forces a redraw. Changes to the
 * line-width preference redraw the preview. The colour preference is handled by the companion
 * fragment, which invalidates the same preview map itself.
 */
package com.miberen.mapapp.prefs

import android.content.SharedPreferences
import android.location.Location
import android.os.Bundle

import com.miberen.germany.R
import com.miberen.mapapp.model.Orientation

import unnamed.BaseMapActivity2
import unnamed.LocationOverlay
import unnamed.MapView
import unnamed.OrientationSource

class V11LocationOverlayStylePreferenceActivity : BaseMapActivity2(R.layout.activitiy_preference_locoverlay_style) {

    override fun onOverlayTapped(mapView: MapView) {
        val screenMapView = mapPreviewFragment.getMapView()
        // The overlay is fetched by its slot index in the preview's overlay manager; the non-null
        // cast throws if that slot holds no LocationOverlay.
        val locOl = mapPreviewFragment.getOverlayManager().getOverlay(6) as LocationOverlay
        val center = MapView.createGeoPoint(screenMapView)

        val loc = Location("")
        loc.latitude = center.latitude
        loc.longitude = center.longitude
        locOl.lastLocation = loc
        // A fixed sample orientation (value 45, GPS_DELTA source, accuracy 42) gives the style
        // preview something to draw besides the position.
        val orientation = Orientation()
        orientation.value = 45f
        orientation.source = OrientationSource.GPS_DELTA
        orientation.accuracy = 42
        locOl.orientation = orientation
        // Drawing is switched on before the redraw is posted, so the new location and orientation
        // are rendered.
        screenMapView.setDoDraw(true)
        screenMapView.postInvalidate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val pf = supportFragmentManager.findFragmentById(R.id.frag_locoverlay_style_preferences) as V11LocationOverlayStylePreferenceFragment
    }

    override fun onSharedPreferenceChanged(sp: SharedPreferences?, key: String?) {
        // Only the line-width key is handled here; every other key is ignored by this listener.
        if (key == "pref_loc_overlay_style_line_width_int") {
            mapPreviewFragment.invalidateMap()
        }
    }
}
