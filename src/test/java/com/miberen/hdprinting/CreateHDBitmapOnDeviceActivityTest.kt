/*
 * Drives the on-device print activity under Robolectric. The first test passes an HDPrintJobConfig
 * as the "hdBmpConfig" extra and presses start. It then pumps the main looper until the view model
 * reports progress finished. Finally it checks the tile requests StubTileServer recorded, the
 * progress text, and the pixel size of the written PNG. The second test writes a config with
 * overlays, waypoints and tracks to a Parcel and reads it back through CREATOR, comparing the two
 * by their toJson strings, so a field dropped by either the writer or the reader shows up as a
 * mismatch.
 */
package com.miberen.hdprinting

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Looper
import android.os.Parcel
import android.widget.Button
import android.widget.TextView
import com.miberen.germany.R
import com.miberen.mapapp.cyclosmOverStubTiles
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.view.LabelAndValueView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tileserver.StubTileServer
import unnamed.GeoCoordinate
import unnamed.PaperSize
import unnamed.TextHolder
import java.io.File
import kotlin.math.roundToInt

@RunWith(RobolectricTestRunner::class)
class CreateHDBitmapOnDeviceActivityTest {
    @Test
    fun startFetchesTheStandInTilesAndWritesAPrintOfThePaperSizeAndDpi() {
        val app = RuntimeEnvironment.getApplication()
        // The returned layer supplies both the uuid and the id that the config below names.
        val layer = cyclosmOverStubTiles(app)
        // The print job as the activity reads it ("hdBmpConfig"): the Harz on DIN A4, portrait, 300 dpi.
        val config = HDPrintJobConfig(layer.uuid, BBox84(51.85, 10.65, 51.75, 10.55)).apply { layerId = layer.id; title = "Harz"; paperSize = PaperSize.DIN_A4 }
        val activity = Robolectric.buildActivity(CreateHDBitmapOnDeviceActivity::class.java,
            Intent(app, CreateHDBitmapOnDeviceActivity::class.java).putExtra("hdBmpConfig", config)).setup().get()
        assertEquals("Harz", activity.findViewById<LabelAndValueView>(R.id.lavTitle).getValueText().toString())
        // Counting from here keeps requests from earlier tests or from setup out of the check
        // below.
        val before = StubTileServer.REQUESTS.size
        activity.findViewById<Button>(R.id.btStart).performClick()
        val file = File(app.filesDir, "shared/hd_print.png")
        // Up to 1200 rounds of idling with 50 ms sleeps, about a minute. The loop stops early once
        // progress reports finished, and the assertions run either way.
        for (i in 0 until 1200) { shadowOf(Looper.getMainLooper()).idle(); if (activity.viewModel.progress.value?.finished == true) break; Thread.sleep(50) }

        val shown = activity.findViewById<TextView>(R.id.tvPgr).text.toString() // "n / n" tiles
        // distinct drops repeated requests, so the count is the number of different cyclosm tiles,
        // which must equal both numbers of the progress text.
        val tiles = StubTileServer.REQUESTS.drop(before).filter { it.contains("cyclosm") }.distinct() // each tile of the sheet once
        assertTrue(shown + " " + tiles.size, tiles.isNotEmpty() && shown == "${tiles.size} / ${tiles.size}")
        assertEquals(file, activity.viewModel.outputFile)
        // Decoding the file on disk checks what was actually written, not a bitmap held in memory.
        val png = BitmapFactory.decodeFile(file.absolutePath)
        // 210 x 297 mm at 300 dpi (mm / 25.4 * dpi), portrait.
        assertEquals(listOf((210 * 300 / 25.4).roundToInt(), (297 * 300 / 25.4).roundToInt()), listOf(png.width, png.height))
    }

    @Test
    fun aConfigWithOverlaysWaypointsAndTracksReadsBackFromAParcel() {
        val config = HDPrintJobConfig("base", BBox84(51.85, 10.65, 51.75, 10.55)).apply {
            overlayIds.add("hillshade"); waypoints.add(GeoCoordinate(51.8, 10.6)); tracks.add(TextHolder("tracks/harz.gpx"))
        }
        val parcel = Parcel.obtain()
        config.writeToParcel(parcel, 0)
        // Rewinds to the start so CREATOR reads from the first byte that writeToParcel wrote.
        parcel.setDataPosition(0)
        // Comparing toJson strings needs no equals on the config class, and covers every field the
        // JSON form holds.
        assertEquals(config.toJson().toString(), HDPrintJobConfig.CREATOR.createFromParcel(parcel).toJson().toString())
        parcel.recycle()
    }
}
