/*
 * Exports one stored three-point route in each format the share dialog offers and parses each
 * written file back. For each format, the selection bar's Export opens the share dialog, the
 * format row is picked and Share is pressed. The toast text then gives the file path. A listener
 * collects the parsed name and points, rounding each coordinate to four decimals before comparing
 * it with the stored values.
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
import unnamed.LocationFix
import unnamed.RouteDatabase
import unnamed.ShareDialogFragment
import java.io.File
import java.util.Date

/** A stored route, selected in the route list and exported in each offered format, reads back with its name and points. */
@RunWith(RobolectricTestRunner::class)
class RouteListActivityExportTest {
    @Test
    fun aStoredRouteIsExportedInEachFormat() {
        val app = RuntimeEnvironment.getApplication()
        val points = listOf(52.5163 to 13.3777, 52.5163 to 13.4027, 52.5343 to 13.4027)
        // The !! fails the test at once if saveRoutePoints returns null.
        RouteDatabase.getInstance(app).saveRoutePoints(ArrayList(points.map { (lat, lon) -> LocationFix(lat, lon) }), "Spree loop", false)!!

        val list = Robolectric.buildActivity(RouteListActivity::class.java).setup().get()
        // A long press selects the route, and the loop awaits the selection bar again in each
        // round.
        await { rows(laidOut(list.window.decorView)).firstOrNull { it.text == "Spree loop" } }.performLongClick()
        // GPX and KMZ are read by GeoDataParser with different second arguments, and KML is read
        // by KmlParser. All three report to the same listener.
        for ((format, parser) in listOf("GPX" to GeoDataParser(false, 0), "KML" to KmlParser(), "KMZ" to GeoDataParser(false, 1))) {
            // Resetting the toasts makes the await below wait for this round's toast instead of
            // taking the path from the previous round.
            ShadowToast.reset()
            assertTrue(await { list.actionMode }.menu.performIdentifierAction(10, 0)) // the Export item of the selection bar
            val dialog = await { list.supportFragmentManager.findFragmentByTag("dialog") as ShareDialogFragment? }
            await { rows(laidOut(dialog.dialog!!.window!!.decorView)).firstOrNull { it.text == format } }.performClick()
            dialog.dialog!!.findViewById<View>(R.id.btShare).performClick()
            val path = await { ShadowToast.getTextOfLatestToast() } // the export shows where it wrote the file
            assertTrue(path, path.endsWith("." + format.lowercase()))
            val read = ArrayList<Pair<Double, Double>>(); var name: String? = null
            val listener = object : GpxParserListener {
                override fun onMetadataName(n: String?) {}
                override fun onPathEnd(n: String?, d: String?, t: String?, a: Boolean, b: Boolean, c: Boolean, e: Boolean) { name = n }
                // Each coordinate is rounded to four decimals, the precision of the stored points.
                // For example, Math.round(52.51630001 * 1e4) / 1e4 gives 52.5163, so small drift
                // in a written file does not fail the equality check.
                override fun onPoint(lat: Double, lon: Double, hasEle: Boolean, ele: Double, time: Date?, hasSpeed: Boolean, speed: Double, hasAcc: Boolean, acc: Double) { read.add(Math.round(lat * 1e4) / 1e4 to Math.round(lon * 1e4) / 1e4) }
                override fun onWayPoint(w: WayPoint?) {}
                override fun onSegmentStart() {}
            }
            File(path).inputStream().use { parser.parse(app, listener, it, null) }
            // A GPX route carries no name of its own (its rte holds points only); KML and KMZ name the placemark.
            if (format != "GPX") assertEquals(format, "Spree loop", name)
            // All three points must come back, in order, for every format.
            assertEquals(format, points, read)
        }
    }
}
