/*
 * Imports a GeoJSON file holding one point and one line through JPCImportShapeActivity's Compose
 * screen, driven via semantics actions. After the type summary shows, the test turns the first
 * switch off and starts the import. It then expects the shape list to be started from the
 * application, the import screen to finish, and one shape named after the file to hold a single
 * feature.
 */
package com.miberen.mapapp.wizard

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.miberen.germany.R
import com.miberen.mapapp.compose
import com.miberen.mapapp.shapes.JPCShapeListActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ShapeDatabase

@RunWith(RobolectricTestRunner::class)
class JPCImportShapeActivityTest {
    @Test
    fun importsTheSelectedFeatureTypesAsOneShape() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "harz.geojson").apply { writeText("""{"type":"FeatureCollection","features":[
            {"type":"Feature","properties":{},"geometry":{"type":"Point","coordinates":[10.6155,51.7991]}},
            {"type":"Feature","properties":{},"geometry":{"type":"LineString","coordinates":[[10.6,51.8],[10.62,51.79]]}}]}""") }
        val controller = Robolectric.buildActivity(JPCImportShapeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.fromFile(file), app, JPCImportShapeActivity::class.java)).setup()
        // Each read idles the main looper 40 times with 50 ms sleeps, then reads the unmerged
        // semantics tree.
        fun nodes(): List<SemanticsNode> { repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }; return compose(controller.get().window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true) }
        fun texts(n: SemanticsNode) = n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }
        fun click(n: SemanticsNode) = n.config[SemanticsActions.OnClick].action!!.invoke()

        val listed = nodes().flatMap(::texts)
        // The summary counts the file's geometries by type: one Point, one LineString and no
        // polygons.
        assertTrue(listed.toString(), "Points: 1, Line: 1, Area: 0" in listed)
        // The user switches lines off and starts the import.
        click(nodes().first { it.config.getOrElseNullable(SemanticsProperties.Role) { null } == Role.Switch })
        click(nodes().first { app.getString(R.string.start_import) in texts(it) && SemanticsActions.OnClick in it.config })
        nodes()

        // The shape list is started through the application context, so its intent is read from
        // the application's shadow and not the activity's.
        assertEquals(JPCShapeListActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(controller.get().isFinishing)
        val db = ShapeDatabase.getInstance(app)
        val stored = db.findByParentId(-1).single { it.name == "harz" }
        // With lines switched off only the point is kept, so the shape holds one feature of the
        // two.
        assertEquals(1, db.loadShape(app, stored.id)!!.getAllFeatures().size)
    }
}
