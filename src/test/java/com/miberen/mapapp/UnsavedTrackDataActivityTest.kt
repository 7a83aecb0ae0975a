package com.miberen.mapapp

import android.app.AlertDialog
import android.content.Intent
import android.location.Location
import android.widget.Button
import com.miberen.germany.R
import com.miberen.mapapp.lists.TrackListActivity
import com.miberen.mapapp.lists.await
import com.miberen.mapapp.lists.laidOut
import com.miberen.mapapp.lists.rows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ExportHolder
import unnamed.TrackSaveDialogFragment

/** A recording cut off before it was saved is offered when the user records again: saved under the typed name and listed, or discarded. */
@RunWith(RobolectricTestRunner::class)
class UnsavedTrackDataActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val tracks = ExportHolder.getInstance(app)

    /** Three fixes 10 minutes apart stored in the running recording (the service is gone); the trip master's record button offers them. */
    private fun offered(): UnsavedTrackDataActivity {
        listOf(52.5163 to 13.3777, 52.5163 to 13.4027, 52.5343 to 13.4027).forEachIndexed { i, (lat, lon) ->
            tracks.addLocation(Location("gps").apply { latitude = lat; longitude = lon; time = System.currentTimeMillis() + i * 600_000L }, 0f, 0f, null)
        }
        bindAppService(app, TrackingService::class.java)
        val trip = Robolectric.buildActivity(TripMasterActivity::class.java, Intent(app, TripMasterActivity::class.java)).setup().get()
        await { trip.controller }
        shadowOf(trip).clickMenuItem(160901) // "Record track"
        val started = shadowOf(trip).nextStartedActivity
        assertEquals(UnsavedTrackDataActivity::class.java.name, started.component!!.className)
        val unsaved = Robolectric.buildActivity(UnsavedTrackDataActivity::class.java, started).setup().get()
        // About 1.7 km east, then 2.0 km north, in 20 minutes.
        assertEquals(listOf("3.7 km", "0:20 h"), await { listOf(unsaved.tvDist, unsaved.tvDuration).map { it.text.toString() }.takeIf { it[0].isNotEmpty() } })
        return unsaved
    }

    @Test
    fun discardedThenNextOneSavedUnderTypedNameAndListed() {
        // Unpaid, recording starts only while fewer than 5 tracks are stored: earlier tests' tracks are deleted.
        tracks.deleteTracks(tracks.queryTracks(null, null, null).map { it.id }.toLongArray())
        // Discard: the fixes are gone, nothing is stored.
        val stored = tracks.queryTracks(null, null, null).map { it.id }
        val first = offered()
        first.findViewById<Button>(R.id.bt_delete).performClick()
        await { first.isFinishing.takeIf { it } }
        assertFalse(tracks.hasUnsavedTrackData())
        assertEquals(stored, tracks.queryTracks(null, null, null).map { it.id })

        // The next interrupted recording is saved under the name the user types.
        val unsaved = offered()
        unsaved.findViewById<Button>(R.id.bt_save).performClick()
        val save = await { unsaved.supportFragmentManager.findFragmentByTag("dialog") as? TrackSaveDialogFragment }
        save.etName.setText("Interrupted ride")
        (save.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val track = await { tracks.queryTracks("recording=? AND name=?", arrayOf("0", "Interrupted ride"), null).singleOrNull() }
        assertEquals(listOf("Interrupted ride", 3), listOf(track.name, track.pointCount))
        assertFalse(tracks.hasUnsavedTrackData())
        val list = Robolectric.buildActivity(TrackListActivity::class.java).setup().get()
        await { rows(laidOut(list.window.decorView)).firstOrNull { it.text.toString() == "Interrupted ride" } }
    }
}
