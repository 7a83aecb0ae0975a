package com.miberen.mapapp.jpc

import android.content.Intent
import android.os.Looper
import android.view.Menu
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.miberen.germany.R
import com.miberen.mapapp.BulkDownloadProgressActivity
import com.miberen.mapapp.CacheCoverageActivity
import com.miberen.mapapp.CachedMapDetailsActivity
import com.miberen.mapapp.bindAppService
import com.miberen.mapapp.compose
import com.miberen.mapapp.lrt.LongRunningTaskService
import com.miberen.mapapp.manager.BulkDownloadManager
import com.miberen.mapapp.model.BBox84
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings
import unnamed.ComposableLambdas2
import unnamed.LayerDatabase
import unnamed.TileCountCallback
import unnamed.TileRangeIterator
import java.io.File

@RunWith(RobolectricTestRunner::class)
class JPCCachedMapsListActivityTest {
    @Test
    fun aCachedAreaIsListedOpenedRestartedAndDeletedWithItsTiles() {
        val app = RuntimeEnvironment.getApplication()
        val layerId = LayerDatabase.getInstance(app).getSelectableLayers(true, false, null).first().id
        val layer = BulkDownloadManager.getTiledMapLayer(app, BulkDownloadManager.CachedMapInfo().apply { layerLongId = layerId })!!
        // As the caching task does: record the area, store its tiles and the counters of the finished run.
        val bulk = BulkDownloadManager.getInstance(app)
        fun cache(name: String, bbox: BBox84): Pair<Long, List<File>> {
            val id = bulk.addCachedMap(app, "bbox", name, layer, bbox, 10, 11, 12, -1)
            val tiles = ArrayList<File>()
            TileRangeIterator.iterateTiles(TileRangeIterator(), bbox, 10, 11, object : TileCountCallback {
                override fun isCancelled() = false
                override fun onRange(zoom: Int, xFrom: Long, xTo: Long, yFrom: Long, yTo: Long) {}
                override fun onTile(x: Long, y: Long, zoom: Int) { tiles += File(AppSettings.getCacheRoot(app), layer.getLocalName(x, y, zoom)).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64)) } }
                override fun onComplete() {}
            })
            bulk.saveCacheInfo(app, id, null, layer, 10, 11, 12, 10, 0, 2, 4096) // two tiles failed, so the download can be restarted
            return id to tiles
        }
        val (id, tiles) = cache("Harz list", BBox84(51.9, 10.9, 51.6, 10.3))
        // A second area, cached last: the progress screen opens the list on it.
        val (secondId, secondTiles) = cache("Harz list cached", BBox84(48.2, 11.7, 48.0, 11.4))
        // The screen binds the app's task service and loads the list once it is connected.
        bindAppService(app, LongRunningTaskService::class.java)
        val list = Robolectric.buildActivity(JPCCachedMapsListActivity::class.java, Intent(app, JPCCachedMapsListActivity::class.java).putExtra("selected_blkDlId", secondId)).setup().get()
        try {
            // An open menu polls its position on every frame, so the main looper is run a bounded number of tasks.
            fun idle() = repeat(300) { if (!shadowOf(Looper.getMainLooper()).isIdle) shadowOf(Looper.getMainLooper()).runOneTask() }
            for (i in 0 until 50) { idle(); if (list.getViewModel().cachedMaps.isNotEmpty()) break; Thread.sleep(50) }
            idle()

            // The name dialog of the map just cached holds its name; Cancel closes it and leaves nothing selected.
            assertEquals(listOf("Harz list cached"), list.nodes().mapNotNull { it.config.getOrElseNullable(SemanticsProperties.EditableText) { null }?.text })
            list.node(app.getString(android.R.string.cancel)).config[SemanticsActions.OnClick].action!!.invoke(); idle()

            // The user taps the row: its details open; from there its coverage and the restart of its download.
            list.node("Harz list").config[SemanticsActions.OnClick].action!!.invoke(); idle()
            val details = Robolectric.buildActivity(CachedMapDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup()
            assertEquals("Harz list", details.get().findViewById<TextView>(R.id.tv_name).text.toString())
            assertTrue(shadowOf(details.get()).clickMenuItem(Menu.FIRST))
            Robolectric.buildActivity(CacheCoverageActivity::class.java, shadowOf(details.get()).nextStartedActivity).setup().pause().stop().destroy()
            assertTrue(shadowOf(details.get()).clickMenuItem(Menu.FIRST + 1))
            val restart = shadowOf(details.get()).nextStartedActivity
            assertEquals(BulkDownloadProgressActivity::class.java.name to id, restart.component!!.className to restart.getLongExtra("toRestart_blDlInfoId", -1))
            details.pause().stop().destroy() // the user goes back to the list

            // A long tap selects a map; the top bar's menu deletes it after the question: the second one with the box
            // "Delete cached data" unticked (its row leaves the list at once), then the first one with it ticked again.
            fun delete(name: String) {
                list.node(name).config[SemanticsActions.OnLongClick].action!!.invoke(); idle()
                list.node(app.getString(R.string.more)).config[SemanticsActions.OnClick].action!!.invoke(); idle()
                list.node(app.getString(R.string.delete)).config[SemanticsActions.OnClick].action!!.invoke(); idle()
                assertTrue(list.node(app.getString(R.string.dlg_delete_confirm_msg)) != null)
                list.node(app.getString(R.string.delete_cached_data)).config[SemanticsActions.OnClick].action!!.invoke(); idle()
                list.node(app.getString(R.string.delete)).config[SemanticsActions.OnClick].action!!.invoke(); idle()
                assertFalse(list.nodes().any { n -> n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { it.text == name } })
            }
            delete("Harz list cached")
            delete("Harz list")
            for (i in 0 until 100) { idle(); if (tiles.none { it.exists() }) break; Thread.sleep(50) }
            assertTrue(tiles.isNotEmpty())
            assertFalse(tiles.filter { it.exists() }.toString(), tiles.any { it.exists() })
            assertTrue(bulk.getCachedMapInfo(id) == null)
            // The task service runs one task after another: the second map's tiles, whose box was unticked, stay.
            assertTrue(secondTiles.isNotEmpty() && secondTiles.all { it.exists() })
            assertTrue(bulk.getCachedMapInfo(secondId) == null)
        } finally {
            secondTiles.forEach { it.delete() }
        }
    }

    @Test
    fun aSharedLabelOfTheCachedMapsScreensShowsItsText() {
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        screen.setContent { ComposableLambdas2.contentLambda1(currentComposer, 0) }
        shadowOf(Looper.getMainLooper()).idle()
        val texts = compose(screen.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true)
            .flatMap { n -> n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text } }
        assertEquals(listOf(screen.getString(R.string.details)), texts)
    }

    /** The node of the text or icon description [text] in any window of the screen (its dialogs and menus too), the last one shown. */
    private fun JPCCachedMapsListActivity.node(text: String): SemanticsNode = nodes().last { n ->
        n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { it.text == text } ||
            n.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }.orEmpty().contains(text)
    }

    /** The nodes of all windows of the screen. */
    private fun JPCCachedMapsListActivity.nodes(): List<SemanticsNode> {
        val wm = WindowManagerGlobal.getInstance()
        return wm.viewRootNames.mapNotNull { compose(wm.getRootView(it)) }.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }
}
