/*
 * Exports a recorded three-point track as GPX and as KML and parses each file back. The track list
 * is laid out and the Walk row long-pressed. For each format, the selection bar's Export opens the
 * share dialog, the format is picked and Share is pressed; the toast then carries the written
 * path. Points are compared exactly here, without rounding, and the KML file is also checked for
 * its Schema element. A local view walker collects every view in a tree so that rows can be found
 * by their text.
 */
package com.miberen.mapapp.lists

import android.location.Location
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.miberen.germany.R
import com.miberen.mapapp.model.WayPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ExportHolder
import unnamed.GeoDataParser
import unnamed.GpxParserListener
import unnamed.KmlParser
import unnamed.ShareDialogFragment
import java.io.File
import java.util.Date

/** A recorded track, selected in the track list and exported as GPX and as KML, reads back with its name and points. */
@RunWith(RobolectricTestRunner::class)
class TrackListActivityExportTest {
    @Test
    fun aStoredTrackIsExportedAsGpxAndKml() {
        val app = RuntimeEnvironment.getApplication()
        val points = listOf(52.5163 to 13.3777, 52.517 to 13.377, 52.5186 to 13.3762)
        val store = ExportHolder.getInstance(app)
        // The fixes are one minute apart from a fixed start time, so each point has its own
        // timestamp.
        points.forEachIndexed { i, (lat, lon) -> store.addLocation(Location("gps").apply { latitude = lat; longitude = lon; time = 1_700_000_000_000L + i * 60_000L }, 0f, 0f, null) }
        store.saveRecording("Walk", "", "", -1L)

        val list = Robolectric.buildActivity(TrackListActivity::class.java).setup().get()
        // Runs three rounds of idle, then measure and layout at 1080x1920, so content loaded after
        // the first pass is bound before views are searched.
        fun idleAndLayout(v: View) = repeat(3) { shadowOf(Looper.getMainLooper()).idle(); v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); v.layout(0, 0, 1080, 1920) }
        idleAndLayout(list.window.decorView)
        // single fails if no TextView, or more than one, reads Walk.
        views(list.recyclerView).filterIsInstance<TextView>().single { it.text == "Walk" }.performLongClick()
        for (format in listOf("GPX", "KML")) {
            ShadowToast.reset()
            assertTrue(list.actionMode!!.menu.performIdentifierAction(10, 0)) // the Export item of the selection bar
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = list.supportFragmentManager.findFragmentByTag("dialog") as ShareDialogFragment
            idleAndLayout(dialog.dialog!!.window!!.decorView)
            views(dialog.dialog!!.window!!.decorView).filterIsInstance<TextView>().single { it.text == format }.performClick()
            dialog.dialog!!.findViewById<View>(R.id.btShare).performClick()
            // Waits up to 200 rounds of 25 ms, about five seconds, for the export's toast. It does
            // not fail here; if no toast appears, the endsWith check below throws.
            for (i in 1..200) { shadowOf(Looper.getMainLooper()).idle(); if (ShadowToast.getTextOfLatestToast() != null) break; Thread.sleep(25) }
            val read = ArrayList<Pair<Double, Double>>(); var name: String? = null
            val listener = object : GpxParserListener {
                override fun onMetadataName(n: String?) {}
                override fun onPathEnd(n: String?, d: String?, t: String?, a: Boolean, b: Boolean, c: Boolean, e: Boolean) { name = n }
                // Coordinates are kept exactly as parsed, so the check below needs them to
                // round-trip without any change.
                override fun onPoint(lat: Double, lon: Double, hasEle: Boolean, ele: Double, time: Date?, hasSpeed: Boolean, speed: Double, hasAcc: Boolean, acc: Double) { read.add(lat to lon) }
                override fun onWayPoint(wayPoint: WayPoint?) {}
                override fun onSegmentStart() {}
            }
            val path = ShadowToast.getTextOfLatestToast() // the export shows where it wrote the file
            assertTrue(path, path.endsWith("." + format.lowercase()))
            // The accuracy and speed arrays' schemaUrl "#schema" names a Schema.
            if (format == "KML") assertTrue(File(path).readText().contains("<Schema id=\"schema\">"))
            // GPX is read by GeoDataParser and KML by KmlParser, and both report to the same
            // listener.
            File(path).inputStream().use { (if (format == "GPX") GeoDataParser(false, 0) else KmlParser()).parse(app, listener, it, null) }
            // Both formats must carry the track name through onPathEnd.
            assertEquals(format, "Walk", name)
            assertEquals(format, points, read)
        }
    }

    /**
     * Lists the view and all its descendants depth first, each parent before its children. Unlike
     * rows, it keeps every view, not only text views.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
