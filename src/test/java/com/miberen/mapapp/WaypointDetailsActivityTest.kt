package com.miberen.mapapp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.lists.WaypointListActivity
import com.miberen.mapapp.model.WayPoint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tileserver.StubTileServer
import unnamed.LayerDatabase
import unnamed.WayPointManager

/** A stored waypoint, tapped in the waypoint list, opens its details with its name and coordinates. */
@RunWith(RobolectricTestRunner::class)
class WaypointDetailsActivityTest {

    @Test
    fun tappedWaypointShowsItsNameAndCoordinates() {
        StubTileServer.route(StubTileServer.start(0).address.port)
        val app = RuntimeEnvironment.getApplication()
        // The base map picked on the map screen, as it stores it: the details screen's preview map shows it.
        val base = LayerDatabase.getInstance(app).queryLayers("class=?", arrayOf(AtlTileCacheInfo.CyclosmTiledMapLayer::class.java.name), "_id ASC").first()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("sdcard.cache.root", app.getExternalFilesDir(null)!!.absolutePath).putLong("map.layer.id", base.id).commit()
        WayPointManager.getInstance(app).addWayPoint(WayPoint(52.5163, 13.3777, System.currentTimeMillis(), "Gate"), false)

        val list = Robolectric.buildActivity(WaypointListActivity::class.java).setup().get()
        var row: TextView? = null
        for (attempt in 1..200) {
            shadowOf(Looper.getMainLooper()).idle()
            val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
            list.window.decorView.apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
            row = textViews(list.recyclerView).firstOrNull { it.text.toString() == "Gate" }
            if (row != null) break
            Thread.sleep(25)
        }
        row!!.performClick()

        val details = Robolectric.buildActivity(WaypointDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Gate", details.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("52.5163° N 13.3777° E", details.findViewById<TextView>(R.id.tv_coords_default).text.toString())
    }

    private fun textViews(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { textViews(v.getChildAt(it)) }
        else -> emptyList()
    }
}
