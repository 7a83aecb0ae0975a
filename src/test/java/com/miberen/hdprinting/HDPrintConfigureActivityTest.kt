/*
 * Tests the print configuration screen, whose UI is Compose, by reading its semantics tree rather
 * than views. Each test has a local nodes() helper that pumps the main looper before collecting
 * every node. Clicks invoke a node's OnClick action directly instead of dispatching touches. The
 * first test opens the paper size list from the current chip, picks A3 and closes the list,
 * checking both the view model state and what is shown. The second starts on an atlas layer and
 * presses Print, expecting the not_available toast and a preview overlay box around the map
 * centre.
 */
package com.miberen.hdprinting

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.miberen.germany.R
import com.miberen.mapapp.AtlEarthAtNightTileCacheInfo
import com.miberen.mapapp.compose
import com.miberen.mapapp.model.AGeoPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import tileserver.StubTileServer
import unnamed.LayerDatabase
import unnamed.PaperSize

@RunWith(RobolectricTestRunner::class)
class HDPrintConfigureActivityTest {
    @Test
    fun thePickedPaperSizeIsShownAsTheCurrentOne() {
        // Port 0 lets the server take any free port; the port it actually bound is what gets
        // passed to route.
        StubTileServer.route(StubTileServer.start(0).address.port)
        val app = RuntimeEnvironment.getApplication()
        val start = Intent(app, HDPrintConfigureActivity::class.java).putExtra("centerPoint", AGeoPoint(51.8, 10.6)).putExtra("zoom", 12)
        val activity = Robolectric.buildActivity(HDPrintConfigureActivity::class.java, start).setup().get()
        // Forty rounds of idling with 50 ms sleeps give Compose time to recompose before the tree
        // is read; the !! fails the test if no composition is found on the decor view.
        fun nodes(): List<SemanticsNode> { repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }; return compose(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true) }
        fun texts(n: SemanticsNode) = n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }
        // Clicks the first node that both carries the label among its texts and has an OnClick
        // action; first throws if none matches.
        fun click(label: String) = nodes().first { label in texts(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()

        // Before any click the list of sizes is closed, so A3 appears nowhere in the tree.
        assertFalse("DIN A3" in nodes().flatMap(::texts))
        click("DIN A0")            // the current paper size opens the list of sizes
        click("DIN A3")
        click("DIN A3")            // the current chip, now A3, closes the list
        val shown = nodes().flatMap(::texts)
        assertEquals(PaperSize.DIN_A3, activity.viewModel.state.value.paperSize)
        // Exactly one A3 text and no A0 at all means the list has closed and the chip now shows
        // the new size.
        assertTrue(shown.toString(), shown.count { it == "DIN A3" } == 1 && "DIN A0" !in shown)
    }

    /** The print command sends the framed box of an atlas layer to the print server, whose address is hidden. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePrintCommandGetsTheHiddenServersAnswerForTheFramedBox() {
        StubTileServer.route(StubTileServer.start(0).address.port)
        val app = RuntimeEnvironment.getApplication()
        // An atlas layer: the print server knows it by its atl id.
        val layer = LayerDatabase.getInstance(app).queryLayers("class=?", arrayOf(AtlEarthAtNightTileCacheInfo::class.java.name), "_id ASC").first()
        val start = Intent(app, HDPrintConfigureActivity::class.java).putExtra("layerUUID", layer.uuid)
            .putExtra("centerPoint", AGeoPoint(51.8, 10.6)).putExtra("zoom", 12)
        val activity = Robolectric.buildActivity(HDPrintConfigureActivity::class.java, start).setup().get()
        // A 1 x 1 bitmap is just a target for draw, so its size does not matter.
        val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // Unlike the first test's helper, this one also draws the decor view onto frame each
        // round, so work done during drawing has run before the tree is read.
        fun nodes(): List<SemanticsNode> { repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25); activity.window.decorView.draw(frame) }
            return compose(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true) }
        fun texts(n: SemanticsNode) = n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }

        nodes().first { "Print" in texts(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        // Calls nodes() up to 20 more times, idling and drawing each round, until some toast has
        // appeared; once one exists the remaining rounds do nothing.
        repeat(20) { if (ShadowToast.getTextOfLatestToast() == null) nodes() }
        assertEquals(app.getString(R.string.not_available), ShadowToast.getTextOfLatestToast())
        // The box is the print frame's over the map's centre.
        val box = activity.previewState.overlay!!.bounds
        // Strict comparisons on all four sides: the box must enclose 51.8, 10.6 and cannot be a
        // bare point.
        assertTrue(box.toString(), box.south < 51.8 && 51.8 < box.north && box.west < 10.6 && 10.6 < box.east)
    }
}
