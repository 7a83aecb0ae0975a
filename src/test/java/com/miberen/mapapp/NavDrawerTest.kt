/*
 * Opens the map screen with the licence flag stored and tiles served from a local tile server,
 * then works the navigation drawer as a user would. The local tap helper opens the drawer from the
 * toolbar's image button, runs the main looper while drawing frames so the drawer's animation
 * finishes, and clicks the row with the wanted title. It returns the activity intent that click
 * started. Rows that open a screen are checked by that intent's class. The other rows start
 * nothing and are checked by what they leave behind: a dialog fragment, the tutorial view, or a
 * finishing activity.
 */
package com.miberen.mapapp

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.lists.RouteListActivity
import com.miberen.mapapp.lists.TrackListActivity
import com.miberen.mapapp.lists.WaypointListActivity
import com.miberen.mapapp.mapdatasets.MapDataSetsListActivity
import com.miberen.mapapp.prefs.V11OptionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tileserver.StubTileServer
import unnamed.DrawerItem
import unnamed.ProVersionDialog
import java.time.Duration

/** Each drawer row, opened and tapped as a user does, starts its screen (the unpaid app refuses shapes). */
@RunWith(RobolectricTestRunner::class)
class NavDrawerTest {

    @Test
    fun eachDrawerItemOpensItsScreen() {
        val app = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the flag is stored before the activity below is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("lic.accepted", true).commit()
        // Port 0 lets the system choose a free port; the port actually bound is then passed to
        // route.
        StubTileServer.route(StubTileServer.start(0).address.port)
        val map = Robolectric.buildActivity(GermanyMapsActivity::class.java, Intent(app, GermanyMapsActivity::class.java)).setup().get()
        val drawer = map.drawerLayout
        // Frames drawn as the screen draws them, so the drawer slides open and closed.
        val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // Each call advances the main looper by 40 × 20 ms = 800 ms and draws the decor view after
        // every step, so frame-driven drawer animation advances.
        fun idle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); map.window.decorView.draw(frame) }
        fun tap(title: Int): Intent? {
            val toolbar = map.findViewById<Toolbar>(R.id.toolbar)
            (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
            idle()
            assertTrue(drawer.isDrawerOpen(GravityCompat.START))
            val list = map.findViewById<ListView>(R.id.nav_list)
            // Rows that are not DrawerItem give null and never match; if no row matches, first
            // throws and the test fails.
            val pos = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? DrawerItem)?.title == map.getString(title) }
            // getView with a null convertView builds a fresh row view for the click.
            list.performItemClick(list.adapter.getView(pos, null, list), pos, pos.toLong())
            idle()
            assertTrue(!drawer.isDrawerOpen(GravityCompat.START))
            // nextStartedActivity removes the intent it returns, so each tap sees only what its
            // own click started; null means nothing was started.
            return shadowOf(map).nextStartedActivity
        }
        // Each assertion's message is the row title, so a failure names the row.
        mapOf(R.string.tripmaster to TripMasterActivity::class.java, R.string.waypoints to WaypointListActivity::class.java,
            R.string.tracks to TrackListActivity::class.java, R.string.routes to RouteListActivity::class.java,
            R.string.map_data_sets to MapDataSetsListActivity::class.java, R.string.manage_layers to ManageLayersListFragmentActivity::class.java,
            R.string.preferences to V11OptionsActivity::class.java, R.string.Help to HelpActivity::class.java,
        ).forEach { (title, screen) -> assertEquals(map.getString(title), screen.name, tap(title)?.component?.className) }
        // Shapes need the pro feature: the unpaid app shows the pro dialog instead of the list.
        assertNull(tap(R.string.shapes))
        assertTrue(map.supportFragmentManager.findFragmentByTag("dialog") is ProVersionDialog)
        // Go pro opens the store page.
        assertEquals("market", tap(R.string.bt_go_pro)!!.data!!.scheme)
        // This row starts no activity; it adds the fragment tagged "dlg_layers".
        assertNull(tap(R.string.choose_map))
        assertTrue(map.supportFragmentManager.findFragmentByTag("dlg_layers") != null)
        assertNull(tap(R.string.tutorial))
        assertEquals(View.VISIBLE, map.findViewById<View>(R.id.tutorial_view).visibility)
        assertNull(tap(R.string.quit))
        assertTrue(map.isFinishing)
    }
}
