/*
 * Drives the waypoint details screen under Robolectric: opened from a row of the waypoint list,
 * its preview map touched, a photo added through the edit dialog, and auto stop switched off.
 * Every test stores its waypoints through the WayPointManager singleton and opens the screen
 * either from the intent the list started or with the stored id under "wp.id". The main looper is
 * idled before views are read, since the screen fills them from queued work. The first two tests
 * also start a stub tile server and write the base layer and cache root into the default
 * preferences before any activity is built.
 */
package com.miberen.mapapp

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.lists.WaypointListActivity
import com.miberen.mapapp.lists.await
import com.miberen.mapapp.model.WayPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tileserver.StubTileServer
import unnamed.LayerDatabase
import unnamed.WayPointManager
import unnamed.WaypointEditDialog
import java.io.File

/** A stored waypoint, tapped in the waypoint list, opens its details with its name and coordinates. */
@RunWith(RobolectricTestRunner::class)
class WaypointDetailsActivityTest {

    @Test
    fun tappedWaypointShowsItsNameAndCoordinates() {
        // Port 0 lets the system pick a free port; the server's actual port is then handed to
        // route.
        StubTileServer.route(StubTileServer.start(0).address.port)
        val app = RuntimeEnvironment.getApplication()
        // The base map picked on the map screen, as it stores it: the details screen's preview map shows it.
        val base = LayerDatabase.getInstance(app).queryLayers("class=?", arrayOf(AtlTileCacheInfo.CyclosmTiledMapLayer::class.java.name), "_id ASC").first()
        // commit() writes synchronously, so the activities built next already read the cache root
        // and the chosen layer id; the layer is the CyclOSM one with the lowest _id.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("sdcard.cache.root", app.getExternalFilesDir(null)!!.absolutePath).putLong("map.layer.id", base.id).commit()
        WayPointManager.getInstance(app).addWayPoint(WayPoint(52.5163, 13.3777, System.currentTimeMillis(), "Gate"), false)

        val list = Robolectric.buildActivity(WaypointListActivity::class.java).setup().get()
        var row: TextView? = null
        // The list fills asynchronously, so up to 200 attempts 25 ms apart (about 5 s) idle the
        // looper and measure and lay out the window at 1080x1920, which makes the RecyclerView
        // bind its rows, before looking for the row.
        for (attempt in 1..200) {
            shadowOf(Looper.getMainLooper()).idle()
            val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
            list.window.decorView.apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
            row = textViews(list.recyclerView).firstOrNull { it.text.toString() == "Gate" }
            if (row != null) break
            Thread.sleep(25)
        }
        // If no row appeared in time, row!! throws and the test fails here.
        row!!.performClick()

        // The click only recorded a started intent; building the details screen from it passes on
        // whatever extras the list put in.
        val details = Robolectric.buildActivity(WaypointDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Gate", details.findViewById<TextView>(R.id.tv_name).text.toString())
        // Four decimals, a degree sign and hemisphere letters, in the default coordinate view.
        assertEquals("52.5163° N 13.3777° E", details.findViewById<TextView>(R.id.tv_coords_default).text.toString())
    }

    @Test
    fun doubleTapOnThePreviewMapLeavesItsZoomWithTapZoomOff() {
        val app = RuntimeEnvironment.getApplication()
        StubTileServer.route(StubTileServer.start(0).address.port)
        val base = LayerDatabase.getInstance(app).queryLayers("class=?", arrayOf(AtlTileCacheInfo.CyclosmTiledMapLayer::class.java.name), "_id ASC").first()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("sdcard.cache.root", app.getExternalFilesDir(null)!!.absolutePath).putLong("map.layer.id", base.id).commit()
        val id = WayPointManager.getInstance(app).addWayPoint(WayPoint(52.5163, 13.3777, System.currentTimeMillis(), "Gate"), false)
        // Opened directly with the id returned by addWayPoint, without going through the list.
        val details = Robolectric.buildActivity(WaypointDetailsActivity::class.java, Intent(app, WaypointDetailsActivity::class.java).putExtra("wp.id", id)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The details preview opens at zoom 12 with tap-zoom off, so a double tap on it leaves the zoom as it is.
        val map = (details.supportFragmentManager.findFragmentById(R.id.map) as TileMapPreviewFragment).getMapView()
        assertEquals(12, map.zoomLevel)
        val t = SystemClock.uptimeMillis()
        // Down at 0, up at 50, down at 150 and up at 200 ms, all at (200, 200); the second pair
        // has its own downTime t+150, so the events form two taps 100 ms apart.
        for ((at, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 150L to MotionEvent.ACTION_DOWN, 200L to MotionEvent.ACTION_UP)) {
            map.onTouchEvent(MotionEvent.obtain(if (at < 150L) t else t + 150L, t + at, action, 200f, 200f, 0))
        }
        assertEquals(12, map.zoomLevel)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun photoPickedInTheEditDialogIsStoredWithTheWaypoint() {
        val app = RuntimeEnvironment.getApplication()
        val wpMan = WayPointManager.getInstance(app)
        val id = wpMan.addWayPoint(WayPoint(50.1, 8.6, System.currentTimeMillis(), "Photo spot"), false)
        val details = Robolectric.buildActivity(WaypointDetailsActivity::class.java, Intent(app, WaypointDetailsActivity::class.java).putExtra("wp.id", id)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The name opens the edit dialog; its photo button opens the picker, which returns a picked image.
        details.findViewById<TextView>(R.id.tv_name).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val alert = (details.supportFragmentManager.findFragmentByTag("dialog") as WaypointEditDialog).dialog as AlertDialog
        alert.findViewById<View>(R.id.bt_fab).performClick()
        // A 4x4 ARGB PNG is written to the cache dir; its file URI is the result the picker
        // returns.
        val picked = File(app.cacheDir, "picked.png").apply { outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The result goes to the request that the photo button started, as RESULT_OK with the file
        // as data.
        shadowOf(details).receiveResult(shadowOf(details).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        // The copy runs off the main thread; its result reaches the dialog a few turns after the file is written.
        await { pictures.listFiles().orEmpty().firstOrNull { it.length() == picked.length() } }
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() also requires exactly one stored photo; the stored file must match the picked
        // one byte for byte.
        assertEquals(picked.readBytes().toList(), File(wpMan.getPhotos(id).single().path).readBytes().toList())
    }

    @Test
    fun autoStopShownOnAndUncheckedAtTheLimitOfTenIsCleared() {
        val app = RuntimeEnvironment.getApplication()
        val wpMan = WayPointManager.getInstance(app)
        // Ten stopping places, the most that can be chosen.
        val ids = (1..10).map { wpMan.addWayPoint(WayPoint(50.0 + it / 100.0, 8.6, System.currentTimeMillis(), "Stop $it"), false) }
        // Each waypoint is read back and stored with autoStop set, so all ten are on before the
        // screen opens.
        ids.forEach { wpMan.setAutostop(wpMan.getWayPoint(it)!!.apply { autoStop = true }) }
        val details = Robolectric.buildActivity(WaypointDetailsActivity::class.java, Intent(app, WaypointDetailsActivity::class.java).putExtra("wp.id", ids[0])).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val sw = details.findViewById<SwitchCompat>(R.id.switch_autostop)
        assertTrue(sw.isChecked)
        sw.isChecked = false
        // The write lands asynchronously, so await polls the stored waypoint until its flag reads
        // false.
        await { true.takeIf { wpMan.getWayPoint(ids[0])!!.autoStop == false } }
    }

    /**
     * Depth-first walk returning every TextView in the subtree in child order; views that are
     * neither contribute nothing.
     */
    private fun textViews(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { textViews(v.getChildAt(it)) }
        else -> emptyList()
    }
}
