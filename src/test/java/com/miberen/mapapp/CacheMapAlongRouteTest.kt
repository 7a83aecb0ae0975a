package com.miberen.mapapp

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.widget.Button
import android.widget.TextView
import com.miberen.germany.R
import com.miberen.mapapp.lrt.LongRunningTaskService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import unnamed.AppSettings
import unnamed.LocationFix
import unnamed.LongPoint
import unnamed.RouteDatabase

/** A route shown on the map, its sheet's "cache map", two zooms picked: the tiles around the route are fetched and the map is listed. */
@RunWith(RobolectricTestRunner::class)
class CacheMapAlongRouteTest {
    @Test
    fun cachingAlongARouteFetchesTheTilesAroundItAndListsTheMap() {
        val app = RuntimeEnvironment.getApplication()
        cyclosmOverStubTiles(app)
        ShadowStatFs.registerStats(AppSettings.getCacheRoot(app), 1_000_000, 500_000, 500_000)
        // The tracking service the map binds and the task service the caching screens bind.
        bindAppService(app, TrackingService::class.java)
        bindAppService(app, LongRunningTaskService::class.java)
        // A 4 km route due east along 51.8 N, shown on the map as the route list shows it.
        val routeId = RouteDatabase.getInstance(app).saveRoutePoints(arrayListOf(LocationFix(51.8, 10.6), LocationFix(51.8, 10.66)), "Harz path", false)!![0]
        val map = Robolectric.buildActivity(GermanyMapsActivity::class.java, Intent(app, GermanyMapsActivity::class.java).setAction(Intent.ACTION_VIEW)
            .putExtra("com.miberen.view.what", "com.miberen.view.route").putExtra("routeIds", longArrayOf(routeId))).setup().get()
        // The route's sheet, once it shows the route (its name read from the store), then its "cache map".
        val sheet = { map.supportFragmentManager.findFragmentByTag("bottom_sheet_frag")?.view }
        (1..800).first { idle(); (sheet()?.findViewById<TextView>(R.id.tv_name)?.text?.toString() == "Harz path").also { if (!it) Thread.sleep(25) } }
        sheet()!!.findViewById<Button>(R.id.bt_cache_map).performClick()
        val toZoom = generateSequence { shadowOf(map).nextStartedActivity }.first { it.component!!.className == CacheMapSpecifyZoomActivity::class.java.name }
        assertEquals(listOf(2L, routeId), listOf(toZoom.getIntExtra("cacheMapType", -1).toLong(), toZoom.getLongExtra("trackOrRouteId", -1))) // CacheMapType.Route
        val zoom = Robolectric.buildActivity(CacheMapSpecifyZoomActivity::class.java, toZoom).setup().get()
        for (i in 0 until 100) { idle(); if (!zoom.lavTileCount.getValueText().isNullOrEmpty()) break; Thread.sleep(25) }
        // The user drags the high thumb down to 13, then the low thumb up to 12, and starts.
        val bar = zoom.seekBar
        fun x(v: Int): Float { val r = 10f * bar.resources.displayMetrics.density; return bar.paddingLeft + r + (bar.width - bar.paddingLeft - bar.paddingRight - 2 * r) * (v - bar.minValue) / (bar.maxValue - bar.minValue) }
        fun drag(from: Int, to: Int) { listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to).forEach { (a, v) -> bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, x(v), 5f, 0)) }; idle() }
        drag(bar.valueHigh, 13); drag(bar.valueLow, 12)
        // The corridor: the 1 km buffer is under a tile wide at zooms 12 and 13, so one tile around the route's tiles.
        val p = zoom.tileProjectionHolder.tileSource
        val expected = (12..13).flatMap { z -> val w = p.latLonToTile(10.6, 51.8, z, 256, LongPoint(), true); val e = p.latLonToTile(10.66, 51.8, z, 256, LongPoint(), true)
            (w.x - 1..e.x + 1).flatMap { tx -> (w.y - 1..w.y + 1).map { ty -> "/cyclosm/$z/$tx/$ty.png" } } }
        assertEquals(expected.size.toString(), zoom.lavTileCount.getValueText().toString())
        val (_, listed) = downloadExpectedTiles(zoom, expected)
        // The cached maps list holds the route's map under the route's name, with its zooms and counts.
        val (info, texts) = listedCachedMap(listed)
        assertEquals(listOf("route", "Harz path", routeId, 12L, 13L, expected.size.toLong()), listOf(info.type, info.name, info.itemId, info.zoomStart.toLong(), info.zoomEnd.toLong(), info.downloadedCount))
        assertTrue(texts.toString(), "Harz path" in texts)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
