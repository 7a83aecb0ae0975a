/*
 * Previews the route navigation style on a map. A tap looks up a stored route with itemType 0 on
 * the IO dispatcher, hands it to the route overlay with the saved line colour and redraws.
 * routeOverlay stays null until a tap finds a route; the companion fragment also recolours it when
 * a colour is chosen. Changes to the line-width preference set the stroke width of both the path
 * and visited paints.
 */
package com.miberen.mapapp.prefs

import android.content.SharedPreferences
import android.os.Bundle

import androidx.preference.PreferenceManager

import com.miberen.germany.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.BaseMapActivity2
import unnamed.GpsTrackPoint
import unnamed.MapView
import unnamed.OverlayHelper
import unnamed.PrefUtils2
import unnamed.RouteDatabase
import unnamed.RouteOverlay2
import unnamed.ServiceLocator

class V11RouteNavigationStylePreferenceActivity : BaseMapActivity2(R.layout.activitiy_preference_route_navigation_style) {

    var routeId: Long = -1L
    /**
     * Public so that V11RouteNavigationStylePreferenceFragment can restyle the loaded route.
     */
    var routeOverlay: RouteOverlay2? = null

    override fun onOverlayTapped(mapView: MapView) {
        val screenMapView = mapPreviewFragment.getMapView()

        val ctx = applicationContext
        val rm = RouteDatabase.getInstance(ctx)
        // Each tap starts a new coroutine on the main dispatcher; only the database lookup and
        // route conversion run on IO.
        CoroutineScope(Dispatchers.Main).launch {
            // look up the first stored route in the background
            val route = withContext(Dispatchers.IO) {
                // The selection "itemType = ?" is bound to "0", and each returned item is cast to
                // GpsTrackPoint to get its id; only the first id is used.
                val routeIds = rm.queryRoutes("itemType = ?", arrayOf("0"), null, "1").map { (it as GpsTrackPoint).id }
                // With no match, the block yields null and return@launch leaves the overlay and
                // map unchanged.
                if (routeIds.isNullOrEmpty()) null else ServiceLocator.toRoute(ctx, rm.getRoute(routeIds[0]), false)
            } ?: return@launch

            // The non-null cast throws if no RouteOverlay2 is registered under this tag.
            routeOverlay = mapPreviewFragment.getOverlayManager().getOverlay(OverlayHelper.OL_TAG_ROUTE2) as RouteOverlay2
            routeOverlay?.apply {
                pathPaint.color = PrefUtils2.getROLineColor(ctx, PreferenceManager.getDefaultSharedPreferences(ctx))
                // The overlay draws the route that was looked up; the activity's routeId is not
                // used here.
                setRoute(route)
            }
            screenMapView.setDoDraw(true)
            screenMapView.postInvalidate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val pf = supportFragmentManager.findFragmentById(R.id.frag_route_navigation_style_preferences) as V11RouteNavigationStylePreferenceFragment

        // Reads the launching intent's "routeId" extra and keeps -1 when it is absent.
        routeId = intent.getLongExtra("routeId", routeId)
    }

    override fun onSharedPreferenceChanged(sp: SharedPreferences?, key: String?) {
        // A null preferences object ends the handling at once.
        sp ?: return
        val ctx = applicationContext
        val prefKeyRoutePathWidth = "pref_route_nav_style_line_width_int"
        when (key) {
            // Path and visited paints get the same width, so both parts of the route stay equal.
            prefKeyRoutePathWidth -> {
                val newVal = PrefUtils2.getNavRouteWidth(ctx, sp)
                routeOverlay?.apply {
                    pathPaint.strokeWidth = newVal
                    visitedPaint.strokeWidth = newVal
                }
                mapPreviewFragment.invalidateMap()
            }
        }
    }
}
