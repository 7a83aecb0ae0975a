package com.miberen.mapapp

import android.location.Location
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.miberen.germany.R
import com.miberen.mapapp.lists.TrackListActivity
import com.miberen.mapapp.lists.await
import com.miberen.mapapp.lists.laidOut
import com.miberen.mapapp.lists.rows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ExportHolder

/** A track selected in the track list and opened with the selection bar's Edit is renamed in EditTrackActivity: the new name is stored and listed. */
@RunWith(RobolectricTestRunner::class)
class EditTrackActivityTest {

    @Test
    fun renamedTrackIsStoredAndListed() {
        val tracks = ExportHolder.getInstance(RuntimeEnvironment.getApplication())
        tracks.deleteTracks(tracks.queryTracks(null, null, null).map { it.id }.toLongArray()) // the store is a singleton: earlier tests' tracks (one named alike) are in it
        listOf(52.5163 to 13.3777, 52.5163 to 13.4027).forEachIndexed { i, (lat, lon) ->
            tracks.addLocation(Location("gps").apply { latitude = lat; longitude = lon; time = System.currentTimeMillis() + i * 600_000L }, 0f, 0f, null)
        }
        val id = tracks.saveRecording("Morning walk", "Hiking", "Around the park", -1L)

        val list = Robolectric.buildActivity(TrackListActivity::class.java).setup()
        await { rows(laidOut(list.get().window.decorView)).firstOrNull { it.text.toString() == "Morning walk" } }.performLongClick()
        assertTrue(list.get().actionMode!!.menu.performIdentifierAction(4, 0)) // the Edit item of the selection bar
        val intent = shadowOf(list.get()).nextStartedActivity
        assertEquals(EditTrackActivity::class.java.name to id, intent.component!!.className to intent.getLongExtra("trackId", -1L))

        val edit = Robolectric.buildActivity(EditTrackActivity::class.java, intent).setup().get()
        val name = edit.findViewById<EditText>(R.id.wp_name)
        assertEquals("Morning walk", name.text.toString())
        name.setText("Evening walk ")
        edit.findViewById<EditText>(R.id.wp_desc).onEditorAction(EditorInfo.IME_ACTION_DONE) // the keyboard's Done key saves
        assertTrue(edit.isFinishing)
        assertEquals("Evening walk", tracks.getTrack(id)!!.name)

        list.pause().resume() // back on the list, which reloads
        val names = { rows(laidOut(list.get().window.decorView)).map { it.text.toString() } }
        await { names().takeIf { "Evening walk" in it } }
        assertTrue("Morning walk" !in names())
    }
}
