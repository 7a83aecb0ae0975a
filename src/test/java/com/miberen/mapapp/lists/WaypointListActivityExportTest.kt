/*
 * Stores two waypoints and selects both rows in WaypointListActivity. For each of GPX, KML, KMZ
 * and CSV it runs the Export item, picks the format in ShareDialogFragment and presses share. The
 * toast text gives the path of the written file, which goes to the parser for that format. Its
 * GpxParserListener collects only waypoint callbacks, and the names and positions read must equal
 * the stored ones. The selection is made once and reused by every pass, so the selection bar must
 * stay open after each export.
 */
package com.miberen.mapapp.lists

import android.view.View
import com.miberen.germany.R
import com.miberen.mapapp.model.WayPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import unnamed.GeoDataParser
import unnamed.GpxParserListener
import unnamed.KmlParser
import unnamed.ShareDialogFragment
import unnamed.TextDataParser
import unnamed.WayPointManager
import java.io.File
import java.util.Date

/** Two waypoints, selected in the waypoint list and exported in each offered format, read back with their names and positions. */
@RunWith(RobolectricTestRunner::class)
class WaypointListActivityExportTest {
    @Test
    fun storedWaypointsAreExportedInEachFormat() {
        val app = RuntimeEnvironment.getApplication()
        // Coordinates have four decimals, so they compare equal to the values read back after
        // rounding.
        val stored = listOf(Triple("Brandenburger Tor", 52.5163, 13.3777), Triple("Alexanderplatz", 52.5219, 13.4132))
        stored.forEach { (n, lat, lon) -> WayPointManager.getInstance(app).addWayPoint(WayPoint(lat, lon, 1_700_000_000_000L, n), false) }

        val list = Robolectric.buildActivity(WaypointListActivity::class.java).setup().get()
        // A long click starts the selection, a click adds the second row, as the user selects them.
        await { rows(laidOut(list.window.decorView)).firstOrNull { it.text == stored[0].first } }.performLongClick()
        await { rows(laidOut(list.window.decorView)).firstOrNull { it.text == stored[1].first && list.actionMode != null } }.performClick()
        for ((format, parser) in listOf("GPX" to GeoDataParser(false, 0), "KML" to KmlParser(), "KMZ" to GeoDataParser(false, 1), "CSV" to TextDataParser(1))) {
            // Clears earlier toasts, so the toast awaited below is this pass's export and not the
            // previous format's path.
            ShadowToast.reset()
            assertTrue(list.actionMode!!.menu.performIdentifierAction(10, 0)) // the Export item of the selection bar
            val dialog = await { list.supportFragmentManager.findFragmentByTag("dialog") as ShareDialogFragment? }
            await { rows(laidOut(dialog.dialog!!.window!!.decorView)).firstOrNull { it.text == format } }.performClick()
            dialog.dialog!!.findViewById<View>(R.id.btShare).performClick()
            val path = await { ShadowToast.getTextOfLatestToast() } // the export shows where it wrote the file
            // The file's extension follows the format name; for example "KMZ" gives ".kmz".
            assertTrue(path, path.endsWith("." + format.lowercase()))
            val read = ArrayList<Triple<String, Double, Double>>()
            val listener = object : GpxParserListener {
                override fun onMetadataName(n: String?) {}
                override fun onPathEnd(n: String?, d: String?, t: String?, a: Boolean, b: Boolean, c: Boolean, e: Boolean) {}
                override fun onPoint(lat: Double, lon: Double, hasEle: Boolean, ele: Double, time: Date?, hasSpeed: Boolean, speed: Double, hasAcc: Boolean, acc: Double) {}
                // Rounds to four decimals before comparing: 52.51630000001 becomes
                // Math.round(525163.0000001) / 1e4 = 52.5163. This absorbs small differences in
                // how each format writes numbers.
                override fun onWayPoint(w: WayPoint?) { read.add(Triple(w!!.name, Math.round(w.latitude() * 1e4) / 1e4, Math.round(w.longitude() * 1e4) / 1e4)) }
                override fun onSegmentStart() {}
            }
            File(path).inputStream().use { parser.parse(app, listener, it, null) }
            assertEquals(format, stored.toSet(), read.toSet())
            // The set comparison above would hide a waypoint written twice; the count catches
            // that.
            assertEquals(format, 2, read.size)
        }
    }
}
