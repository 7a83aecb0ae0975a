/*
 * Caches the tiles of a bounding box over a zoom range. A TileRangeIterator walks the tiles
 * radially and hands them to a TileVisitor. Missing tiles are submitted to a bounded pool, and
 * their futures are kept so cancel can interrupt them. While run executes, a network receiver is
 * registered so a connectivity change can set the cancel flag. The visitor's completion call waits
 * for the pool, decides whether to retry, and otherwise saves the cache info and finishes the
 * task. Worker callbacks update the counters under the task lock, and progress reports are limited
 * to one per second.
 */
package com.miberen.mapapp.lrt

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.StatFs
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.miberen.germany.R
import com.miberen.mapapp.BulkDownloadProgressActivity
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity
import com.miberen.mapapp.model.BBox84
import unnamed.BulkManager
import unnamed.CodeLookup
import unnamed.FileCheckCallback
import unnamed.MbTilesHelper
import unnamed.NetworkReceiver
import unnamed.TileProgressListener
import unnamed.SessionCallbacks
import unnamed.TileDownloadCallbacks
import unnamed.TaskState
import unnamed.FormatStyle2
import unnamed.TileDownloadTask
import unnamed.TileCountCallback
import unnamed.TileRange
import unnamed.TileRangeIterator
import unnamed.TileRenderTask
import unnamed.TileRequest
import unnamed.TileScheme
import unnamed.DistanceFormatter
import unnamed.DistanceValue
import java.io.File
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.max
import unnamed.AppSettings

/**
 * Downloads the map-tiles for a map section defined by the given bbox.
 *
 */
