package com.miberen.mapapp.lists

import android.location.Location
import android.view.View
import androidx.preference.PreferenceManager
import com.miberen.mapapp.AtlTileCacheInfo
import com.miberen.mapapp.TrackDetailsFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tileserver.StubTileServer
import unnamed.ExportHolder
import unnamed.LayerDatabase
import unnamed.TrackDetailsFragment

/** A recorded track, saved as the recorder saves it, is listed by name and opens with its name, activity, description, distance and duration. */
@RunWith(RobolectricTestRunner::class)
class TrackListActivityTest {

    @Test
    fun savedRecordingReadsBackInListAndDetails() {
        StubTileServer.route(StubTileServer.start(0).address.port)
        val app = RuntimeEnvironment.getApplication()
        // The base map picked on the map screen, as it stores it: the details screen's preview map shows it.
        val base = LayerDatabase.getInstance(app).queryLayers("class=?", arrayOf(AtlTileCacheInfo.CyclosmTiledMapLayer::class.java.name), "_id ASC").first()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("sdcard.cache.root", app.getExternalFilesDir(null)!!.absolutePath).putLong("map.layer.id", base.id).commit()
        val tracks = ExportHolder.getInstance(app)
        listOf(52.5163 to 13.3777, 52.5163 to 13.4027, 52.5343 to 13.4027).forEachIndexed { i, (lat, lon) ->
            tracks.addLocation(Location("gps").apply { latitude = lat; longitude = lon; time = System.currentTimeMillis() + i * 600_000L }, 0f, 0f, null)
        }
        tracks.saveRecording("Morning walk", "Hiking", "Around the park", -1L)

        val list = Robolectric.buildActivity(TrackListActivity::class.java).setup().get()
        await { rows(laidOut(list.window.decorView)).firstOrNull { it.text.toString() == "Morning walk" } }.performClick()

        val details = Robolectric.buildActivity(TrackDetailsFragmentActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val page = await { laidOut(details.window.decorView); details.supportFragmentManager.fragments.filterIsInstance<TrackDetailsFragment>().firstOrNull() }
        await { page.tvName.text.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Morning walk", "Hiking", "Around the park"),
            listOf(page.tvName, page.tvActivity, page.tvDesc).filter { (it.parent as View).isShown }.map { it.text.toString() })
        // Three fixes 10 minutes apart: about 1.7 km east, then 2.0 km north.
        assertEquals(listOf("3.7 km", "0:20 h"), listOf(page.tvDistance, page.tvDuration).filter { it.isShown }.map { it.text.toString() })
    }
}
