package com.miberen.mapapp

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.miberen.germany.R
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity
import com.miberen.mapapp.manager.BulkDownloadManager
import com.miberen.mapapp.views.CLabel
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import tileserver.StubTileServer

private fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Taps the zoom screen's download and runs the progress screen until it opens the cached maps list: exactly the
 * [expected] tile paths are fetched from the stand-in server and counted as loaded. Returns the progress screen and
 * the Intent of the list it opens.
 */
fun downloadExpectedTiles(zoom: CacheMapSpecifyZoomActivity, expected: List<String>): Pair<BulkDownloadProgressActivity, Intent?> {
    val before = StubTileServer.REQUESTS.size
    zoom.downloadButton.performClick(); idle()
    val toProgress = generateSequence { shadowOf(zoom).nextStartedActivity }.first { it.component!!.className == BulkDownloadProgressActivity::class.java.name }
    val progress = Robolectric.buildActivity(BulkDownloadProgressActivity::class.java, toProgress).setup().get()
    var listed: Intent? = null
    for (i in 0 until 400) { idle(); listed = shadowOf(progress).nextStartedActivity; if (listed != null) break; Thread.sleep(50) }

    assertEquals(expected.sorted(), StubTileServer.REQUESTS.drop(before).map { it.substringAfter("openstreetmap.fr") }.sorted())
    assertEquals(expected.size.toString(), (progress.findViewById<CLabel>(R.id.df_tiles_loaded).valueView as TextView).text.toString())
    return progress to listed
}

/** Opens the cached maps list on [listed] (the progress screen's Intent): the map it selects, and the texts shown. */
fun listedCachedMap(listed: Intent?): Pair<BulkDownloadManager.CachedMapInfo, List<String>> {
    val list = Robolectric.buildActivity(JPCCachedMapsListActivity::class.java, listed).setup().get()
    for (i in 0 until 50) { idle(); if (list.getViewModel().cachedMaps.isNotEmpty()) break; Thread.sleep(50) }
    // The app's stores are singletons, so maps of earlier tests in this JVM may be listed too.
    val map = list.getViewModel().cachedMaps.single { it.cachedMapInfo.id == listed!!.getLongExtra("selected_blkDlId", -1) }.cachedMapInfo
    return map to compose(list.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true).flatMap { it.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { t -> t.text } }
}
