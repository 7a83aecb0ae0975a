/*
 * Previews the waypoint style on a map. A tap adds a sample waypoint at the map centre to the
 * waypoint overlay and keeps both the overlay and the point. Later preference changes restyle that
 * overlay: the size key updates the icon scale and the fragment's summary, and the four display
 * flags are re-read together. Until the first tap, waypointOverlay is null, so a change only
 * invalidates the map.
 */
package com.miberen.mapapp.prefs

import android.content.SharedPreferences
import android.os.Bundle

import com.miberen.germany.R
import com.miberen.mapapp.model.WayPoint

import unnamed.BaseMapActivity2
import unnamed.MapView
import unnamed.PrefUtils2
import unnamed.WayPointOverlay

class V11MapWaypointsPreferenceActivity : BaseMapActivity2(R.layout.activitiy_preference_waypoint_style) {

    private lateinit var wpPreferenceFragment: V11MapWaypointsPreferenceFragment

    private var waypointOverlay: WayPointOverlay? = null
    private var waypoint: WayPoint? = null

    override fun onOverlayTapped(mapView: MapView) {
        val screenMapView = mapPreviewFragment.getMapView()
        val center = MapView.createGeoPoint(screenMapView)

        // The cast is to a nullable type, so an empty slot gives null; a slot holding another
        // overlay type still throws.
        waypointOverlay = mapPreviewFragment.getOverlayManager().getOverlay(2) as WayPointOverlay?
        val wp = WayPoint(
            -1L,
            getString(R.string.waypoint),
            center.latitude,
            center.longitude,
            false,
            System.currentTimeMillis(),
            -1
        )
        wp.setAltitude(123.0f)
        // Each tap adds one more sample point; points from earlier taps are not removed here, and
        // only the latest is remembered in waypoint.
        waypointOverlay?.addPoint(wp)

        waypoint = wp

        screenMapView.setDoDraw(true)
        screenMapView.postInvalidate()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        wpPreferenceFragment = (supportFragmentManager.findFragmentById(R.id.frag_waypoints_preferences) as V11MapWaypointsPreferenceFragment)
    }

    override fun onSharedPreferenceChanged(sp: SharedPreferences?, key: String?) {
        when (key) {
            // A null key matches this empty branch and then falls through to the plain map
            // invalidation at the end.
            null -> {}
            "wp.size_100" -> {
                waypointOverlay?.let {
                    it.iconScale = PrefUtils2.getIconScale(prefs)
                }
                wpPreferenceFragment.updateSizeSummary()
                mapPreviewFragment.invalidateMap()
                // The early return skips the final invalidateMap, so the map is invalidated once
                // for this key.
                return
            }
            "wp.alt", "wp.bear", "wp.dist", "wp.coords" -> waypointOverlay?.let {
                // All four flags are re-read whichever of them changed, with defaults true, false,
                // false and true, so the overlay always mirrors the stored values.
                val dop = it.displayOptions
                dop.showAltitude = prefs.getBoolean("wp.alt", true)
                dop.showBearing = prefs.getBoolean("wp.bear", false)
                dop.showDistance = prefs.getBoolean("wp.dist", false)
                dop.showCoords = prefs.getBoolean("wp.coords", true)

                // The remembered sample waypoint is focused again, or null if no tap has happened
                // yet.
                it.setFocusedPoint(waypoint)
            }
        }
        mapPreviewFragment.invalidateMap()
    }
}
