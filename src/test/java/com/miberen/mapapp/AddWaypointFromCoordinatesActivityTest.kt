/*
 * Tests the screen that turns typed coordinates into a stored waypoint. Each path follows one
 * order: build the activity, fill fields and press parse, click menu item 1, then type a name in
 * the EnterMultiTextDialogFragment found under "dialog" and press its positive button. The main
 * looper is idled after every step so fragments and posted work run. The waypoint is then found in
 * WayPointManager by name. clearWaypoints empties the shared store first, since the free limit of
 * ten counts whatever is already stored.
 */
package com.miberen.mapapp

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.miberen.germany.R
import com.miberen.mapapp.model.WayPoint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AlertDialogFragment
import unnamed.AppServices
import unnamed.EnterMultiTextDialogFragment
import unnamed.WayPointManager

@RunWith(RobolectricTestRunner::class)
class AddWaypointFromCoordinatesActivityTest {
    @Test
    fun typedDecimalCoordinatesAreSavedAsANamedWaypoint() {
        val activity = parsedDecimal("52.5163", "13.3777")

        assertEquals(true, shadowOf(activity).clickMenuItem(1)) // the save item of the action bar
        shadowOf(Looper.getMainLooper()).idle()
        val nameDialog = activity.supportFragmentManager.findFragmentByTag("dialog") as EnterMultiTextDialogFragment
        nameDialog.editTexts[0].setText("Gate")
        (nameDialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // single fails if no point or more than one carries the name, so it both finds the
        // waypoint and checks that it was saved exactly once.
        val wp = WayPointManager.getInstance(activity).getWayPoints(null, null, null, null).single { it.name == "Gate" }
        assertEquals(52.5163, wp.location.latitude, 1e-9)
        assertEquals(13.3777, wp.location.longitude, 1e-9)
        // Finishing after the positive button signals a completed save; the limit test below
        // relies on the same signal.
        assertEquals(true, activity.isFinishing)
    }

    /** Back after a parsed coordinate offers to save it on the open screen. */
    @Test
    fun backAfterAParsedCoordinateOffersToSaveIt() {
        val activity = parsedDecimal("48.1374", "11.5755")

        // The activity stays open and shows an AlertDialogFragment under the same "dialog" tag as
        // the name dialog.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, activity.isFinishing)
        assertEquals(true, activity.supportFragmentManager.findFragmentByTag("dialog") is AlertDialogFragment)
    }

    /** The screen, no waypoints stored, with a decimal coordinate typed and parsed. */
    private fun parsedDecimal(lat: String, lon: String): AddWaypointFromCoordinatesActivity {
        clearWaypoints()
        val activity = Robolectric.buildActivity(AddWaypointFromCoordinatesActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_lat).setText(lat)
        activity.findViewById<EditText>(R.id.et_lon).setText(lon)
        // Saving later uses what this parse produced, so the fields must be filled before the
        // click.
        activity.findViewById<View>(R.id.bt_parse).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun eachOfferedFormatGivesTheRightPosition() {
        // format label part, typed fields, expected lat/lon (reference values from an independent
        // Krueger-series transverse Mercator on WGS84/GRS80): Brandenburg Gate, Cologne Cathedral,
        // Sydney Opera House, Statue of Liberty
        val cases = listOf(
            Triple("MMM.MM", mapOf(R.id.et_lat_deg to "52", R.id.et_lat_min to "30.978", R.id.et_lon_deg to "13", R.id.et_lon_min to "22.662"), 52.5163 to 13.3777),
            Triple("sec", mapOf(R.id.et_lat_deg to "40", R.id.et_lat_min to "41", R.id.et_lat_sec to "21.2964", R.id.et_lon_deg to "-74", R.id.et_lon_min to "2", R.id.et_lon_sec to "40.3188"), 40.689249 to -74.044533),
            Triple("UTM (WGS84)", mapOf(R.id.et_utm_zone to "33U", R.id.et_easting to "389917.83", R.id.et_northing to "5819701.92"), 52.5163 to 13.3777),
            Triple("UTM (WGS84)", mapOf(R.id.et_utm_zone to "56H", R.id.et_easting to "334900.57", R.id.et_northing to "6252288.75"), -33.8568 to 151.2153),
            Triple("MGRS", mapOf(R.id.et_mgrs to "33U UU 89917 19701"), 52.5163 to 13.3777),
            Triple("25832", mapOf(R.id.et_easting to "356560.26", R.id.et_northing to "5645282.14"), 50.9413 to 6.9583),
            Triple("25833", mapOf(R.id.et_easting to "389917.83", R.id.et_northing to "5819701.92"), 52.5163 to 13.3777),
        )
        // Cleared once before the loop; the seven saves stay below ten, so the free limit is never
        // reached.
        clearWaypoints()
        for ((i, case) in cases.withIndex()) {
            val (format, fields, expected) = case
            // A fresh activity per case means no field from an earlier format is still filled.
            val activity = Robolectric.buildActivity(AddWaypointFromCoordinatesActivity::class.java).setup().get()
            val spinner = activity.findViewById<Spinner>(R.id.spinner_type)
            // Picks the first spinner entry whose label contains the format part; both UTM cases
            // match "UTM (WGS84)", and first throws if nothing matches.
            spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it).toString().contains(format) })
            // Idling lets the new selection switch the visible fields before they are filled.
            shadowOf(Looper.getMainLooper()).idle()
            fields.forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }
            activity.findViewById<View>(R.id.bt_parse).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            // The format is passed as the message, so a failing case names itself.
            assertEquals(format, true, shadowOf(activity).clickMenuItem(1))
            shadowOf(Looper.getMainLooper()).idle()
            val nameDialog = activity.supportFragmentManager.findFragmentByTag("dialog") as EnterMultiTextDialogFragment
            // Place plus the index gives each case a unique name, which single below needs.
            nameDialog.editTexts[0].setText("Place $i")
            (nameDialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val wp = WayPointManager.getInstance(activity).getWayPoints(null, null, null, null).single { it.name == "Place $i" }
            // 2e-5 degrees of latitude is about 2.2 m (2e-5 x 111 km), well above rounding in the
            // reference values.
            assertEquals("$format lat", expected.first, wp.location.latitude, 2e-5)
            assertEquals("$format lon", expected.second, wp.location.longitude, 2e-5)
        }
    }

    /** Unpaid, the screen stores no waypoint once 10 are stored; with the paid feature set (test code only) it does. */
    @Test
    fun theFreeVersionStoresAtMostTenWaypoints() {
        val app = RuntimeEnvironment.getApplication()
        val wps = clearWaypoints()
        // Ten points at 50 N, from 8.00 to 8.09 E in 0.01 steps, each with a distinct name, fill
        // the free quota.
        repeat(10) { wps.addWayPoint(WayPoint(50.0, 8.0 + it * 0.01, 1_700_000_000_000L, "Stored $it"), false) }
        // Each call opens a new activity with the position given in "coords.latlon", so no parsing
        // is needed, and returns whether the activity finished after the positive button.
        fun save(): Boolean {
            val activity = Robolectric.buildActivity(AddWaypointFromCoordinatesActivity::class.java,
                Intent(app, AddWaypointFromCoordinatesActivity::class.java).putExtra("coords.latlon", doubleArrayOf(50.5, 8.5))).setup().get()
            shadowOf(activity).clickMenuItem(1)
            shadowOf(Looper.getMainLooper()).idle()
            val nameDialog = activity.supportFragmentManager.findFragmentByTag("dialog") as EnterMultiTextDialogFragment
            nameDialog.editTexts[0].setText("Eleventh")
            (nameDialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return activity.isFinishing
        }
        // With ten stored, the free version keeps the screen open and the count stays 10.
        assertEquals(false, save())
        assertEquals(10L, wps.count())
        AppServices.getInstance(app).purchasedMask = 0x100
        try {
            assertEquals(true, save())
            assertEquals(1, wps.getWayPoints(null, null, null, null).count { it.name == "Eleventh" })
        } finally {
            AppServices.getInstance(app).purchasedMask = 0
        }
    }

    /** Earlier tests' waypoints deleted: unpaid, at most 10 are stored. */
    private fun clearWaypoints() = WayPointManager.getInstance(RuntimeEnvironment.getApplication()).apply {
        // Deletes by the ids of every stored point; apply returns the manager, so callers can add
        // to it and count on it.
        deletePoints(getWayPoints(null, null, null, null).map { it.id }.toLongArray())
    }
}