class CacheMapBBoxLongRunningTask(
    activity: AppCompatActivity,
    private val layer: TiledMapLayer,
    private val bbox: BBox84,
    private val minZoom: Int,
    private val maxZoom: Int,
    private val cacheId: Long
) : AbstractCacheMapLongRunningTask(
    activity,
    "com.miberen.mapapp.lrt.CacheMapBBoxLongRunningTask"
), TileDownloadCallbacks, SessionCallbacks {

    private var totalTiles: Long = 0
    private var downloadedCount: Long = 0
    private var skippedCount: Long = 0
    private var failedCount: Long = 0
    private var bytesDownloaded: Long = 0
    /**
     * Time of the last progress report. A value of 0 lets the first call to updateProgress
     * through.
     */
    private var lastProgressTime: Long = 0
    private var bytesPerSecond = 0.0

    private var executor: ThreadPoolExecutor? = null

    /**
     * setProgressListener stores the listener here rather than in the base field, and the tile
     * callbacks notify this one.
     */
    private var progressListener2: TileProgressListener? = null
    private var tileRange2: TileRange? = null

    private val cacheDir: File = AppSettings.getCacheRoot(appContext)
    private val unitFormat = DistanceValue(null, null)
    private val tileSizeCalc = CodeLookup(25)
    /**
     * Maps each submitted tile to its future until that tile's callback removes it. It is guarded
     * by its own lock because cancel, the walk and the workers all touch it.
     */
    private val pendingFutures = hashMapOf<TileRequest, Future<*>>()
    private val mbTilesHelper = MbTilesHelper()
    private val networkReceiver: NetworkReceiver?
    private val renderer: FileCheckCallback?
    private val threadCount: Int
    private val blockSize: Long

    init {
        blockSize = try {
            // StatFs throws IllegalArgumentException for a path it cannot stat, and 8192 is used
            // in that case.
            StatFs(cacheDir.absolutePath).blockSizeLong.toInt().toLong()
        } catch (e: IllegalArgumentException) {
            8192L
        }

        // Opens the cached-maps list; FLAG_ONE_SHOT lets the intent be sent only once.
        val intent = Intent(appContext, JPCCachedMapsListActivity::class.java)
        pendingIntent = PendingIntent.getActivity(
            appContext, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        // Created here, but registered only for the duration of run.
        networkReceiver = NetworkReceiver(activity, this)
        renderer = layer.getMapRenderer(activity)
        // Rendering runs on one thread, while downloading uses five.
        threadCount = if (renderer != null) 1 else 5
    }

    /**
     * The flag stops new tiles from being queued and is what TileVisitor reports to the walk.
     * Tiles already submitted still finish.
     */
    fun onNetworkChange() {
        appContext.getString(R.string.stopped_due_to_network_change)
        isCancelled = true
    }

    @Synchronized
    override fun cancel() {
        // AwaitingTermination is the state that updateProgress shows as the waiting message.
        isCancelled = true
        state = TaskState.AwaitingTermination

        taskService.updateProgress(
            this,
            downloadedCount + skippedCount,
            appContext.getString(R.string.waiting_for_termination)
        )

        // Interrupts every future still pending and clears the map. Workers that finish afterwards
        // find nothing to remove.
        synchronized(pendingFutures) {
            pendingFutures.values.forEach {
                it.cancel(true)
            }
            pendingFutures.clear()
        }

        isCancelled = true
    }

    override fun getCacheId() = cacheId

    override fun getTitle(context: Context) =
        "${context.getString(R.string.caching_map)} ${layer.getName(context)}"


    override fun setProgressListener(activity: TileProgressListener?) {
        progressListener2 = activity
    }

    override fun prepare() {
        totalTiles = 0
        downloadedCount = 0
        skippedCount = 0
        failedCount = 0
        lastProgressTime = 0
        bytesPerSecond = 0.0
        isCancelled = false
    }

    override fun getDownloadedCount(): Long {
        return downloadedCount
    }

    override fun getFailedCount(): Long {
        return failedCount
    }

    override fun getTotalCount(): Long {
        return totalTiles
    }

    override fun getMinZoom(): Int {
        return minZoom
    }

    override fun getBytesPerSecond(): Double {
        return bytesPerSecond
    }

    override fun getTileRange(): TileRange? = tileRange2


    /**
     * EntryPoint of this task.
     */
    override fun run() {
        val maxZoom = maxZoom
        val minZoom = minZoom
        val bbox = bbox
        val layer = layer
        // Captured so that finally sets the state back to Idle, even after the Finished state set
        // on a normal end.
        val idleState = TaskState.Idle
        val receiver = networkReceiver

        try {
            if (receiver != null) {
                // Listens for connectivity changes only while the task runs; finally unregisters
                // the receiver.
                receiver.context.registerReceiver(
                    receiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                )
            }

            state = TaskState.Running

            val trit = TileRangeIterator(TileScheme.RADIAL, layer.mapTileProjection?.copy())
            // Counted once, so every retry is measured against the same total.
            val tileCount = trit.countTiles(bbox, minZoom, maxZoom, layer.tileSize)
            // Only the layer's own tiles are walked and counted, also when it has a supplemental overlay.
            totalTiles = tileCount
            taskService.setMaxProgress(this, totalTiles)
            startTime = System.currentTimeMillis()

            var attemptNo = 0
            // The completion call overwrites this value. The initial value only decides the loop
            // when that call never comes.
            var retry = restartOnFailures
            do {
                // The queue capacity equals the thread count. With CallerRunsPolicy, a full pool
                // makes the walking thread run the tile itself instead of rejecting it.
                val queue: ArrayBlockingQueue<Runnable> = ArrayBlockingQueue(threadCount)

                executor = ThreadPoolExecutor(
                    threadCount, threadCount, 60,
                    TimeUnit.SECONDS, queue,
                    ThreadPoolExecutor.CallerRunsPolicy()
                )

                // The counts restart because a retry walks every tile again, and tiles already
                // present are then counted as skipped.
                downloadedCount = 0
                skippedCount = 0
                failedCount = 0
                if (layer.mbTilesDB == null) bytesDownloaded = 0

                // Inside the lambda, this is the task, so it is passed to the tile tasks as their
                // callback target.
                TileRangeIterator.iterateTiles(trit, bbox, minZoom, maxZoom, TileVisitor(this) { x: Long, y: Long, z: Int, finished: Boolean ->
                    if (!finished) {
                        if (!isCancelled) {
                            val tileName = layer.getLocalName(x, y, z)
                            if (tileName != null) {
                                val mbTilesDB = layer.mbTilesDB
                                val cacheFile = if (mbTilesDB != null) null else File(cacheDir, tileName)
                                val needsDownload = if (mbTilesDB != null) {
                                    !MbTilesHelper.hasTile(mbTilesDB, x, y, z)
                                } else cacheFile?.exists() != true

                                // Unlike the track task, there is no BoundedTiledMapLayer check,
                                // so every named tile in the bbox is considered.
                                if (needsDownload) {
                                    val tileRequest = TileRequest(layer, x, y, z)
                                    val tileTask = if (renderer != null) {
                                        TileRenderTask(tileRequest, cacheDir, renderer, this)
                                    } else {
                                        TileDownloadTask(tileRequest, cacheDir, this)
                                    }
                                    // The future is kept so cancel can interrupt the tile while
                                    // it is still pending.
                                    executor?.submit(tileTask)?.let { future ->
                                        synchronized(pendingFutures) {
                                            pendingFutures[tileRequest] = future
                                        }
                                    }
                                } else {
                                    // Counted on the walking thread, and reported through the
                                    // throttled updateProgress.
                                    skippedCount++
                                    cacheFile?.let {
                                        synchronized(this@CacheMapBBoxLongRunningTask) {
                                            bytesDownloaded += ((it.length() / blockSize).toInt() + 1) * blockSize
                                        }
                                    }
                                    updateProgress()
                                }
                            }
                        }
                    } else {
                        // This branch is the walk's completion: shutdown lets the queued tiles
                        // finish, and the loop waits in 25-second rounds with no upper limit.
                        executor?.let {
                            it.shutdown()
                            while (!it.awaitTermination(25, TimeUnit.SECONDS)) {
                                // wait until all queued tiles are processed
                            }
                        }

                        // For example, with 1000 tiles, 980 downloaded and 10 skipped, the sum is
                        // 990, below 1000. With restarting on and attemptNo 0, which is below
                        // maxRetries 3, the walk repeats.
                        val successful = totalTiles <= downloadedCount + skippedCount
                        retry = restartOnFailures && !isCancelled && !successful && attemptNo < maxRetries
                        attemptNo++

                        if (retry) {
                            startTime = System.currentTimeMillis()
                            taskService.updateProgress(
                                this, downloadedCount + skippedCount, appContext.getString(R.string.retry)
                            )
                        } else {
                            // The info is saved only on the last attempt, whether it ended by
                            // cancellation, by success or by running out of retries.
                            BulkManager.getInstance(appContext).saveCacheInfo(
                                appContext,
                                cacheId,
                                if (isCancelled) appContext.getString(R.string.op_cancelled) else null,
                                layer,
                                minZoom,
                                maxZoom,
                                totalTiles,
                                downloadedCount,
                                skippedCount,
                                failedCount,
                                bytesDownloaded
                            )
                            // Finished lasts only until finally resets the state to Idle.
                            state = TaskState.Finished
                            notifyFinished()
                        }
                    }
                })
            } while (retry)
        } finally {
            if (receiver != null) {
                try {
                    // Unregistering a receiver that is not registered throws
                    // IllegalArgumentException, which is swallowed here.
                    receiver.context.unregisterReceiver(receiver)
                } catch (e: Exception) {
                    // receiver was not registered
                }
            }

            state = idleState
        }
    }

    // The download threads end tiles at the same time: one at a time, so no count is lost.
    @Synchronized
    override fun onTileDownloaded(tileRequest: TileRequest, byteCount: Int) {
        // Under the same lock as cancel(), which iterates the map.
        synchronized(pendingFutures) { pendingFutures.remove(tileRequest) }
        downloadedCount++
        val isMbTiles = tileRequest.layer.mbTilesDB != null
        // For example, with a blockSize of 4096, 5000 bytes gives (1 + 1) × 4096 = 8192 for file
        // caches. mbTiles tiles add their raw byte count.
        bytesDownloaded += if (isMbTiles) byteCount.toLong()
        else {
            ((byteCount.toLong() / blockSize).toInt() + 1) * blockSize
        }

        // Stays null for mbTiles layers and for files that do not exist.
        var path: String? = null
        if (!isMbTiles) {
            val f = tileRequest.getCacheFile(cacheDir)
            if (f?.exists() == true) {
                path = f.absolutePath
            }
        }
        progressListener2?.onTileLoaded(tileRequest.zoom, path, tileRequest.x, tileRequest.y)

        updateProgress()
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    @Synchronized
    override fun onTileFailed(tileRequest: TileRequest) {
        // Under the same lock as cancel(), which iterates the map.
        synchronized(pendingFutures) { pendingFutures.remove(tileRequest) }
        failedCount++
        progressListener2?.onTileFailed(tileRequest.x, tileRequest.y, tileRequest.zoom)
        // Throttled like every other report, so a failure may not show until a later tile
        // completes.
        updateProgress()
    }

    /**
     * Has the same effect as onNetworkChange.
     */
    override fun onCancel() {
        appContext.getString(R.string.stopped_due_to_network_change)
        isCancelled = true
    }

    override fun getBytesDownloaded(): Long {
        return bytesDownloaded
    }

    override fun getSkippedCount(): Long {
        return skippedCount
    }

    override fun getMaxZoom(): Int {
        return maxZoom
    }


    private fun updateProgress() {
        //limit to one update per second
        val currentTime = System.currentTimeMillis()
        // Calls less than 1000 ms after the last report are dropped. The final counts can
        // therefore stay unshown until the retry message or notifyFinished.
        if (currentTime - lastProgressTime >= 1000) {
            val runtime = System.currentTimeMillis() - startTime

            // After more than 60 s and more than 100 downloads, the elapsed time is shown. This
            // comes before the waiting message, so a long-running task keeps showing the duration
            // after cancel.
            val minutesElapsed = runtime > 60000
            val atLeast100Downloaded = downloadedCount > 100

            val msg: CharSequence = if (atLeast100Downloaded && minutesElapsed) {
                DistanceFormatter.formatDuration(runtime, unitFormat).format(appContext, FormatStyle2.NORMAL)
            } else if (state == TaskState.AwaitingTermination) {
                appContext.getString(R.string.waiting_for_termination)
            } else {
                HtmlCompat.fromHtml(
                    appContext.getString(
                        R.string.blk_prg_msg_0_0_0, downloadedCount, skippedCount, failedCount
                    ),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }

            // Here the progress value includes skipped tiles, matching the total set by
            // setMaxProgress.
            val doneCount = downloadedCount + skippedCount
            // The rate is refreshed only when a report passes the throttle, with elapsed time
            // clamped to at least one second.
            bytesPerSecond = bytesDownloaded.toDouble() / max(1.0, ((System.currentTimeMillis() - startTime) / 1000.0))
            taskService.updateProgress(this, doneCount, msg)
            lastProgressTime = currentTime
        }
    }
}

/**
 * Hands each tile of the walk to block, then once more with finished = true; the walk stops when
 * the task is cancelled.
 */
private class TileVisitor(
    private val task: CacheMapBBoxLongRunningTask,
    private val block: (Long, Long, Int, Boolean) -> Unit
) : TileCountCallback {
    /**
     * The walk sees cancellation through the task's flag.
     */
    override fun isCancelled(): Boolean = task.isCancelled

    /**
     * Range announcements are ignored, so tileRange2 is not set by the walk.
     */
    override fun onRange(zoom: Int, xFrom: Long, xTo: Long, yFrom: Long, yTo: Long) {
    }

    override fun onTile(x: Long, y: Long, zoom: Int) = block(x, y, zoom, false)

    /**
     * The zero coordinates are never read, because the finished branch does not use them.
     */
    override fun onComplete() = block(0, 0, 0, true)
}
