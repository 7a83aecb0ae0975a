package com.miberen.mapapp

import android.Manifest
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.location.LocationManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.miberen.germany.R
import com.miberen.mapapp.lists.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.AppServices
import unnamed.CalcRouteOnMapFragment
import unnamed.SearchResultSheet

/** A searched place's Route button (routing paid by this test alone) opens the route calculation, which shows the route mediator's error. */
@RunWith(RobolectricTestRunner::class)
class CalcRouteOnMapTest {

    @Test
    fun routeToASearchResultShowsTheMediatorsError() {
        val app = RuntimeEnvironment.getApplication()
        cyclosmOverStubTiles(app)
        // On Wi-Fi: the route mediator is an online service.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET); shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        bindAppService(app, TrackingService::class.java)
        // The user's fix, the route's start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 50.4; longitude = 8.2; time = System.currentTimeMillis() })
        AppServices.getInstance(app).purchasedMask = 32768
        try {
            val map = Robolectric.buildActivity(GermanyMapsActivity::class.java).setup().get()
            shadowOf(map).clickMenuItem(R.id.menu_search)
            (map.actionModeHelper.searchActionMode!!.customView as SearchView).setQuery("50.5, 8.25", true)
            // Online, the search engine also asks the platform geocoder, which never answers under Robolectric: the
            // engine stops waiting for its providers after 5 s, so the results come after that.
            val sheet = await(400) { map.supportFragmentManager.findFragmentByTag("bottom_sheet_frag") as? SearchResultSheet }
            val route = await { sheet.view?.takeIf { it.findViewById<TextView>(R.id.tv_coords).text.isNotEmpty() } }.findViewById<Button>(R.id.bt_route)
            assertEquals(View.VISIBLE, route.visibility)
            route.performClick()
            val calc = await { map.supportFragmentManager.findFragmentByTag("frag_calc_route_on_map") as? CalcRouteOnMapFragment }
            val error = await { calc.errorMessageView.text?.toString()?.takeIf { it.isNotEmpty() && calc.containerError.visibility == View.VISIBLE } }
            assertEquals(app.getString(R.string.error_occurred) + ": hidden strings are not decoded in this build", error)
            assertEquals(false, calc.bottomSheetView.findViewById<Button>(R.id.bt_more).isEnabled) // and the more button is disabled while it shows
        } finally {
            AppServices.getInstance(app).purchasedMask = 0
        }
    }
}
