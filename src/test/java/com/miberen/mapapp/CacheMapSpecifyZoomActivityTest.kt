package com.miberen.mapapp

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.MotionEvent
import com.miberen.germany.R
import com.miberen.mapapp.lrt.LongRunningTaskService
import com.miberen.mapapp.manager.BulkDownloadManager
import com.miberen.mapapp.model.BBox84
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import tileserver.StubTileServer
import unnamed.AppSettings
import unnamed.CacheMapType
import unnamed.LayerDatabase
import unnamed.LongPoint

@RunWith(RobolectricTestRunner::class)
class CacheMapSpecifyZoomActivityTest {
    @Test
    fun cachingABBoxAtTwoZoomsFetchesItsTilesShowsProgressAndListsTheMap() {
        val app = RuntimeEnvironment.getApplication()
        StubTileServer.route(StubTileServer.start(0).address.port)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        ShadowStatFs.registerStats(AppSettings.getCacheRoot(app), 1_000_000, 500_000, 500_000)
        val cyclosm = LayerDatabase.getInstance(app).queryLayers("class=?", arrayOf(AtlTileCacheInfo.CyclosmTiledMapLayer::class.java.name), "_id ASC").first()
        val layer = BulkDownloadManager.getTiledMapLayer(app, BulkDownloadManager.CachedMapInfo().apply { layerLongId = cyclosm.id; layerUuid = cyclosm.uuid })!!
        bindAppService(app, LongRunningTaskService::class.java) // the task service, bound as the screens bind it
        // The map screen's "cache this area" request (TrimBBoxActionCallback), the map at zoom 10.
        val bbox = BBox84(51.85, 10.65, 51.75, 10.55)
        val zoom = Robolectric.buildActivity(CacheMapSpecifyZoomActivity::class.java, Intent(app, CacheMapSpecifyZoomActivity::class.java)
            .putExtra("cacheMapType", CacheMapType.BBox.ordinal).putExtra("tcId", layer.id).putExtra("baseLayerUUID", layer.uuid)
            .putExtra("zoomStart", 10).putExtra("bboxString", bbox.toSerialString()).putExtra("baseScale", 1f)).setup().get()
        idle()
        // The user drags the high thumb from 11 to 13, then the low thumb up to 12, and starts.
        val bar = zoom.seekBar
        fun x(v: Int): Float { val r = 10f * bar.resources.displayMetrics.density; return bar.paddingLeft + r + (bar.width - bar.paddingLeft - bar.paddingRight - 2 * r) * (v - bar.minValue) / (bar.maxValue - bar.minValue) }
        fun drag(from: Int, to: Int) { listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to).forEach { (a, v) -> bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, x(v), 5f, 0)) }; idle() }
        drag(bar.valueHigh, 13); drag(bar.valueLow, 12)
        val p = zoom.tileProjectionHolder.tileSource // the tiles of the box at 12 and 13, by the app's tile math
        val expected = (12..13).flatMap { z -> val nw = p.latLonToTile(bbox.west, bbox.north, z, 256, LongPoint(), true); val se = p.latLonToTile(bbox.east, bbox.south, z, 256, LongPoint(), true)
            (nw.x..se.x).flatMap { tx -> (nw.y..se.y).map { ty -> "/cyclosm/$z/$tx/$ty.png" } } }
        assertEquals(expected.size.toString(), zoom.lavTileCount.getValueText().toString())
        val (progress, listed) = downloadExpectedTiles(zoom, expected)
        assertEquals(app.getString(R.string.op_finished_successfully), progress.detailsView.text.toString())
        // The progress screen opens the cached maps list on the new map, stored with its zooms and counts.
        val (map, texts) = listedCachedMap(listed)
        assertEquals(listOf(listed!!.getLongExtra("selected_blkDlId", -1), 12L, 13L, expected.size.toLong(), expected.size.toLong()),
            listOf(map.id, map.zoomStart.toLong(), map.zoomEnd.toLong(), map.totalCount, map.downloadedCount))
        assertTrue(texts.toString(), map.name in texts)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
