package com.miberen.mapapp.lists

import androidx.preference.PreferenceManager
import com.miberen.mapapp.AtlTileCacheInfo
import com.miberen.mapapp.P2PRouteDetailsFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tileserver.StubTileServer
import unnamed.LayerDatabase
import unnamed.LocationFix
import unnamed.RouteDatabase
import unnamed.RouteDetailsFragment

/** A route, stored as the route import stores it, is listed by name and opens with its name, length, points and start shown. */
@RunWith(RobolectricTestRunner::class)
class RouteListActivityTest {

    @Test
    fun storedRouteReadsBackInListAndDetails() {
        StubTileServer.route(StubTileServer.start(0).address.port)
        val points = arrayListOf(LocationFix(52.5163, 13.3777), LocationFix(52.5163, 13.4027), LocationFix(52.5343, 13.4027))
        val app = RuntimeEnvironment.getApplication()
        // The base map picked on the map screen, as it stores it: the details screen's preview map shows it.
        val base = LayerDatabase.getInstance(app).queryLayers("class=?", arrayOf(AtlTileCacheInfo.CyclosmTiledMapLayer::class.java.name), "_id ASC").first()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("sdcard.cache.root", app.getExternalFilesDir(null)!!.absolutePath).putLong("map.layer.id", base.id).commit()
        RouteDatabase.getInstance(app).saveRoutePoints(points, "Spree loop", false)!!

        val list = Robolectric.buildActivity(RouteListActivity::class.java).setup().get()
        val row = await { rows(laidOut(list.window.decorView)).firstOrNull { it.text.toString() == "Spree loop" } }
        row.performClick()

        val details = Robolectric.buildActivity(P2PRouteDetailsFragmentActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val frag = details.supportFragmentManager.fragments.single() as RouteDetailsFragment
        await { frag.tvPoints.text.takeIf { it.isNotEmpty() } }
        // 1.70 km east along 52.5163 N, then 2.00 km north: 3.70 km over 3 stored points.
        assertEquals("Spree loop", frag.tvName.text.toString())
        assertEquals("3.7 km", frag.tvDist.text.toString())
        assertEquals("3", frag.tvPoints.text.toString())
        // Each row stands on its own: the empty description's row is hidden, the others are shown.
        assertEquals(listOf(false, true, true, true), listOf(frag.tvDesc, frag.tvDist, frag.tvPoints, frag.tvStartCoord).map { it.isShown })
    }
}
