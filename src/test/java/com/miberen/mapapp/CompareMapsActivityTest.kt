package com.miberen.mapapp

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.miberen.germany.R
import com.miberen.mapapp.lists.await
import com.miberen.mapapp.lists.laidOut
import com.miberen.mapapp.lists.rows
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import tileserver.StubTileServer

/** Comparing maps: the last map (CyclOSM) is the base, the user picks OpenTopoMap in the drawer; the map draws tiles of both. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CompareMapsActivityTest {
    @Test
    fun theMapPickedInTheDrawerIsDrawnOverTheBaseMap() {
        val app = RuntimeEnvironment.getApplication()
        cyclosmOverStubTiles(app)
        // No screen of this version starts it; started as its manifest entry allows, without extras.
        val compare = Robolectric.buildActivity(CompareMapsActivity::class.java, Intent(app, CompareMapsActivity::class.java)).setup().get()
        assertEquals("CyclOSM", compare.findViewById<TextView>(R.id.tv_layer_base).text)
        val label = compare.findViewById<TextView>(R.id.tv_layer_compare)
        label.performClick() // opens the drawer on its compare tab
        val drawer = compare.supportFragmentManager.findFragmentById(R.id.frag_select_maps)!!.requireView() as ViewGroup
        val list = (0 until drawer.childCount).map(drawer::getChildAt).filterIsInstance<ListView>().single()
        val topo = app.getString(R.string.layer_osm_opentopo)
        // The user scrolls the list down to the map's row and taps it.
        laidOut(list)
        val row = await { rows(list).firstOrNull { it.text == topo } ?: null.also { list.scrollListBy(300) } }
        list.performItemClick(row, list.getPositionForView(row), 0)
        assertEquals(topo, label.text)

        // Drawn until both layers' tiles have been fetched from the (stand-in) tile servers.
        await {
            compare.window.decorView.draw(Canvas(Bitmap.createBitmap(compare.window.decorView.width, compare.window.decorView.height, Bitmap.Config.ARGB_8888)))
            StubTileServer.REQUESTS.takeIf { r -> r.any { "/cyclosm/" in it } && r.any { "tile.opentopomap.org/" in it } }
        }
    }
}
