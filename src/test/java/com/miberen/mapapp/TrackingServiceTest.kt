package com.miberen.mapapp

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.PowerManager
import com.miberen.mapapp.lists.await
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.widget.TextView
import java.time.Duration
import androidx.preference.PreferenceManager
import unnamed.CLabelBase
import unnamed.CViewBase
import unnamed.TripDataUtil
import unnamed.ExportHolder
import unnamed.TrackSaveDialogFragment

/** The trip master's record button records the fixes the tracking service gets; stop and save store the named track and show it on the map. */
@RunWith(RobolectricTestRunner::class)
class TrackingServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val lm = app.getSystemService(LocationManager::class.java)

    /** A device where the user allowed location (also in the background), GPS is on and battery optimisation is off. */
    private fun device() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        bindAppService(app, TrackingService::class.java)
    }

    private fun fix(lat: Double, lon: Double, speed: Float = 0f) =
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; accuracy = 5f; this.speed = speed; time = System.currentTimeMillis() })

    @Test
    fun recordStopAndSaveATrack() {
        device()

        val tracks = ExportHolder.getInstance(app)
        // Unpaid, recording starts only while fewer than 5 tracks are stored: earlier tests' tracks are deleted.
        tracks.deleteTracks(tracks.queryTracks(null, null, null).map { it.id }.toLongArray())
        val trip = Robolectric.buildActivity(TripMasterActivity::class.java, Intent(app, TripMasterActivity::class.java)).setup().get()
        await { trip.controller }
        shadowOf(trip).clickMenuItem(160901) // "Record track"
        listOf(52.5163 to 13.3777, 52.5163 to 13.4027, 52.5343 to 13.4027).forEachIndexed { i, (lat, lon) ->
            shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; accuracy = 5f; time = System.currentTimeMillis() + i * 600_000L })
            await<Any> { tracks.loadUnsavedRecord(app, 0L)?.takeIf { it.pointCount == i + 1 } }
        }
        shadowOf(trip).clickMenuItem(160905) // "Stop" in the record menu
        val save = await { trip.supportFragmentManager.findFragmentByTag("dialog") as? TrackSaveDialogFragment }
        save.etName.setText("Evening ride")
        (save.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val shown = await { shadowOf(trip).nextStartedActivity }
        val track = tracks.queryTracks("recording=?", arrayOf("0"), null).single()
        assertEquals(listOf("Evening ride", 3), listOf(track.name, track.pointCount))
        // About 1.7 km east, then 2.0 km north.
        assertEquals(3.7, track.distance / 1000, 0.05)
        assertArrayEquals(longArrayOf(track.id), shown.getLongArrayExtra("trackIds"))
    }

    /** The trip master shows the recorded fixes' speeds, average, bearing and duration, each field named. */
    @Test
    fun tripMasterValuesOfThreeFixes() {
        device()
        val tracks = ExportHolder.getInstance(app)
        tracks.deleteTracks(tracks.queryTracks(null, null, null).map { it.id }.toLongArray())
        // The fields the user chose for the 8 cells: speed, average, max. speed, bearing, duration, distance, compass, compass rose.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(TripMasterActivity::class.java.name + "_port", "1,2,3,14,12,5,18,19").commit()
        val trip = Robolectric.buildActivity(TripMasterActivity::class.java, Intent(app, TripMasterActivity::class.java)).setup().get()
        await { trip.controller }
        shadowOf(trip).clickMenuItem(160901) // "Record track"
        // One fix a second, at 3, 6 and 9 m/s eastwards: 6 m, then 9 m.
        listOf(13.3777 to 3f, 13.3777886 to 6f, 13.3779214 to 9f).forEachIndexed { i, (lon, speed) ->
            if (i > 0) Thread.sleep(1000)
            fix(52.5163, lon, speed)
            await<Any> { tracks.loadUnsavedRecord(app, 0L)?.takeIf { it.pointCount == i + 1 } }
        }
        val cells = trip.tripMasterController.viewIds.entries.associate { (v, type) -> type to v as CViewBase }
        fun shown(type: Int) = cells.getValue(type).let { (it as? CLabelBase)?.let { l -> "${(l.valueView as TextView).text} ${l.unitView?.text}" } }
        // The trip master refreshes its fields every 500 ms while recording.
        await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); shown(TripDataUtil.BEARING).takeIf { it == "90 °" } }
        assertEquals(listOf("32.4 km/h", "32.4 km/h", "0:00 h", "15 m"), listOf(1, 3, 12, 5).map(::shown))
        // 15 m in about 2 s, well below the top speed.
        assertEquals(27.0, shown(TripDataUtil.AVG_SPEED)!!.substringBefore(' ').toDouble(), 6.0)
        assertEquals(listOf("Speed", "Average speed", "Max. speed", "Bearing", "Duration", "Trip distance", "Compass", "Compass rose"),
            listOf(1, 2, 3, 14, 12, 5, 18, 19).map { cells.getValue(it).labelView.text.toString() })
        shadowOf(trip).clickMenuItem(160904) // "Pause"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0:00 h", shown(TripDataUtil.DURATION))
    }
}
