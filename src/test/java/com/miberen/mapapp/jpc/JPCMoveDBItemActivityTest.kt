package com.miberen.mapapp.jpc

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.miberen.germany.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.GeoJsonReader
import unnamed.ShapeDatabase

/** Started as the shape list's move action starts it, the screen heads its path with the type name and loads the chosen shape. */
@RunWith(RobolectricTestRunner::class)
class JPCMoveDBItemActivityTest {
    @Test
    fun theMoveScreenShowsTheTypeAndLoadsTheChosenShape() {
        val app = RuntimeEnvironment.getApplication()
        val shape = GeoJsonReader.parse(GeoJsonReader(app), app, """{"type":"FeatureCollection","features":[
            {"type":"Feature","properties":{},"geometry":{"type":"Point","coordinates":[10.6155,51.7991]}}]}""", 12)
        val id = ShapeDatabase.getInstance(app).saveShape(shape, "Brocken", null)
        // The extras the shape list's move action puts on its Intent.
        val intent = Intent(app, JPCMoveDBItemActivity::class.java).putExtra("dbItemType", 10)
            .putExtra("dbItemId", longArrayOf(id)).putExtra("dbItemTypeName", app.getString(R.string.shapes))
        val screen = Robolectric.buildActivity(JPCMoveDBItemActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        fun compose(v: View): RootForTest? = v as? RootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { compose(g.getChildAt(it)) } }
        val texts = compose(screen.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true)
            .flatMap { it.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { t -> t.text } }
        assertEquals(listOf(app.getString(R.string.shapes)), texts)
        assertEquals(listOf("Brocken"), screen.viewModel.shapeItems.map { it.name })
    }
}
