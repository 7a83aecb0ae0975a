package com.miberen.mapapp

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import com.miberen.mapapp.lists.await
import com.miberen.mapapp.mapdatasets.MapDataSetsListActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.SaveMapDatasetDialogFragment
import java.time.Duration

/** The save-data-set dialog (no screen of the app opens it) stores the map's view under the typed name; the drawer's data set list shows it. */
@RunWith(RobolectricTestRunner::class)
class SaveMapDatasetDialogTest {

    /** Compose measures and places what it composed at each frame (no frame is drawn here). */
    private fun nodes(window: () -> View): List<SemanticsNode> {
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); compose(window())!!.measureAndLayoutForTest(); Thread.sleep(10) }
        return compose(window())!!.semanticsOwner.getAllSemanticsNodes(true)
    }

    private fun texts(n: SemanticsNode) = n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }

    @Test
    fun aSavedDataSetIsListed() {
        val app = RuntimeEnvironment.getApplication()
        val base = cyclosmOverStubTiles(app)
        val map = Robolectric.buildActivity(GermanyMapsActivity::class.java).setup().get()
        // The map's view as the dialog's arguments name it: box, zoom, scale, base map and two waypoints.
        val dialog = SaveMapDatasetDialogFragment().apply {
            arguments = bundleOf("mapBBox" to "52.6;13.5;52.4;13.2", "zoom" to 12, "scale" to 1f, "baseMapID" to base.uuid, "wpIDs" to longArrayOf(1, 2))
        }
        dialog.show(map.supportFragmentManager, "dialog")
        val window = { dialog.requireDialog().window!!.decorView }
        nodes(window).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("Berlin centre i33"))
        nodes(window).single { "Save" in texts(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Map data set saved" } }

        // As the drawer's "Map data sets" starts the list.
        val list = Robolectric.buildActivity(MapDataSetsListActivity::class.java, Intent(app, MapDataSetsListActivity::class.java)).setup().get()
        val shown = nodes { list.window.decorView }.flatMap { texts(it) }
        assertTrue(shown.toString(), "Berlin centre i33" in shown)
    }
}
