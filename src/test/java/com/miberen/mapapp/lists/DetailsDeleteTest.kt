/*
 * Deletes a track and routes from their details screens. The path runs from the list row to the
 * details screen, then menu Delete, the confirmation dialog and its positive button. The shared
 * deleteFromDetails helper starts each screen from the Intent the previous one fired and waits on
 * the main looper between steps. The tests then check that the stores no longer return the item.
 * The second test stores a route with a turn instruction and checks that the instructions are
 * removed along with the route.
 */
package com.miberen.mapapp.lists

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.location.Location
import androidx.fragment.app.FragmentActivity
import com.miberen.mapapp.P2PRouteDetailsFragmentActivity
import com.miberen.mapapp.TrackDetailsFragmentActivity
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.RouteInstruction
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AlertDialogFragment
import unnamed.ExportHolder
import unnamed.GpsTrackPoint
import unnamed.LocationFix
import unnamed.RouteAlternative
import unnamed.RouteDatabase

/** A track and a route opened from their lists and deleted with their details screen's Delete, confirmed: gone from the store, the screen closed. */
@RunWith(RobolectricTestRunner::class)
class DetailsDeleteTest {

    @Test
    fun trackAndRouteAreDeletedFromTheirDetails() {
        val app = RuntimeEnvironment.getApplication()
        val tracks = ExportHolder.getInstance(app)
        // Two fixes one minute and 0.01 degree of longitude apart give the recording a track to
        // save.
        listOf(13.40, 13.41).forEachIndexed { i, lon ->
            tracks.addLocation(Location("gps").apply { latitude = 52.5; longitude = lon; time = System.currentTimeMillis() + i * 60_000L }, 0f, 0f, null)
        }
        // The returned id is used after deletion to check that getTrack no longer finds the track.
        val trackId = tracks.saveRecording("Harbour loop", "Hiking", "", -1L)
        val routes = RouteDatabase.getInstance(app)
        routes.saveRoutePoints(arrayListOf(LocationFix(52.5, 13.4), LocationFix(52.51, 13.41)), "Dune path", false)

        // The last argument is the id that clickMenuItem looks for. It has to match the Delete
        // entry of that details screen's menu, so it differs between tracks and routes.
        deleteFromDetails(TrackListActivity::class.java, TrackDetailsFragmentActivity::class.java, "Harbour loop", 4)
        assertTrue(tracks.getTrack(trackId) == null)
        deleteFromDetails(RouteListActivity::class.java, P2PRouteDetailsFragmentActivity::class.java, "Dune path", 9)
        assertTrue(routes.queryRoutes("name=?", arrayOf("Dune path"), null, null).isEmpty())
    }

    @Test
    fun aRouteDeletedFromItsDetailsTakesItsInstructions() {
        // Stored as a calculated route is stored: its points and one turn instruction.
        val routes = RouteDatabase.getInstance(RuntimeEnvironment.getApplication())
        // insertAlternative returns the new route's id, which is used afterwards to ask for the
        // route's instructions. The title is set to the same text as the name, and the list row is
        // later found by that text.
        val id = routes.insertAlternative(RouteAlternative(GpsTrackPoint("Ridge way").apply { title = name }, null, arrayListOf(AGeoPoint(52.5, 13.4), AGeoPoint(52.51, 13.41)), null,
            listOf(RouteInstruction().apply { text = "Turn left"; startIndex = 0; endIndex = 1 })))
        deleteFromDetails(RouteListActivity::class.java, P2PRouteDetailsFragmentActivity::class.java, "Ridge way", 9)
        assertNull(routes.getInstructions(id))
    }

    private fun deleteFromDetails(listScreen: Class<out Activity>, detailsScreen: Class<out FragmentActivity>, name: String, deleteItem: Int) {
        val list = Robolectric.buildActivity(listScreen).setup().get()
        // The list fills its rows from a background load, so the row is awaited, with the screen
        // laid out again on each try.
        await { rows(laidOut(list.window.decorView)).firstOrNull { it.text.toString() == name } }.performClick()
        // The details screen is built from the Intent the list fired on the click, so it receives
        // the same extras a real tap would give it.
        val details = Robolectric.buildActivity(detailsScreen, shadowOf(list).nextStartedActivity).setup().get()
        laidOut(details.window.decorView)
        assertTrue(shadowOf(details).clickMenuItem(deleteItem)) // the menu's Delete
        // The confirmation is a dialog fragment shown under the tag dialog. Awaiting it idles the
        // looper until the fragment transaction has run.
        val confirm = await { details.supportFragmentManager.findFragmentByTag("dialog") as AlertDialogFragment? }
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Gives null until the screen is finishing, so await keeps idling while the deletion
        // completes. It fails after its tries if the screen never closes.
        await { details.isFinishing.takeIf { it } }
    }
}
