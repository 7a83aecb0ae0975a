/*
 * Types a WMTS capabilities URL into the Compose wizard and taps next while requests are routed to
 * a freshly started StubTileServer. The screen is read and driven only through the Compose
 * semantics tree, with SetText and OnClick actions. Afterwards the view model's error must be
 * shown and name the host, the pager must stay on page 0 and the layer list must be empty.
 */
package com.miberen.mapapp.wizard

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import com.miberen.germany.R
import com.miberen.mapapp.compose
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tileserver.StubTileServer

@RunWith(RobolectricTestRunner::class)
class JPCAddWMTSLayerWizardActivityTest {
    @Test
    fun capabilitiesTheServerDoesNotHaveShowAnErrorOnTheFirstPage() {
        // The stand-in server answers 404 to every GetCapabilities request.
        StubTileServer.route(StubTileServer.start(0).address.port)
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(JPCAddWMTSLayerWizardActivity::class.java).setup().get()
        // Each read idles the main looper 40 times with 50 ms sleeps (about 2 s) so loading and
        // recomposition can settle, then reads the unmerged tree.
        fun nodes(): List<SemanticsNode> { repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }; return compose(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true) }
        fun texts(n: SemanticsNode) = n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }

        // The first node that accepts SetText is the URL field.
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!
            .invoke(AnnotatedString("https://wmts.example.org/wmts?SERVICE=WMTS&REQUEST=GetCapabilities"))
        nodes().first { app.getString(R.string.next) in texts(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        val shown = nodes().flatMap(::texts)

        val error = activity.viewModel.errorState.value
        // The error must be among the shown texts and name the host from the typed URL.
        assertTrue(shown.toString(), error != null && error in shown && "wmts.example.org" in error)
        assertEquals(0, activity.viewModel.pagerState.currentPage)
        assertTrue(activity.viewModel.layerList.isEmpty())
    }
}
