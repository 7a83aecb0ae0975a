package com.miberen.mapapp

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.MotionEvent
import android.widget.Button
import com.miberen.germany.R
import com.miberen.mapapp.lists.await
import com.miberen.mapapp.lists.laidOut
import com.miberen.mapapp.model.AGeoPoint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.EnterMultiTextDialogFragment
import unnamed.MapMenuFragment
import unnamed.WayPointManager

/** Two points long-pressed on the map, each saved with the sheet's Save in the coordinates screen: stored at the pressed points. */
@RunWith(RobolectricTestRunner::class)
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
        laidOut(map.window.decorView)

        for ((name, xy) in listOf("Lookout" to (300f to 500f), "Ferry pier" to (700f to 900f))) {
            val pressed = map.getMapView().screenToGeoPoint(xy.first, xy.second, AGeoPoint())!!
            map.onLongPress(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, xy.first, xy.second, 0))
            val sheet = await { (map.supportFragmentManager.findFragmentByTag("bottom_sheet_frag") as? MapMenuFragment)?.view }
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
    }
}
