package com.miberen.mapapp.lists

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.miberen.mapapp.model.WayPoint
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.WayPointManager

/** Two waypoints saved as the add screen saves them appear by name in the waypoint list. */
@RunWith(RobolectricTestRunner::class)
class WaypointListActivityTest {

    @Test
    fun listShowsTheStoredWaypoints() {
        val app = RuntimeEnvironment.getApplication()
        val wpMgr = WayPointManager.getInstance(app)
        wpMgr.addWayPoint(WayPoint(52.52, 13.40, System.currentTimeMillis(), "Brandenburger Tor"), false)
        wpMgr.addWayPoint(WayPoint(48.14, 11.58, System.currentTimeMillis(), "Marienplatz"), false)

        // As the waypoint picker starts it: a plain intent without extras.
        val activity = Robolectric.buildActivity(WaypointListActivity::class.java,
            Intent(app, WaypointListActivity::class.java)).setup().get()
        var texts = emptyList<String>()
        for (attempt in 1..200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Lays the screen out at 1080x1920 so the list binds its rows.
            val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
            activity.window.decorView.apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
            texts = texts(activity.recyclerView)
            if (texts.size >= 2) break
            Thread.sleep(25)
        }
        assertTrue(texts.toString(), "Brandenburger Tor" in texts && "Marienplatz" in texts)
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
