/*
 * Checks multi-select deletion in the waypoint, track and route lists. Two named items of each
 * kind are stored. deleteTwo then opens the list, long-presses the first row, taps the second,
 * runs the selection bar's Delete and confirms. The confirmation must state the count and the
 * kind. Afterwards the selection bar must be gone, and neither name may be returned by the store
 * or shown in the list. The stored lambda lets one helper read back each store through that
 * store's own query.
 */
package com.miberen.mapapp.lists

import android.app.AlertDialog
import android.content.DialogInterface
import android.location.Location
import android.os.Looper
import com.miberen.mapapp.model.WayPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AlertDialogFragment
import unnamed.ExportHolder
import unnamed.ItemListActivity
import unnamed.LocationFix
import unnamed.RouteDatabase
import unnamed.WayPointManager

/** Two items selected in each list and deleted with the selection bar's Delete, confirmed: gone from the store and the list, the bar closed. */
@RunWith(RobolectricTestRunner::class)
class ItemListDeleteTest {

    @Test
    fun twoSelectedItemsAreDeletedFromEachList() {
        val app = RuntimeEnvironment.getApplication()
        val now = System.currentTimeMillis()
        val wps = WayPointManager.getInstance(app)
        listOf("Mauerpark", "Tempelhof").forEach { wps.addWayPoint(WayPoint(52.5, 13.4, now, it), false) }
        val tracks = ExportHolder.getInstance(app)
        for (name in listOf("Canal run", "Lake ride")) {
            // Each recording gets its own two fixes, one minute apart, which are added just before
            // it is saved.
            listOf(13.40, 13.41).forEachIndexed { i, lon ->
                tracks.addLocation(Location("gps").apply { latitude = 52.5; longitude = lon; time = now + i * 60_000L }, 0f, 0f, null)
            }
            tracks.saveRecording(name, "Hiking", "", -1L)
        }
        val routes = RouteDatabase.getInstance(app)
        listOf("Ring", "Spur").forEach { routes.saveRoutePoints(arrayListOf(LocationFix(52.5, 13.4), LocationFix(52.51, 13.41)), it, false) }

        deleteTwo(WaypointListActivity::class.java, "Mauerpark", "Tempelhof", "Delete 2 waypoints?") { wps.getWayPoints(null, null, null, null).map { it.name } }
        deleteTwo(TrackListActivity::class.java, "Canal run", "Lake ride", "Delete 2 tracks?") { tracks.queryTracks(null, null, null).map { it.name } }
        deleteTwo(RouteListActivity::class.java, "Ring", "Spur", "Delete 2 routes?") { routes.queryRoutes(null, null, null, null).map { (it as unnamed.ListItem).name } }
    }

    private fun deleteTwo(screen: Class<out ItemListActivity>, first: String, second: String, question: String, stored: () -> List<String?>) {
        val list = Robolectric.buildActivity(screen).setup().get()
        fun names() = rows(laidOut(list.window.decorView)).map { it.text.toString() }
        fun row(name: String) = await { rows(laidOut(list.window.decorView)).firstOrNull { it.text.toString() == name } }
        // The long press starts the selection. The plain click after it is expected to add the
        // second row to the selection, since the question below must count two items.
        row(first).performLongClick()
        row(second).performClick()
        assertTrue(list.actionMode!!.menu.performIdentifierAction(2, 0)) // the Delete item of the selection bar
        val confirm = await { list.supportFragmentManager.findFragmentByTag("dialog") as AlertDialogFragment? }
        // The message counts the selected items, so it reads 2 only if both rows were selected.
        assertEquals(question, shadowOf(confirm.dialog as AlertDialog).message.toString())
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the deletion's posted work before the bar, the store and the rows are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(null, list.actionMode)
        assertTrue(stored().none { it == first || it == second })
        assertTrue(names().none { it == first || it == second })
    }
}
