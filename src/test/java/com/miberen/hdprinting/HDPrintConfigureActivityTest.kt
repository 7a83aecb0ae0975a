package com.miberen.hdprinting

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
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
import tileserver.StubTileServer
import unnamed.PaperSize

@RunWith(RobolectricTestRunner::class)
class HDPrintConfigureActivityTest {
    @Test
    fun thePickedPaperSizeIsShownAsTheCurrentOne() {
        StubTileServer.route(StubTileServer.start(0).address.port)
        val app = RuntimeEnvironment.getApplication()
        val start = Intent(app, HDPrintConfigureActivity::class.java).putExtra("centerPoint", AGeoPoint(51.8, 10.6)).putExtra("zoom", 12)
        val activity = Robolectric.buildActivity(HDPrintConfigureActivity::class.java, start).setup().get()
        fun compose(v: View): RootForTest? = v as? RootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { compose(g.getChildAt(it)) } }
        fun nodes(): List<SemanticsNode> { repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }; return compose(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true) }
        fun texts(n: SemanticsNode) = n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }
        fun click(label: String) = nodes().first { label in texts(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()

        assertFalse("DIN A3" in nodes().flatMap(::texts))
        click("DIN A0")            // the current paper size opens the list of sizes
        click("DIN A3")
        click("DIN A3")            // the current chip, now A3, closes the list
        val shown = nodes().flatMap(::texts)
        assertEquals(PaperSize.DIN_A3, activity.viewModel.state.value.paperSize)
        assertTrue(shown.toString(), shown.count { it == "DIN A3" } == 1 && "DIN A0" !in shown)
    }
}
