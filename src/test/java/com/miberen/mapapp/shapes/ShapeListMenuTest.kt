/*
 * Drives the shape list's top bar menu through one shared database in Robolectric: it makes a
 * folder with nothing selected, renames a tapped shape, moves a long-pressed shape into that
 * folder through the move screen, and then deletes the folder and everything nested in it after a
 * confirmation question. Local helpers search the Compose semantics nodes of every window root, so
 * popup menus and dialogs can be reached. They fire click or set-text actions and pump the main
 * looper and draw frames between taps. Each step builds on the state the step before it left,
 * above all the folder id and the shape id.
 */
package com.miberen.mapapp.shapes

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import com.miberen.germany.R
import com.miberen.mapapp.compose
import com.miberen.mapapp.jpc.JPCMoveDBItemActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppServices
import unnamed.GeoJsonReader
import unnamed.ShapeDatabase
import java.time.Duration

/** The shape list's top bar menu: a new folder, a tapped shape renamed, a long-pressed shape moved into the folder. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
class ShapeListMenuTest {
    @Test
    fun aShapeIsRenamedAndMovedIntoAFolderFromTheListsMenu() {
        val app = RuntimeEnvironment.getApplication()
        // The flag is set before any screen is built and reset to 0 in the finally block, so the
        // shared AppServices instance does not carry it into other tests.
        AppServices.getInstance(app).purchasedMask = 65536 // shapes
        try {
            val shape = GeoJsonReader.parse(GeoJsonReader(app), app, """{"type":"FeatureCollection","features":[
                {"type":"Feature","properties":{},"geometry":{"type":"Point","coordinates":[10.47,51.86]}}]}""", 12)
            val db = ShapeDatabase.getInstance(app)
            // The returned id is how each later check finds this shape: its name after the rename,
            // its parent after the move, and its removal after the delete.
            val id = db.saveShape(shape, "Oker dam i31", null)
            val screen = Robolectric.buildActivity(JPCShapeListActivity::class.java, Intent(app, JPCShapeListActivity::class.java)).setup().get()
            val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
            // An open menu polls its position on every frame, so the main looper runs a bounded number of tasks.
            fun idle() = repeat(20) { repeat(50) { if (!shadowOf(Looper.getMainLooper()).isIdle) shadowOf(Looper.getMainLooper()).runOneTask() }; Thread.sleep(10); screen.window.decorView.draw(frame) }
            // The last node in any window (menus and dialogs too) with the text or icon description and the action.
            fun node(text: String, action: Any = SemanticsActions.OnClick): SemanticsNode = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.mapNotNull { compose(wm.getRootView(it)) } }
                .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.last { n -> (text == "" || (n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { it.text == text } ||
                    n.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }.orEmpty().contains(text))) && n.config.any { it.key == action } }
            // Idling before the tap lets the target's window be laid out. Idling after it lets the
            // opened menu or dialog appear before the next lookup.
            fun click(text: String) { idle(); node(text).config[SemanticsActions.OnClick].action!!(); idle() }
            // An empty text matches any node, so this picks the last node with a set-text action
            // in any window, which is the field of the most recent dialog.
            fun type(text: String) { idle(); node("", SemanticsActions.SetText).config[SemanticsActions.SetText].action!!(AnnotatedString(text)); idle() }
            val more = app.getString(R.string.more)

            // Nothing selected: the menu's new folder.
            click(more); click(app.getString(R.string.new_folder)); type("Oker folders i31"); click(app.getString(android.R.string.ok))
            // With nothing selected, the new folder is expected among the items whose parent id is
            // -1. `single` fails if that name is missing or appears twice.
            val folder = db.findByParentId(-1).single { it.name == "Oker folders i31" && it.folder }.id
            // The tapped shape: the menu renames it.
            click("Oker dam i31"); click(more); click(app.getString(R.string.rename)); type("Oker reservoir i31"); click(app.getString(R.string.done))
            assertEquals("Oker reservoir i31", db.findShapeById(id)!!.name)

            // A long press on a row enters selection mode with it.
            fun longPress(text: String) {
                idle()
                // The bounds are relative to the Compose root of the main window. That is why the
                // touch is sent to that window's Compose view.
                val row = node(text).boundsInRoot.center
                val list = compose(screen.window.decorView) as View
                val down = SystemClock.uptimeMillis()
                // The down event uses the same time as its down time, and metaState 0, so it
                // begins a fresh gesture.
                list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, row.x, row.y, 0))
                idle(); Thread.sleep(600); idle() // the long-press timeout runs on real time
                // The up event keeps the original down time, so it closes the same gesture after
                // the long-press timeout instead of making a second tap.
                list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, row.x, row.y, 0))
            }
            // The menu's move opens the move screen for the long-pressed shape.
            longPress("Oker reservoir i31"); click(more); click(app.getString(R.string.move))
            // Robolectric only records the started intent. The move screen is built from it by
            // hand below.
            val moveIntent = shadowOf(screen).nextStartedActivity
            // Only the long-pressed shape was selected, so the id array must hold exactly that one
            // id.
            assertArrayEquals(longArrayOf(id), moveIntent.getLongArrayExtra("dbItemId"))
            val move = Robolectric.buildActivity(JPCMoveDBItemActivity::class.java, moveIntent).setup().get()
            // Unlike idle(), this only advances the looper and sleeps. It draws no frames.
            fun moveNodes(): List<SemanticsNode> { repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
                return compose(move.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true) }
            fun moveClick(match: (String) -> Boolean) = moveNodes().first { n -> n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { match(it.text) } &&
                SemanticsActions.OnClick in n.config }.config[SemanticsActions.OnClick].action!!()
            moveClick { it == "Oker folders i31" }
            // The confirm button is found by the move label followed by " (", whatever the text in
            // the brackets says.
            moveClick { it.startsWith(app.getString(R.string.move) + " (") }
            // At most ten more rounds run, stopping once the move screen finishes, so the parent
            // update can land before the check.
            repeat(10) { if (!move.isFinishing) moveNodes() }
            assertEquals(folder, db.findShapeById(id)!!.parentId)

            // The menu's delete of the long-pressed folder asks, counting the shape in it, and deletes both.
            longPress("Oker folders i31"); click(more); click(app.getString(R.string.delete))
            // The expected question is built from the format string with one shape, then one
            // folder in brackets, both counted through the plural resources.
            val question = app.getString(R.string.qst_delete_0, app.resources.getQuantityString(R.plurals.shapes, 1, 1) + " (" + app.resources.getQuantityString(R.plurals.folders, 1, 1) + ")")
            // The action argument accepts any semantics key. Passing the Text property finds the
            // question's plain text node, which has no click action.
            assertEquals(question, node(question, SemanticsProperties.Text).config[SemanticsProperties.Text].single().text)
            // A folder inside it, holding a shape, goes too.
            val inner = db.insertShape(app, "Oker inner i31"); val innerShape = db.saveShape(shape, "Oker inner dam i31", null)
            // The inner folder and its shape are nested only after the question is shown. The
            // question counts just the outer items, yet the delete must still remove these two.
            db.updateParent(longArrayOf(inner), folder); db.updateParent(longArrayOf(innerShape), inner)
            click(app.getString(R.string.dlg_btn_yes))
            // The loop polls for up to 50 idle rounds until none of the four ids can be found.
            for (i in 0 until 50) { if (db.findShapesByIds(longArrayOf(id, folder, inner, innerShape)).isEmpty()) break; idle() }
            // Mapping to names makes a failure list the items that survived.
            assertEquals(emptyList<Any>(), db.findShapesByIds(longArrayOf(id, folder, inner, innerShape)).map { it.name })
        } finally {
            // This runs even when an assertion fails, so the purchase flag never outlives the
            // test.
            AppServices.getInstance(app).purchasedMask = 0
        }
    }
}
