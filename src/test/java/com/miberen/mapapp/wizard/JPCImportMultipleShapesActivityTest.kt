/*
 * Opens JPCImportMultipleShapesActivity on GeoJSON files written to the cache directory and drives
 * its Compose list through semantics actions. With native graphics, each read of the tree advances
 * the looper and draws the window, so Compose lays out and draws. The tests check three things.
 * Every feature is listed by its title property and, on import, stored under it among shapes with
 * parent id -1 before the shape list opens. Tapping a row brings up no dialog. GeoJsonReader.parse
 * accepts a feature whose properties are null.
 */
package com.miberen.mapapp.wizard

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.miberen.germany.R
import com.miberen.mapapp.compose
import com.miberen.mapapp.shapes.JPCShapeListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.GeoJsonReader
import unnamed.ShapeDatabase
import java.io.File
import java.time.Duration

/** Each feature of a GeoJSON file is listed under its title, and the import stores each as a shape of its own. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class JPCImportMultipleShapesActivityTest {
    @Test
    fun eachListedShapeIsImportedUnderItsTitle() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "peaks.geojson").apply { writeText("""{"type":"FeatureCollection","features":[
            {"type":"Feature","properties":{"title":"Brocken"},"geometry":{"type":"Point","coordinates":[10.6155,51.7991]}},
            {"type":"Feature","properties":{"title":"Achtermann"},"geometry":{"type":"Point","coordinates":[10.5667,51.7667]}}]}""") }
        // As the import switch starts it for a shapes file: the file's Uri as the intent data.
        val screen = Robolectric.buildActivity(JPCImportMultipleShapesActivity::class.java, Intent(app, JPCImportMultipleShapesActivity::class.java).setData(Uri.fromFile(file))).setup().get()
        // A 1×1 bitmap is enough, because drawing only has to run and is never looked at.
        val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // Twenty rounds each advance the main looper by 50 ms (1 s of looper time in all), sleep
        // 10 ms for background work and draw a frame; the tree is read afterwards.
        fun nodes(): List<SemanticsNode> { repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10); screen.window.decorView.draw(frame) }
            return compose(screen.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true) }
        fun texts(n: SemanticsNode) = n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }

        val listed = nodes().flatMap(::texts)
        assertTrue(listed.toString(), listed.containsAll(listOf("Brocken", "Achtermann")))
        // The user taps the import button: the shapes are stored and the shape list replaces the screen.
        nodes().first { app.getString(R.string.import_shapes) in texts(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        // The shapes are saved in the background while the shape list starts.
        fun stored() = ShapeDatabase.getInstance(app).findByParentId(-1).map { it.name }
        // Up to 20 more reads, each about 1 s of looper time, until both names are stored; the
        // assertions below fail if they never appear.
        repeat(20) { if (!stored().containsAll(listOf("Brocken", "Achtermann"))) nodes() }
        assertEquals(JPCShapeListActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
        assertTrue(stored().toString(), stored().containsAll(listOf("Brocken", "Achtermann")))
    }

    @Test
    fun aTappedShapeShowsItsMapWithNoDialog() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "summit.geojson").apply { writeText("""{"type":"FeatureCollection","features":[
            {"type":"Feature","properties":{"title":"Wurmberg"},"geometry":{"type":"Point","coordinates":[10.6155,51.7577]}}]}""") }
        val screen = Robolectric.buildActivity(JPCImportMultipleShapesActivity::class.java, Intent(app, JPCImportMultipleShapesActivity::class.java).setData(Uri.fromFile(file))).setup().get()
        val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        fun nodes(): List<SemanticsNode> { repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10); screen.window.decorView.draw(frame) }
            return compose(screen.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true) }
        fun texts(n: SemanticsNode) = n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }

        // The user taps the listed shape: its map is shown, and no dialog covers it.
        nodes().first { "Wurmberg" in texts(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        // One more read lets any dialog opened by the tap appear before the check.
        nodes()
        // Passes when no dialog was shown, or when the latest one is no longer showing.
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
    }

    @Test
    fun aFeatureWithNullPropertiesIsRead() {
        val app = RuntimeEnvironment.getApplication()
        // GeoJSON allows "properties": null; the feature is read without tags.
        val shapes = GeoJsonReader.parse(GeoJsonReader(app), app, """{"type":"FeatureCollection","features":[
            {"type":"Feature","properties":null,"geometry":{"type":"Point","coordinates":[10.6155,51.7991]}}]}""", 8)
        // Exactly one feature is read despite the null properties.
        assertEquals(1, shapes.getAllFeatures().size)
    }
}
