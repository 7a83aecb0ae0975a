/*
 * Tests cancelling a map caching run of LongRunningTaskService. Each test sends tile requests to a
 * stub server, reports free space on the cache root and binds the service. It starts caching by
 * launching BulkDownloadProgressActivity with a CachedMapInfo extra and reads the result from
 * service.binder. The first cancels through the Compose semantics of
 * JPCCurrentlyRunningTasksActivity. The second lets a route caching finish first, then cancels an
 * area caching from its notification. Waiting advances the main looper in short steps, with real
 * sleeps in between.
 */
package com.miberen.mapapp.lrt

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.miberen.germany.R
import com.miberen.mapapp.BulkDownloadProgressActivity
import com.miberen.mapapp.bindAppService
import com.miberen.mapapp.compose
import com.miberen.mapapp.manager.BulkDownloadManager
import com.miberen.mapapp.model.BBox84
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
import unnamed.LayerDatabase
import unnamed.LocationFix
import unnamed.RouteDatabase
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class JPCCurrentlyRunningTasksActivityTest {
    @Test
    fun theRunningCachingTaskIsShownAndCancelled() {
        val app = RuntimeEnvironment.getApplication()
        // Port 0 lets the system pick a free port, and the started server's actual port is handed
        // to route.
        StubTileServer.route(StubTileServer.start(0).address.port)
        // Makes StatFs queries for the cache root report a million blocks, half of them free and
        // available.
        ShadowStatFs.registerStats(AppSettings.getCacheRoot(app), 1_000_000, 500_000, 500_000)
        val service = bindAppService(app, LongRunningTaskService::class.java)
        // A caching run of a large area, started as the zoom screen starts it.
        val info = LayerDatabase.getInstance(app).queryLayers("overlay=? AND bulkdownload=? AND cache_intern=? AND hidden=?", arrayOf("0", "1", "0", "0"), "_id ASC").first()
        // A box of half a degree by one degree over zooms 12 to 17. In the common grid of 2^z
        // tiles per axis, zoom 17 alone spans about 364 columns by 300 rows. That many tiles keep
        // the run going while the screen is read.
        val start = BulkDownloadManager.CachedMapInfo().apply { type = "bbox"; bbox = BBox84(52.0, 11.0, 51.5, 10.0); zoomStart = 12; zoomEnd = 17; layerLongId = info.id; layerUuid = info.uuid; layerName = info.label; tileSize = 256 }
        Robolectric.buildActivity(BulkDownloadProgressActivity::class.java, Intent(app, BulkDownloadProgressActivity::class.java).putExtra("toStart_blDlInfo", start)).setup()

        val activity = Robolectric.buildActivity(JPCCurrentlyRunningTasksActivity::class.java).setup().get()
        // Advances the main looper twenty times by 50 ms with short real sleeps, so the background
        // run can post updates. It then gathers the Text of every merged semantics node.
        fun texts(): List<String> { repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(20) }; return compose(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true).flatMap { it.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { t -> t.text } } }
        val shown = texts()
        // The task's line only has to begin with the caching_map string.
        assertTrue(shown.toString(), shown.any { it.startsWith(app.getString(R.string.caching_map)) })
        // The user cancels the task on this screen.
        compose(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true)
            .first { app.getString(R.string.cancel) in it.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { t -> t.text } && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        var after = texts()
        // Polls up to 40 more rounds until the no_tasks_running text replaces the cancelled task.
        for (i in 0 until 40) { if (app.getString(R.string.no_tasks_running) in after) break; after = texts() }
        assertTrue(after.toString(), app.getString(R.string.no_tasks_running) in after)
        // The binder still holds the cancelled task, so its flag can be checked.
        assertTrue(service.binder.currentTask!!.isCancelled)
    }

    @Test
    fun aCachingTaskIsStoppedFromItsNotificationAfterATaskOfAnotherKind() {
        val app = RuntimeEnvironment.getApplication()
        StubTileServer.route(StubTileServer.start(0).address.port)
        ShadowStatFs.registerStats(AppSettings.getCacheRoot(app), 1_000_000, 500_000, 500_000)
        val service = bindAppService(app, LongRunningTaskService::class.java)
        val info = LayerDatabase.getInstance(app).queryLayers("overlay=? AND bulkdownload=? AND cache_intern=? AND hidden=?", arrayOf("0", "1", "0", "0"), "_id ASC").first()
        // Fills the layer fields both runs share; set runs last and adds the route or box fields.
        fun start(set: BulkDownloadManager.CachedMapInfo.() -> Unit) = Robolectric.buildActivity(BulkDownloadProgressActivity::class.java, Intent(app, BulkDownloadProgressActivity::class.java)
            .putExtra("toStart_blDlInfo", BulkDownloadManager.CachedMapInfo().apply { layerLongId = info.id; layerUuid = info.uuid; layerName = info.label; tileSize = 256; set() })).setup()
        fun idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        // First a short caching along a route runs to its end, its notification's Stop never tapped.
        val routeId = RouteDatabase.getInstance(app).saveRoutePoints(arrayListOf(LocationFix(51.8, 10.6), LocationFix(51.8, 10.62)), "Harz path", false)!![0]
        start { type = "route"; itemId = routeId; zoomStart = 12; zoomEnd = 12 }
        // Waits up to 400 rounds until the service has taken a task and is idle again, which means
        // the route run has ended.
        for (i in 0 until 400) { idle(); if (service.binder.currentTask != null && service.binder.isIdle) break }
        // Then a large area; the user taps Stop in its progress notification.
        start { type = "bbox"; bbox = BBox84(52.0, 11.0, 51.5, 10.0); zoomStart = 12; zoomEnd = 17 }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Polls until notification 1234 has a title that starts with caching_map, so the area
        // run's progress is posted.
        for (i in 0 until 100) { idle(); if (notifications.getNotification(1234)?.extras?.getCharSequence("android.title")?.startsWith(app.getString(R.string.caching_map)) == true) break }
        // single() requires exactly one action; sending its PendingIntent stands in for tapping
        // Stop.
        notifications.getNotification(1234)!!.actions.single().actionIntent.send()
        for (i in 0 until 40) { idle(); if (service.binder.isIdle) break }
        // currentTask now refers to the area run, which must be cancelled.
        assertTrue(service.binder.currentTask!!.isCancelled)
    }
}
