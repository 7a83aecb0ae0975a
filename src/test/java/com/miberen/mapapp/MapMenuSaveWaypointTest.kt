package com.miberen.mapapp

import android.app.AlertDialog
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import com.miberen.germany.R
import com.miberen.mapapp.lists.await
import com.miberen.mapapp.model.AGeoPoint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration
import unnamed.CalcRouteOnMapFragment
import unnamed.EnterMultiTextDialogFragment
import unnamed.MapMenuFragment
import unnamed.WayPointManager

/**
 * Two points long-pressed on the map, each saved with the sheet's Save in the coordinates screen: stored at the pressed points.
 * The sheet's menu "New route" then opens the route calculation, which refuses unpaid routing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone: the expanded sheet leaves the map's top free for the next press
class MapMenuSaveWaypointTest {

    @Test
    fun longPressedPointsAreSavedAsWaypoints() {
        val app = RuntimeEnvironment.getApplication()
        cyclosmOverStubTiles(app)
        bindAppService(app, TrackingService::class.java)
        val wps = WayPointManager.getInstance(app)
        // Unpaid, at most 10 waypoints are stored: earlier tests' waypoints are deleted.
        wps.deletePoints(wps.getWayPoints(null, null, null, null).map { it.id }.toLongArray())
        val map = Robolectric.buildActivity(GermanyMapsActivity::class.java).setup().get()
        val mapView = map.getMapView()
        await { mapView.touchGestureHandler }
        val at = IntArray(2).also { mapView.getLocationInWindow(it) }

        lateinit var sheet: View
        for ((name, xy) in listOf("Lookout" to (100f to 150f), "Ferry pier" to (300f to 250f))) {
            val pressed = mapView.screenToGeoPoint(xy.first, xy.second, AGeoPoint())!!
            // A finger held still on the map for a second.
            val down = SystemClock.uptimeMillis()
            map.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xy.first + at[0], xy.second + at[1], 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            map.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, xy.first + at[0], xy.second + at[1], 0))
            sheet = await { (map.supportFragmentManager.findFragmentByTag("bottom_sheet_frag") as? MapMenuFragment)?.view }
            sheet.findViewById<Button>(R.id.bt_save).performClick()

            val add = Robolectric.buildActivity(AddWaypointFromCoordinatesActivity::class.java, shadowOf(map).nextStartedActivity).setup().get()
            assertEquals(true, shadowOf(add).clickMenuItem(1)) // the save item of the action bar
            shadowOf(Looper.getMainLooper()).idle()
            val nameDialog = add.supportFragmentManager.findFragmentByTag("dialog") as EnterMultiTextDialogFragment
            nameDialog.editTexts[0].setText(name)
            (nameDialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            await { add.isFinishing.takeIf { it } }

            val wp = wps.getWayPoints(null, null, null, null).single { it.name == name }
            assertEquals(pressed.latitude, wp.location.latitude, 1e-5)
            assertEquals(pressed.longitude, wp.location.longitude, 1e-5)
        }

        // On Wi-Fi the sheet's menu "New route" opens the route calculation; unpaid, it refuses.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET); shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        sheet.findViewById<View>(R.id.btMore).performClick()
        assertEquals(true, ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(5, 0))
        val calc = await { map.supportFragmentManager.findFragmentByTag("frag_calc_route_on_map") as? CalcRouteOnMapFragment }
        assertEquals("Routing feature not enabled", await { calc.errorMessageView.text?.toString()?.takeIf { it.isNotEmpty() && calc.containerError.visibility == View.VISIBLE } })
    }
}
