/*
 * Drives the move screen through its Compose semantics tree. The test stores one point shape,
 * starts the screen with the move extras, creates a folder through the new-folder dialog, opens
 * that folder and presses the move button. Nodes are gathered from every window root, because the
 * dialog has a window of its own. Each lookup first pumps the main looper so that background work
 * can post its results. The test then reads the shape's parent back from the database and checks
 * that the screen finished.
 */
package com.miberen.mapapp.jpc

import android.content.Intent
import android.os.Looper
import android.view.WindowManagerGlobal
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
import unnamed.GeoJsonReader
import unnamed.ShapeDatabase
import java.time.Duration

/** Started as the shape list's move action starts it, the screen makes a new folder and lists it; the user opens it and moves the shape into it. */
@RunWith(RobolectricTestRunner::class)
class JPCMoveDBItemActivityTest {
    @Test
    fun aShapeIsMovedIntoTheOpenedFolder() {
        val app = RuntimeEnvironment.getApplication()
        val shape = GeoJsonReader.parse(GeoJsonReader(app), app, """{"type":"FeatureCollection","features":[
            {"type":"Feature","properties":{},"geometry":{"type":"Point","coordinates":[10.6155,51.7991]}}]}""", 12)
        val db = ShapeDatabase.getInstance(app)
        // saveShape returns the stored id, and the screen receives it in a one-element array, so
        // only a single item is moved.
        val id = db.saveShape(shape, "Brocken", null)
        // The extras the shape list's move action puts on its Intent.
        val intent = Intent(app, JPCMoveDBItemActivity::class.java).putExtra("dbItemType", 10)
            .putExtra("dbItemId", longArrayOf(id)).putExtra("dbItemTypeName", app.getString(R.string.shapes))
        val screen = Robolectric.buildActivity(JPCMoveDBItemActivity::class.java, intent).setup().get()
        // Each of the twenty rounds advances the paused main looper by 50 ms and sleeps 10 ms.
        // That is 1000 ms of looper time and 200 ms of real time, so results posted from other
        // threads can arrive before the tree is read.
        fun nodes(): List<SemanticsNode> { repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
            // Every window's nodes: the new folder dialog has its own.
            return WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.mapNotNull { compose(wm.getRootView(it)) } }.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) } }
        fun texts(n: SemanticsNode) = n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }
        // Clicks the first node that has a matching text and a click action. If no such node
        // appears, first throws and the test fails.
        fun click(match: (String) -> Boolean) = nodes().first { texts(it).any(match) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()

        click { it == app.getString(R.string.new_folder) }
        // The first node with a SetText action is taken as the name field of the dialog that the
        // click above opened.
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("Harz summits"))
        click { it == app.getString(android.R.string.ok) }
        // single fails unless exactly one folder entry named Harz summits comes back for parent
        // -1. Its id is kept to compare with the shape's parent after the move.
        val folder = db.findByParentId(-1).single { it.name == "Harz summits" && it.folder }.id
        click { it == "Harz summits" }
        // The path header now ends in the opened folder.
        assertTrue(nodes().flatMap(::texts).toString(), nodes().flatMap(::texts).containsAll(listOf(app.getString(R.string.shapes), ">", "Harz summits")))
        // The move button's label is the move string followed by the shape count in brackets. The
        // count is built here with quantity 1 to match the single id passed in.
        click { it == app.getString(R.string.move) + " (" + app.resources.getQuantityString(R.plurals.shapes, 1, 1) + ")" }
        // Keeps pumping the looper, for up to ten rounds, until the screen is finishing, so the
        // move has run before the parent is checked.
        repeat(10) { if (!screen.isFinishing) nodes() }
        assertEquals(folder, db.findShapeById(id)!!.parentId)
        assertTrue(screen.isFinishing)
    }
}
