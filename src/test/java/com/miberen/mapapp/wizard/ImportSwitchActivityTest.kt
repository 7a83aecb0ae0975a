/*
 * Opens a GPX file through ImportSwitchActivity with an ACTION_VIEW intent, follows the hand-off
 * to ImportGeoDataActivity and waits for its analysis. The summary grid is read for the track
 * figures, then again for the waypoint figure after the waypoints radio is chosen. Without the pro
 * purchase, the screen shows ProVersionDialog, keeps the import button disabled and leaves the
 * track and waypoint counts as they were.
 */
package com.miberen.mapapp.wizard

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.miberen.germany.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ExportHolder
import unnamed.ProVersionDialog
import unnamed.WayPointManager
import java.io.File

/** A GPX file opened from another app is analysed (2 waypoints, 1 track); the unpaid app refuses the import. */
@RunWith(RobolectricTestRunner::class)
class ImportSwitchActivityTest {
    @Test
    fun gpxFromAnotherAppIsAnalysedAndTheImportRefusedWithoutPro() {
        val app = RuntimeEnvironment.getApplication()
        // The app's stores are singletons, so earlier tests in this JVM may have stored items.
        val tracks = ExportHolder.getInstance(app).trackCount
        val waypoints = WayPointManager.getInstance(app).getWayPoints(null, null, null, null).size
        // Two wpt elements and one trk holding a single three-point trkseg give the expected 2
        // waypoints, 1 track, 1 segment and 3 points.
        val gpx = File(app.cacheDir, "trip.gpx").apply { writeText("""<?xml version="1.0" encoding="UTF-8"?>
<gpx version="1.1" creator="t" xmlns="http://www.topografix.com/GPX/1/1">
<wpt lat="52.5163" lon="13.3777"><name>Gate</name></wpt><wpt lat="52.5186" lon="13.3762"><name>Reichstag</name></wpt>
<trk><name>Walk</name><trkseg><trkpt lat="52.5163" lon="13.3777"/><trkpt lat="52.5170" lon="13.3770"/><trkpt lat="52.5186" lon="13.3762"/></trkseg></trk>
</gpx>""") }
        // Created only: made visible, its Compose progress spinner animates forever under Robolectric.
        val switch = Robolectric.buildActivity(ImportSwitchActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.fromFile(gpx))).create().get()
        // Runs the tasks posted on the main looper, so the switch has looked at the file and
        // started the next screen.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(switch).nextStartedActivity
        assertEquals(ImportGeoDataActivity::class.java.name, next.component!!.className)
        assertTrue(switch.isFinishing)

        val screen = Robolectric.buildActivity(ImportGeoDataActivity::class.java, next).setup().get()
        // Idles the main looper and sleeps, up to 400 × 25 ms (about 10 s), until analyzeResult is
        // set.
        for (i in 1..400) { shadowOf(Looper.getMainLooper()).idle(); if (screen.analyzeResult != null) break; Thread.sleep(25) }
        // One more idle lets work posted after the result run before the status is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.data_contained), screen.statusView.text.toString())
        assertTrue(gridTexts(screen).toString(), gridTexts(screen).containsAll(listOf("1 track", "1 segment", "3 points")))
        // The grid is read again because the waypoints radio switches it to the waypoint summary.
        screen.waypointsRadio.performClick()
        assertTrue(gridTexts(screen).toString(), "2 waypoints" in gridTexts(screen))

        // The refusal is found by its fragment tag; the cast fails the test if another fragment
        // holds that tag.
        val refusal = screen.supportFragmentManager.findFragmentByTag("dialog") as ProVersionDialog
        val message = shadowOf(refusal.dialog as AlertDialog).message.toString()
        assertEquals(app.getString(R.string.dlg_feature_not_available_in_free_version_msg), message)
        assertFalse(screen.importButton.isEnabled)
        // The counts taken at the start must still match, so nothing was imported.
        assertEquals(tracks, ExportHolder.getInstance(app).trackCount)
        assertEquals(waypoints, WayPointManager.getInstance(app).getWayPoints(null, null, null, null).size)
    }

    /**
     * Builds every grid item through the adapter with no recycled view, so items off screen count
     * too, and joins their texts.
     */
    private fun gridTexts(screen: ImportGeoDataActivity): List<String> =
        (0 until screen.gridView.adapter.count).flatMap { texts(screen.gridView.adapter.getView(it, null, screen.gridView)) }

    /**
     * Collects TextView texts depth-first through nested ViewGroups; any other view adds nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
