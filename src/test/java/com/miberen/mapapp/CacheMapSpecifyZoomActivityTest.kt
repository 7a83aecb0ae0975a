/*
 * Runs the area-caching flow under Robolectric. The main map's drawer opens the box selection, and
 * Next starts CacheMapSpecifyZoomActivity. Its download runs BulkDownloadProgressActivity against
 * StubTileServer, and the test then checks the cached maps list. Other tests start the zoom or
 * progress screen straight from an Intent: the map preview is resized twice, tile files written
 * beforehand must lead to no requests, and the progress ring must be invalidated between counts.
 * Every wait loop idles the main looper and then sleeps briefly, so work posted from other threads
 * has real time to arrive. StubTileServer.REQUESTS is always read as a before/after difference.
 */
package com.miberen.mapapp

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.lrt.LongRunningTaskService
import com.miberen.mapapp.manager.BulkDownloadManager
import com.miberen.mapapp.manager.ILayerManager
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.views.CLabel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import tileserver.StubTileServer
import unnamed.AppSettings
import unnamed.DrawerItem
import unnamed.LayerDatabase
import unnamed.LongPoint
import unnamed.TileCountCallback
import unnamed.TileRangeIterator
import unnamed.TileScheme
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CacheMapSpecifyZoomActivityTest {
    @Test
    fun cachingAnAreaFromTheDrawerFetchesItsTilesShowsProgressAndListsTheMap() {
        val app = RuntimeEnvironment.getApplication()
        cyclosmOverStubTiles(app)
        // Stores the start position and zoom 12 before the map opens; the zoom screen's range is
        // later asserted to start at 12.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("map.lat", 51800000).putInt("map.lon", 10600000).putInt("map.zoom", 12).commit()
        // Registers file-system stats for the cache root: 1,000,000 blocks, half of them free and
        // available, so a free-space query on that path sees room.
        ShadowStatFs.registerStats(AppSettings.getCacheRoot(app), 1_000_000, 500_000, 500_000)
        bindAppService(app, LongRunningTaskService::class.java) // the task service, bound as the screens bind it
        // setup() runs the activity through create, start, resume and visible, so its views are
        // laid out and have a size for the frame bitmap below.
        val map = Robolectric.buildActivity(GermanyMapsActivity::class.java, Intent(app, GermanyMapsActivity::class.java)).setup().get()
        // The user opens the drawer, taps "Cache map" and then "Next" on the box selection bar (frames drawn as the screen draws them).
        val frame = Canvas(Bitmap.createBitmap(map.window.decorView.width, map.window.decorView.height, Bitmap.Config.ARGB_8888))
        // Advances the main looper clock 40 × 20 ms = 800 ms, drawing one frame per step so drawer
        // and bar animations play through.
        fun slide() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); map.window.decorView.draw(frame) }
        val toolbar = map.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick(); slide()
        val list = map.findViewById<ListView>(R.id.nav_list)
        // first() throws NoSuchElementException if no DrawerItem has the cache_map title, failing
        // the test at this point.
        val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? DrawerItem)?.title == app.getString(R.string.cache_map) }
        // The row view passed to performItemClick is freshly built from the adapter for that
        // position.
        list.performItemClick(list.adapter.getView(row, null, list), row, row.toLong()); slide()
        // Depth-first search returning the first TextView whose text equals the given text
        // exactly, or null if none matches.
        fun find(v: View, text: String): View? = if (v is TextView && v.text.toString() == text) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
        // The tiles the map itself shows are left out of the cache, so the caching fetches every tile of the area.
        val view = map.findViewById<ScreenTileMapView2>(R.id.map_view)
        // Waits at most 200 rounds of 25 ms (about 5 s) for the map view's pending tile requests
        // to reach zero, so no late map fetch lands after the delete below.
        for (i in 0 until 200) { idle(); if (view.pendingRequestsCount == 0) break; Thread.sleep(25) }
        // Deleting the CyclOSM cache folder is what makes every tile of the area count as missing.
        File(app.getExternalFilesDir(null), "tilecache/CyclOSM").deleteRecursively()
        // The !! fails the test if no Next text is shown.
        find(map.window.decorView, app.getString(R.string.next))!!.performClick(); idle()
        // Builds the zoom screen from the Intent the map screen started on Next.
        val zoom = Robolectric.buildActivity(CacheMapSpecifyZoomActivity::class.java, shadowOf(map).nextStartedActivity).setup().get()
        idle()
        // The range shown starts at the map's zoom; the count and the download are of that range.
        val bbox = zoom.bbox!!
        assertEquals(listOf(12, 13), listOf(zoom.seekBar.valueLow, zoom.seekBar.valueHigh))
        // Compared as plain text: the HTML of blk_desc_0_0 with 12 and 13 is parsed, and its
        // markup is dropped.
        assertEquals(HtmlCompat.fromHtml(app.getString(R.string.blk_desc_0_0, 12, 13), 0).toString(), zoom.description.text.toString())
        val p = zoom.tileProjectionHolder.tileSource // the tiles of the box at 12 and 13, by the app's tile math
        // For each zoom, every x from the NW corner's to the SE corner's and every y between them
        // gives one path. For example, corners at x 10..11 and y 20..22 give 2 × 3 = 6 paths.
        val expected = (12..13).flatMap { z -> val nw = p.latLonToTile(bbox.west, bbox.north, z, 256, LongPoint(), true); val se = p.latLonToTile(bbox.east, bbox.south, z, 256, LongPoint(), true)
            (nw.x..se.x).flatMap { tx -> (nw.y..se.y).map { ty -> "/cyclosm/$z/$tx/$ty.png" } } }
        // The count label must show the number of expected paths.
        assertEquals(expected.size.toString(), zoom.lavTileCount.getValueText().toString())
        // Checks that exactly the expected paths were requested and counted as loaded. It returns
        // the progress screen and the list Intent it started.
        val (progress, listed) = downloadExpectedTiles(zoom, expected)
        assertNull(shadowOf(zoom).nextStartedActivity) // the user stays on the progress screen
        assertEquals(app.getString(R.string.op_finished_successfully), progress.detailsView.text.toString())
        // The progress screen opens the cached maps list on the new map, stored with its zooms and counts.
        val (cached, texts) = listedCachedMap(listed)
        // The listed map's id must equal the selected_blkDlId extra, and both its total and
        // downloaded counts must equal the expected path count.
        assertEquals(listOf(listed!!.getLongExtra("selected_blkDlId", -1), 12L, 13L, expected.size.toLong(), expected.size.toLong()),
            listOf(cached.id, cached.zoomStart.toLong(), cached.zoomEnd.toLong(), cached.totalCount, cached.downloadedCount))
        // The list texts are the failure message, so a missing name shows what was listed.
        assertTrue(texts.toString(), cached.name in texts)
        // Removes the three map keys written at the start of the test.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("map.lat").remove("map.lon").remove("map.zoom").commit()
    }

    /** The area's map preview is resized a second time on the same surface (the screen turned): it takes the new size without a crash. */
    @Test
    fun theMapPreviewTakesASecondSizeOfItsSurface() {
        val app = RuntimeEnvironment.getApplication()
        val layer = cyclosmOverStubTiles(app)
        bindAppService(app, LongRunningTaskService::class.java)
        // Starts the zoom screen directly: the layer id, start zoom 12 and a serialized box, with
        // north 51.9 and south 51.7.
        val intent = Intent(app, CacheMapSpecifyZoomActivity::class.java).putExtra("tcId", layer.id).putExtra("zoomStart", 12)
            .putExtra("bboxString", BBox84(51.9, 10.7, 51.7, 10.5).toSerialString())
        val view = Robolectric.buildActivity(CacheMapSpecifyZoomActivity::class.java, intent).setup().get().mapViewFragment.getMapView()
        // Robolectric creates no surface on its own, so the test calls the callback by hand.
        view.surfaceCreated(view.holder)
        try {
            shadowOf(view).fakeSurfaceHolder.emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 800)
            // The second change swaps width and height (480×800, then 800×480) on the same
            // surface.
            shadowOf(view).fakeSurfaceHolder.emitSurfaceChanged(PixelFormat.RGBA_8888, 800, 480)
        } finally {
            // Runs in finally, so the surface is destroyed even when a size change throws.
            view.surfaceDestroyed(view.holder)
        }
    }

    /** A layer with a supplemental overlay whose area is cached already: caching it again finishes successfully, nothing fetched. */
    @Test
    fun anAreaCachedAlreadyOfALayerWithASupplementalOverlayFinishesSuccessfully() {
        val app = RuntimeEnvironment.getApplication()
        val info = cyclosmOverStubTiles(app)
        ShadowStatFs.registerStats(AppSettings.getCacheRoot(app), 1_000_000, 500_000, 500_000)
        bindAppService(app, LongRunningTaskService::class.java)
        val store = LayerDatabase.getInstance(app)
        // Takes the overlay layer with the lowest id; first() throws if the store holds none.
        val overlay = store.queryLayers("overlay=?", arrayOf("1"), "_id ASC").first()
        // Loads the base layer and attaches the overlay as its supplemental tiled overlay before
        // the download is set up.
        val layer = store.loadLayer(app, ILayerManager.LayerId(info.id, null), null)!!.apply { supplementalTiledOverlay = store.loadLayer(app, ILayerManager.LayerId(overlay.id, null), null) }
        val bbox = BBox84(51.82, 10.62, 51.78, 10.58)
        // Walks every tile of the box at zooms 12 and 13 in the RADIAL scheme, using a copy of the
        // layer's projection.
        TileRangeIterator.iterateTiles(TileRangeIterator(TileScheme.RADIAL, layer.mapTileProjection?.copy()), bbox, 12, 13, object : TileCountCallback {
            override fun isCancelled() = false
            override fun onRange(zoom: Int, xFrom: Long, xTo: Long, yFrom: Long, yTo: Long) {}
            // Writes a one-byte file at the layer's local name for each tile, creating its folders
            // first, so each tile already exists in the cache.
            override fun onTile(x: Long, y: Long, zoom: Int) { File(AppSettings.getCacheRoot(app), layer.getLocalName(x, y, zoom)).apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1)) } }
            override fun onComplete() {}
        })
        // Counts earlier tests' requests too, so only requests made after this point are compared.
        val before = StubTileServer.REQUESTS.size
        // The same box and zoom range as the files written above, for the same layer.
        val start = BulkDownloadManager.CachedMapInfo().apply { this.bbox = bbox; zoomStart = 12; zoomEnd = 13; layerLongId = info.id; layerUuid = info.uuid; layerName = info.label; tileSize = 256 }
        val progress = Robolectric.buildActivity(BulkDownloadProgressActivity::class.java, Intent(app, BulkDownloadProgressActivity::class.java).putExtra("toStart_blDlInfo", start)).setup().get()
        val ends = listOf(R.string.op_finished_successfully, R.string.op_finished_with_errors).map { app.getString(it) }
        // Polls up to 400 × 25 ms (about 10 s) until the details text shows either finish string.
        for (i in 0 until 400) { idle(); if (progress.detailsView.text.toString() in ends) break; Thread.sleep(25) }
        store.layerCache.clear() // the store is a singleton: later tests load the layer without the overlay
        assertEquals(app.getString(R.string.op_finished_successfully), progress.detailsView.text.toString())
        // An unchanged request count means nothing was fetched.
        assertEquals(before, StubTileServer.REQUESTS.size)
    }

    /** While a large area is cached, the progress ring is redrawn each time the screen shows new counts. */
    @Test
    fun theProgressRingIsRedrawnWithEachNewCount() {
        val app = RuntimeEnvironment.getApplication()
        val info = cyclosmOverStubTiles(app)
        ShadowStatFs.registerStats(AppSettings.getCacheRoot(app), 1_000_000, 500_000, 500_000)
        val service = bindAppService(app, LongRunningTaskService::class.java)
        // A box of 0.5° by 1° over zooms 12 to 17, large enough that counts keep changing while
        // the ring is watched.
        val start = BulkDownloadManager.CachedMapInfo().apply { bbox = BBox84(52.0, 11.0, 51.5, 10.0); zoomStart = 12; zoomEnd = 17; layerLongId = info.id; layerUuid = info.uuid; layerName = info.label; tileSize = 256 }
        val progress = Robolectric.buildActivity(BulkDownloadProgressActivity::class.java, Intent(app, BulkDownloadProgressActivity::class.java).putExtra("toStart_blDlInfo", start)).setup().get()
        val loaded = progress.findViewById<CLabel>(R.id.df_tiles_loaded).valueView as TextView
        // Polls up to 400 × 25 ms for a non-empty count that differs from old. It returns the
        // current text even on timeout.
        fun shownAfter(old: String): String { for (i in 0 until 400) { idle(); if (loaded.text.toString().let { it.isNotEmpty() && it != old }) break; Thread.sleep(25) }; return loaded.text.toString() }
        // The first count other than "0".
        val first = shownAfter("0")
        val ring = progress.dfProgressView.valueView
        // Clears the ring's invalidated flag, so only redraws after the first count are seen.
        shadowOf(ring).clearWasInvalidated()
        shownAfter(first)
        // The flag is read once the next count is shown.
        val redrawn = shadowOf(ring).wasInvalidated()
        // Cancels the running download and waits for the service to go idle before asserting, so a
        // failing assert leaves no task running.
        service.binder.currentTask!!.cancel()
        for (i in 0 until 400) { idle(); if (service.binder.isIdle) break; Thread.sleep(25) }
        assertTrue(redrawn)
    }

    /**
     * Runs all main-looper tasks that are due now, without moving the clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
