/*
 * Reads the distance text of the coordinates screen twice for the same point. The first reading
 * uses metric units. The second comes after picking the second entry of the units list in the
 * options screen, and the test checks that the miles equal the kilometres divided by 1.609344. A
 * GPS fix is simulated with fine location granted, so the screen has a position to measure from.
 * The @After method writes 1 back into both DistanceFormatter settings, because they are held by
 * the class itself and would otherwise carry imperial units into later tests.
 */
package com.miberen.mapapp

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.prefs.V11OptionsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DistanceFormatter

/** Picking imperial units in the options' units screen turns the coordinates screen's distance from km into miles. */
@RunWith(RobolectricTestRunner::class)
class AddWaypointFromCoordinatesUnitsTest {

    @After
    fun metricAgain() { DistanceFormatter.defaultSetting.value = 1; DistanceFormatter.unitsType = 1 }

    private fun distanceOfMunich(): String {
        val activity = Robolectric.buildActivity(AddWaypointFromCoordinatesActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_lat).setText("48.137")
        activity.findViewById<EditText>(R.id.et_lon).setText("11.575")
        activity.findViewById<View>(R.id.bt_parse).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById<TextView>(R.id.tv_dist).text.toString()
    }

    @Test
    fun imperialUnitsShowTheDistanceInMiles() {
        val app = RuntimeEnvironment.getApplication()
        // Grants fine location and simulates a fix at 52.52 N, 13.405 E, so the screen has a
        // current position for the distance it shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.52; longitude = 13.405; time = System.currentTimeMillis() })
        // matchEntire and !! fail the test unless the whole text has the km form.
        val km = Regex("Distance: ([0-9.]+) km").matchEntire(distanceOfMunich())!!.groupValues[1].toDouble()

        // As a user does: options, "Units and formats", the units list, "Imperial".
        val options = Robolectric.buildActivity(V11OptionsActivity::class.java).setup().get()
        fun click(key: String) {
            // Measuring and laying out the decor view at 1920 square before each click makes the
            // list bind its view holders; without that, findViewHolderForAdapterPosition returns
            // null and the !! throws.
            val exactly = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
            options.window.decorView.apply { measure(exactly, exactly); layout(0, 0, 1920, 1920) }
            val list = (options.supportFragmentManager.findFragmentById(R.id.rootView) as PreferenceFragmentCompat).listView
            // getPreferenceAdapterPosition maps the key to its row in the adapter's flattened list
            // of preferences.
            list.findViewHolderForAdapterPosition((list.adapter as PreferenceGroupAdapter).getPreferenceAdapterPosition(key))!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The first click opens the units screen; the second opens the units list dialog.
        click("prefs_units")
        click("cb_units_list")
        val units = (options.supportFragmentManager.findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG")!!
            .let { (it as androidx.fragment.app.DialogFragment).dialog as AlertDialog }).listView
        units.performItemClick(units.adapter.getView(1, null, units), 1, 1L) // the entries are Metric, Imperial, Nautical
        shadowOf(Looper.getMainLooper()).idle()
        // Picking position 1 stores the value "2" under cb_units_list.
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(app).getString("cb_units_list", null))

        val miles = Regex("Distance: ([0-9.]+) mi").matchEntire(distanceOfMunich())!!.groupValues[1].toDouble()
        // For a 10 km reading, the miles must be 6.21 within 0.01, which also absorbs rounding of
        // the two printed values.
        assertEquals(km / 1.609344, miles, 0.01)
    }
}
