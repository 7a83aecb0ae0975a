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
import unnamed.ExportHolder
import unnamed.TrackSaveDialogFragment

/** The trip master's record button records the fixes the tracking service gets; stop and save store the named track and show it on the map. */
@RunWith(RobolectricTestRunner::class)
class TrackingServiceTest {

    @Test
    fun recordStopAndSaveATrack() {
        val app = RuntimeEnvironment.getApplication()
        // A device where the user allowed location (also in the background), GPS is on and battery optimisation is off.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        bindAppService(app, TrackingService::class.java)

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
}
