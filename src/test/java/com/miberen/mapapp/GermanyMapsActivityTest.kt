package com.miberen.mapapp

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import androidx.preference.PreferenceManager
import com.miberen.germany.R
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
import java.io.File

/** The map screen draws its base layer's tiles from the (stand-in) tile server, and on the next start from the tile cache. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GermanyMapsActivityTest {

    @Test
    fun mapDrawsServedTilesAndReadsThemBackFromTheCache() {
        val app = RuntimeEnvironment.getApplication()
        val root = app.getExternalFilesDir(null)!!
        // Licence accepted, storage root chosen, CyclOSM as base map, network up, stand-in tile server.
        cyclosmOverStubTiles(app)
        val start = StubTileServer.REQUESTS.size // the shared list holds earlier tests' requests too

        val first = Robolectric.buildActivity(GermanyMapsActivity::class.java).setup()
        waitForTiles(first.get())
        val served = StubTileServer.REQUESTS.drop(start).filter { "/cyclosm/" in it }
        assertTrue(served.isNotEmpty())
        served.forEach { assertTrue(it, File(root, "tilecache/CyclOSM/" + it.substringAfter("/cyclosm/")).isFile) }
        first.pause().stop().destroy()

        val before = StubTileServer.REQUESTS.size
        waitForTiles(Robolectric.buildActivity(GermanyMapsActivity::class.java).setup().get())
        assertEquals(before, StubTileServer.REQUESTS.size) // every tile came from the cache
    }

    /** The stored base map's layer no longer builds (its class is gone) and is the first base layer: the map opens another base layer. */
    @Test
    fun aBaseLayerThatNoLongerBuildsFallsBackToAnotherOne() {
        val app = RuntimeEnvironment.getApplication()
        cyclosmOverStubTiles(app)
        val db = LayerDatabase.getInstance(app)
        db.database.insert("layers", null, ContentValues().apply { put("_id", 0L); put("label", "Gone i44"); put("class", "com.miberen.mapapp.layers.GoneI44MapLayer") })
        try {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("map.layer.id", 0L).commit()
            val view = Robolectric.buildActivity(GermanyMapsActivity::class.java).setup().get().findViewById<ScreenTileMapView2>(R.id.map_view)
            val layer = (1..200).firstNotNullOfOrNull { shadowOf(Looper.getMainLooper()).idle(); view.tiledMapLayer.also { if (it == null) Thread.sleep(25) } }
            assertTrue(layer != null && layer.id != 0L)
        } finally {
            db.database.delete("layers", "_id=0", null)
        }
    }

    /** A layer with twice the tile size is picked while the map is at that layer's lowest zoom: the map stays at that zoom. */
    @Test
    fun aLayerWithLargerTilesKeepsTheZoomInItsRange() {
        cyclosmOverStubTiles(RuntimeEnvironment.getApplication())
        val view = Robolectric.buildActivity(GermanyMapsActivity::class.java).setup().get().findViewById<ScreenTileMapView2>(R.id.map_view)
        val layer = (1..200).firstNotNullOfOrNull { shadowOf(Looper.getMainLooper()).idle(); view.tiledMapLayer.also { if (it == null) Thread.sleep(25) } }
        assertEquals(256, layer!!.tileSize)
        view.zoomLevel = 5
        view.setTiledMapLayer(TiledMapLayer("http://localhost/", 0, "Big", ".png", 18, 512).apply { minZoomLevel = 5 })
        assertEquals(5, view.zoomLevel)
    }

    /**
     * Runs the main looper and draws the screen until the map area left of the controls shows tiles: the stand-in's
     * tiles are 256 px with a dark border, so a band taller than a tile holds one dark row across it.
     */
    private fun waitForTiles(map: GermanyMapsActivity) {
        val view = map.findViewById<ScreenTileMapView2>(R.id.map_view)
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val bitmap = Bitmap.createBitmap(map.window.decorView.width, map.window.decorView.height, Bitmap.Config.ARGB_8888)
            map.window.decorView.draw(Canvas(bitmap))
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val borderRow = (0 until 300).any { y -> (0 until view.width / 2).all { x -> bitmap.getPixel(at[0] + x, at[1] + y).let { Color.red(it) < 64 && Color.green(it) < 64 && Color.blue(it) < 64 } } }
            if (view.pendingRequestsCount == 0 && borderRow) return
            Thread.sleep(25)
        }
        throw AssertionError("no tiles drawn")
    }
}
