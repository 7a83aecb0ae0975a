package com.miberen.mapapp.jpc

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.miberen.mapapp.bindAppService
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
import unnamed.LayerDatabase

@RunWith(RobolectricTestRunner::class)
class JPCCachedMapsListActivityTest {
    @Test
    fun aCachedAreaIsListed() {
        val app = RuntimeEnvironment.getApplication()
        val layerId = LayerDatabase.getInstance(app).getSelectableLayers(true, false, null).first().id
        val layer = BulkDownloadManager.getTiledMapLayer(app, BulkDownloadManager.CachedMapInfo().apply { layerLongId = layerId })!!
        // As the caching task does: record the area, then store the counters of the finished run.
        val bulk = BulkDownloadManager.getInstance(app)
        val id = bulk.addCachedMap(app, "bbox", "Harz", layer, BBox84(51.9, 10.9, 51.6, 10.3), 10, 12, 40, -1)
        bulk.saveCacheInfo(app, id, null, layer, 10, 12, 40, 38, 2, 0, 4096)
        // The screen binds the app's task service and loads the list once it is connected.
        bindAppService(app, LongRunningTaskService::class.java)

        val activity = Robolectric.buildActivity(JPCCachedMapsListActivity::class.java, Intent(app, JPCCachedMapsListActivity::class.java)).setup().get()
        for (i in 0 until 50) { shadowOf(Looper.getMainLooper()).idle(); if (activity.getViewModel().cachedMaps.isNotEmpty()) break; Thread.sleep(50) }
        shadowOf(Looper.getMainLooper()).idle()

        // The app's stores are singletons, so maps of earlier tests in this JVM may be listed too.
        assertTrue(id in activity.getViewModel().cachedMaps.map { it.cachedMapInfo.id })
        fun compose(v: View): RootForTest? = v as? RootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { compose(g.getChildAt(it)) } }
        val texts = compose(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true)
            .flatMap { it.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { t -> t.text } }
        assertTrue(texts.toString(), "Harz" in texts)
    }
}
