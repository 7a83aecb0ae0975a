package com.miberen.mapapp

import android.app.AlertDialog
import android.content.DialogInterface
import android.location.Location
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.lists.WaypointListActivity
import com.miberen.mapapp.model.WayPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tileserver.StubTileServer
import unnamed.DiskUsageProvider
import unnamed.DistanceFormatter
import unnamed.EnterMultiTextDialogFragment
import unnamed.FormatStyle2
import unnamed.WayPointManager
import unnamed.WaypointSelectDialog

/** Two waypoints selected in the list and measured on the map, then a third appended from the measure bar: the length shown is the path's, as DistanceFormatter writes it. Saved, it is listed in the stored measurements, and the tapped row loads back on the map. */
@RunWith(RobolectricTestRunner::class)
class GermanyMapsActivityMeasureTest {

    @Test
    fun measuresThePathAlongTheWaypointsTheUserPicks() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("lic.accepted", true).commit()
        StubTileServer.route(StubTileServer.start(0).address.port)
        for ((lat, name) in listOf(50.0 to "A", 50.5 to "B", 50.8 to "C")) WayPointManager.getInstance(app).addWayPoint(WayPoint(lat, 8.0, System.currentTimeMillis(), name), false)
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        fun find(root: View, name: String): View? {
            shadowOf(Looper.getMainLooper()).idle()
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); root.layout(0, 0, 1080, 1920)
            return views(root).firstOrNull { it is TextView && it.text == name }.also { if (it == null) Thread.sleep(25) }
        }
        fun await(root: View, name: String) = (1..200).firstNotNullOfOrNull { find(root, name) } ?: throw AssertionError("not shown: $name in " + views(root).filterIsInstance<TextView>().map { it.text })
        /** The path's length as the app formats distances: the sum of the legs in meters. */
        fun length(vararg lats: Double) = DistanceFormatter.formatDistance(lats.toList().zipWithNext().sumOf { (a, b) -> FloatArray(1).also { Location.distanceBetween(a, 8.0, b, 8.0, it) }[0].toDouble() }, false, null).format(app, FormatStyle2.NORMAL)

        // The waypoint list: A selected by a long click, B by a click, then the selection bar's Measure.
        val list = Robolectric.buildActivity(WaypointListActivity::class.java).setup().get()
        await(list.window.decorView, "A").performLongClick()
        await(list.window.decorView, "B").performClick()
        assertTrue(list.actionMode!!.menu.findItem(211).isVisible)
        assertTrue(list.actionMode!!.menu.performIdentifierAction(211, 0))

        val map = Robolectric.buildActivity(GermanyMapsActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val shown = { map.window.decorView.findViewById<TextView>(R.id.tv_length).text.toString() }
        await(map.window.decorView, length(50.0, 50.5))
        assertEquals(length(50.0, 50.5), shown())
        // The measure bar's "Append waypoint", then C picked in the waypoint dialog.
        val bar = map.actionModeHelper.locationPicker!!.actionMode!!.menu
        assertTrue(bar.findItem(12).isVisible)
        bar.performIdentifierAction(12, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = map.supportFragmentManager.findFragmentByTag("dialog") as WaypointSelectDialog
        (await(dialog.dialog!!.window!!.decorView, "C").parent as View).performClick()
        await(map.window.decorView, length(50.0, 50.5, 50.8))
        assertEquals(length(50.0, 50.5, 50.8), shown())
        assertEquals(3, map.actionModeHelper.locationPicker!!.mLayer.points.size)

        // The bar's Save stores the path under the name typed; A appended once more, the stored row tapped loads the three points back.
        bar.performIdentifierAction(5, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val save = map.supportFragmentManager.findFragmentByTag("dialog") as EnterMultiTextDialogFragment
        save.editTexts[0].setText("Measure i32")
        (save.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, DiskUsageProvider.getInstance(app).query("name=?", arrayOf("Measure i32")).single().points.size)
        bar.performIdentifierAction(12, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val again = map.supportFragmentManager.findFragmentByTag("dialog") as WaypointSelectDialog
        (await(again.dialog!!.window!!.decorView, "A").parent as View).performClick()
        await(map.window.decorView, length(50.0, 50.5, 50.8, 50.0))
        assertTrue(bar.findItem(6).isVisible)
        bar.performIdentifierAction(6, 0)
        val stored = shadowOf(map).nextStartedActivityForResult
        val storedScreen = Robolectric.buildActivity(StoredMeasurementsFragmentActivity::class.java, stored.intent).setup().get()
        await(storedScreen.window.decorView, "Measure i32").performClick()
        shadowOf(map).receiveResult(stored.intent, shadowOf(storedScreen).resultCode, shadowOf(storedScreen).resultIntent)
        await(map.window.decorView, length(50.0, 50.5, 50.8))
        assertEquals(3, map.actionModeHelper.locationPicker!!.mLayer.points.size)
    }
}
