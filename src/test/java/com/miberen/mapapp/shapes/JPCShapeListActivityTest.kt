package com.miberen.mapapp.shapes

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.miberen.germany.R
import com.miberen.mapapp.compose
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.GeoJsonReader
import unnamed.ShapeDatabase
import java.time.Duration

/** A stored shape is listed by name; tapping its row shows its details (a wide screen shows both panes). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
class JPCShapeListActivityTest {
    @Test
    fun aStoredShapeIsListedAndItsDetailsShown() {
        val app = RuntimeEnvironment.getApplication()
        val shape = GeoJsonReader.parse(GeoJsonReader(app), app, """{"type":"FeatureCollection","features":[
            {"type":"Feature","properties":{},"geometry":{"type":"LineString","coordinates":[[10.6,51.8],[10.62,51.79]]}}]}""", 12)
        ShapeDatabase.getInstance(app).saveShape(shape, "Brocken trail", null)
        // As the shape import and the drawer (for pro users) start it.
        val screen = Robolectric.buildActivity(JPCShapeListActivity::class.java, Intent(app, JPCShapeListActivity::class.java)).setup().get()
        val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // Frames drawn as the screen draws them, so the panes are laid out once the list has loaded.
        fun nodes(): List<SemanticsNode> { repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10); screen.window.decorView.draw(frame) }
            return compose(screen.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true) }
        fun texts(n: SemanticsNode) = n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }

        val row = nodes().firstOrNull { "Brocken trail" in texts(it) && SemanticsActions.OnClick in it.config }
        assertTrue(nodes().flatMap(::texts).toString(), row != null)
        row!!.config[SemanticsActions.OnClick].action!!.invoke()
        val shown = nodes().flatMap(::texts)
        // The details pane's name row: its label, then the shape's name.
        assertTrue(shown.toString(), shown.zipWithNext().any { (label, value) -> label.startsWith(app.getString(R.string.name)) && value == "Brocken trail" })
        // Its contents card counts the shape's features.
        assertTrue(shown.toString(), app.resources.getQuantityString(R.plurals.paths, 1, 1) in shown)
        // The selected row's edit icon opens the rename dialog, not the delete question.
        nodes().single { app.getString(R.string.data) in it.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }.orEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        nodes()
        val dialogs = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.mapNotNull { compose(wm.getRootView(it)) } }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.flatMap(::texts)
        assertTrue(dialogs.toString(), app.getString(R.string.edit_name) in dialogs)
    }
}
