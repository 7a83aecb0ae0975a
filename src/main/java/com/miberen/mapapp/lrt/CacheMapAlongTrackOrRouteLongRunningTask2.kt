/*
 * Caches the map tiles lying along a track's first section, or along a route's contour or points,
 * over a zoom range. Construction loads the points, marks the record as used and builds a
 * PathTileSource over them. It also uses one worker thread when the layer has a renderer and five
 * otherwise. run counts the tiles once, then on each attempt walks every zoom level, queues the
 * missing tiles on a fresh bounded pool, and waits for that pool to drain. It repeats the attempt
 * while tiles are still missing and retries remain. Worker callbacks update the shared counters
 * under the object lock, and at the end the counters are saved through BulkManager and reported by
 * notifyFinished.
 */
package com.miberen.mapapp.lrt

import android.content.Context
import android.os.StatFs
import androidx.core.text.HtmlCompat
import com.miberen.germany.R
import com.miberen.mapapp.BoundedTiledMapLayer
import com.miberen.mapapp.BulkDownloadProgressActivity
import com.miberen.mapapp.TiledMapLayer
import unnamed.BulkManager
import unnamed.CacheMapType
import unnamed.CodeLookup
import unnamed.ExportHolder
import unnamed.LongPoint
import unnamed.FileCheckCallback
import unnamed.MbTilesHelper
import unnamed.RouteDatabase
import unnamed.TileDownloadCallbacks
import unnamed.TaskState
import unnamed.ThrowHelpers
import unnamed.TileDownloadTask
import unnamed.TileRange
import unnamed.TileRenderTask
import unnamed.TileRequest
import unnamed.PathTileSource
import unnamed.WebMercatorProjection
import java.io.File
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.max
import unnamed.AppSettings

/**
 * Gets the tiles along a track or route.
 *
 */
class CacheMapAlongTrackOrRouteLongRunningTask2(
    activity: BulkDownloadProgressActivity,
    private val type: CacheMapType,
    private val layer: TiledMapLayer,
    private val minZoom: Int,
    private val maxZoom: Int,
    trackOrRouteId: Long,
    private val cacheId: Long,
    private val tileSizeScale: Int
) : AbstractCacheMapLongRunningTask(
    activity,
    "com.miberen.mapapp.lrt.CacheMapAlongTrackOrRouteLongRunningTask2"
), TileDownloadCallbacks {

    /**
     * Set by run from the PathTileSource count, and kept the same across retries.
     */
    private var totalTiles: Long = 0
    private var downloadedCount: Long = 0
    private var skippedCount: Long = 0
    private var failedCount: Long = 0
    /**
     * For file caches, sizes are rounded up to whole file-system blocks. For mbTiles layers the
     * raw byte counts are added, and this total is not reset between attempts.
     */
    private var bytesDownloaded: Long = 0
    private var bytesPerSecond: Double = 0.0

    /**
     * Replaced on each attempt, because a shut-down pool cannot take new tiles.
     */
    private var executor: ThreadPoolExecutor? = null
    private val cacheDir: File = AppSettings.getCacheRoot(appContext)
    private val tileSizeCalc = CodeLookup(25)
    private val mbTilesHelper = MbTilesHelper()


    private val tileIterator: PathTileSource
    /**
     * Non-null when the layer draws its own tiles, in which case TileRenderTask is queued instead
     * of TileDownloadTask.
     */
    private val renderer: FileCheckCallback?
    private val threadCount: Int
    /**
     * Block size of the file system that holds the cache directory, used to estimate the disk
     * space a tile occupies.
     */
    private val blockSize: Long

    init {
        // Only Track and Route have a point source in the when below, so any other type is sent to
        // ThrowHelpers here.
        if (type != CacheMapType.Track && type != CacheMapType.Route) {
            ThrowHelpers.throwUnsupported("unsupported type!")
        }
        val applicationContext = activity.applicationContext

        blockSize = try {
            // StatFs throws IllegalArgumentException for a path it cannot stat, and 8192 is used
            // in that case.
            StatFs(cacheDir.absolutePath).blockSizeLong.toInt().toLong()
        } catch (e: IllegalArgumentException) {
            8192L
        }

        val points = when (type) {
            CacheMapType.Track -> {
                val track = ExportHolder.getInstance(applicationContext).findRecord(-1, trackOrRouteId)
                if (track != null) {
                    // Only the first section is used, and a track with no sections gives null.
                    val segments = track.sections
                    if (segments.size > 0) segments[0].points else null
                } else null
            }

            CacheMapType.Route -> {
                val db = RouteDatabase.getInstance(applicationContext)
                var routePoints = db.getContour(trackOrRouteId)
                if (routePoints == null) {
                    // Uses the route's contour when it has one and its points otherwise.
                    routePoints = db.getRoutePoints(trackOrRouteId)
                }
                routePoints
            }

            else -> null
        }

        // A path needs at least two points to produce any tiles.
        if (points == null || points.size < 2) {
            ThrowHelpers.throwMissing("no points for the given track/route!")
        }

        when (type) {
            CacheMapType.Track -> {
                // The record is marked as used at construction, before any tile work starts and
                // even if the task is never run.
                ExportHolder.getInstance(applicationContext).markTrackUsed(trackOrRouteId)
            }

            CacheMapType.Route -> {
                RouteDatabase.getInstance(applicationContext).markRouteUsed(trackOrRouteId)
            }

            else -> {}
        }

        // WebMercatorProjection is the fallback when the layer has no projection of its own.
        tileIterator = PathTileSource(points, layer.tileSize, layer.mapTileProjection ?: WebMercatorProjection(), 8)

        renderer = layer.getMapRenderer(activity)
        // Rendering runs on one thread, while downloading uses five.
        threadCount = if (renderer != null) 1 else 5
    }

    override fun getCacheId(): Long = cacheId

    override fun getTitle(context: Context): String {
        return StringBuilder().apply {
            append(context.getString(R.string.cache_map))
            append(" (")
            when (type) {
                CacheMapType.Track -> append(context.getString(R.string.track))
                CacheMapType.Route -> append(context.getString(R.string.route))
                else -> {}
            }
            append(")")
        }.toString()
    }


    /**
     * bytesDownloaded is left alone here; run clears it per attempt for file caches only.
     */
    override fun prepare() {
        totalTiles = 0
        downloadedCount = 0
        skippedCount = 0
        failedCount = 0
        bytesPerSecond = 0.0
        isCancelled = false
    }

    override fun getDownloadedCount(): Long = downloadedCount

    override fun getFailedCount(): Long = failedCount

    override fun getTotalCount(): Long = totalTiles

    override fun getMinZoom(): Int = minZoom

    override fun getBytesPerSecond(): Double = bytesPerSecond

    /**
     * Saves the cache info with the counters as they stand; error is null when the caching ended
     * normally.
     */
    private fun saveCacheInfo(error: String?) {
        BulkManager.getInstance(appContext).saveCacheInfo(
            appContext,
            cacheId,
            error,
            layer,
            minZoom,
            maxZoom,
            totalTiles,
            downloadedCount,
            skippedCount,
            failedCount,
            bytesDownloaded
        )
    }

    override fun run() {
        // The total is counted once, so every retry is measured against the same number.
        totalTiles = tileIterator.countTiles(minZoom, maxZoom, tileSizeScale)
        taskService.setMaxProgress(this, totalTiles)

        try {
            state = TaskState.Running

            var attemptNo = 0
            do {
                // The queue capacity equals the thread count. With CallerRunsPolicy, once all
                // threads are busy and the queue is full, the walking thread runs the tile itself.
                // This slows the walk down instead of rejecting tiles.
                val queue = ArrayBlockingQueue<Runnable>(threadCount)
                executor = ThreadPoolExecutor(
                    threadCount,
                    threadCount,
                    60L,
                    TimeUnit.SECONDS,
                    queue,
                    ThreadPoolExecutor.CallerRunsPolicy()
                )

                // The counts restart because a retry walks every tile again, and enqueueTile
                // counts tiles already present as skipped.
                downloadedCount = 0
                skippedCount = 0
                failedCount = 0
                if (layer.mbTilesDB == null) bytesDownloaded = 0

                for (z in minZoom..maxZoom) {
                    if (isCancelled) {
                        break
                    }
                    // The north-west corner of the path's bbox gives the lowest grid point and the
                    // south-east corner gives the highest. Together they form the range published
                    // to the progress listener.
                    val bbox = tileIterator.bbox
                    val minGridPt = tileIterator.projection.latLonToTile(
                        bbox.west,
                        bbox.north,
                        z,
                        tileIterator.tileSize,
                        LongPoint(),
                        true
                    )

                    val maxGridPt = tileIterator.projection.latLonToTile(
                        bbox.east,
                        bbox.south,
                        z,
                        tileIterator.tileSize,
                        LongPoint(),
                        true
                    )
                    tileRange = TileRange(z, minGridPt.x, maxGridPt.x, minGridPt.y, maxGridPt.y)
                    progressListener?.onGridInit(z, minGridPt.x, minGridPt.y, maxGridPt.x, maxGridPt.y)

                    // After cancellation the remaining tiles of the zoom level are still iterated,
                    // but none of them is queued.
                    tileIterator.tilesForZoom(z, tileSizeScale).forEach {
                        if (!isCancelled) {
                            enqueueTile(layer, it.x, it.y, it.z)
                        }
                    }

                    if (z == maxZoom) {
                        break
                    }
                }

                // shutdown lets the queued tiles finish. The loop waits in 25-second rounds with
                // no upper limit.
                executor?.let {
                    it.shutdown()
                    while (!it.awaitTermination(25, TimeUnit.SECONDS)) {
                        // wait until all queued tiles are processed
                    }
                }

                // For example, with 1000 tiles, 990 downloaded and 5 skipped, the sum is 995,
                // which is below 1000. So with restarting on and attemptNo 0, which is below 3,
                // another attempt follows.
                val successful = totalTiles <= downloadedCount + skippedCount
                val retry = restartOnFailures && !successful && attemptNo < maxRetries && !isCancelled

                if (retry) {
                    val qn = ArrayBlockingQueue<Runnable>(threadCount)
                    executor = ThreadPoolExecutor(
                        threadCount,
                        threadCount,
                        60L,
                        TimeUnit.SECONDS,
                        qn,
                        ThreadPoolExecutor.CallerRunsPolicy()
                    )
                    // Resetting startTime makes the speed and remaining-time figures measure the
                    // new attempt only.
                    startTime = System.currentTimeMillis()
                    taskService.updateProgress(this, downloadedCount + skippedCount, appContext.getString(R.string.retry))
                }
                attemptNo++
            } while (retry)

            // Cancellation is saved as the error text, and a normal end saves null.
            saveCacheInfo(if (isCancelled) appContext.getString(R.string.op_cancelled) else null)

            state = TaskState.Finished
            notifyFinished()
        } catch (e: Exception) {
            // on errors the task ends, saving the error message with the cache info
            state = TaskState.Finished
            // The save is guarded on its own so that a failing save cannot keep notifyFinished
            // from running.
            try {
                saveCacheInfo(e.message ?: e.toString())
            } catch (ignored: Exception) {
            }
            notifyFinished()
        }
    }

    // The download threads end tiles at the same time: one at a time, so no count is lost.
    @Synchronized
    override fun onTileDownloaded(tileRequest: TileRequest, byteCount: Int) {
        downloadedCount++
        val isMbTiles = layer.mbTilesDB != null

        // For example, with a blockSize of 4096, 5000 bytes gives 5000/4096 = 1, plus 1, times
        // 4096 = 8192. An exact 4096 bytes also adds 8192.
        bytesDownloaded += if (isMbTiles) byteCount.toLong()
        else {
            ((byteCount.toLong() / blockSize).toInt() + 1) * blockSize
        }

        // Elapsed time is clamped to at least one second, so early tiles cannot divide by zero or
        // inflate the rate.
        bytesPerSecond = bytesDownloaded.toDouble() / max(1.0, ((System.currentTimeMillis() - startTime) / 1000.0))
        updateProgress()

        // A path is reported only for file caches whose file exists; mbTiles tiles report null.
        val path = if (!isMbTiles) {
            val f = tileRequest.getCacheFile(cacheDir)
            if (f?.exists() == true) {
                f.absolutePath
            } else {
                null
            }
        } else null
        progressListener?.onTileLoaded(tileRequest.zoom, path, tileRequest.x, tileRequest.y)
    }

    override fun getBytesDownloaded(): Long = bytesDownloaded

    /**
     * Shares the object lock with onTileDownloaded, because both change counters that the walking
     * thread also reads.
     */
    @Synchronized
    override fun onTileFailed(tileRequest: TileRequest) {
        failedCount++
        updateProgress()
        progressListener?.onTileFailed(tileRequest.x, tileRequest.y, tileRequest.zoom)
    }

    override fun getSkippedCount(): Long = skippedCount

    override fun getMaxZoom(): Int = maxZoom

    /**
     * Checks if the tile needs to be downloaded. If it does it is queued.
     */
    private fun enqueueTile(layer: TiledMapLayer, x: Long, y: Long, z: Int) {
        // A tile the layer cannot name is neither queued nor counted as skipped. A layer that has
        // any such tile can therefore never reach the success condition.
        val tileName = layer.getLocalName(x, y, z) ?: return
        val isMbTiles = layer.mbTilesDB != null

        val cacheFile = if (isMbTiles) null else File(cacheDir, tileName)

        // Tiles outside a bounded layer's bbox are not fetched and count as skipped.
        val needsDownload = if (layer is BoundedTiledMapLayer && !layer.isInBBox(x, y, z)) {
            false
        } else {
            val mbTilesDB = if (isMbTiles) layer.mbTilesDB else null
            if (mbTilesDB != null) {
                !MbTilesHelper.hasTile(mbTilesDB, x, y, z)
            } else cacheFile?.exists() != true
        }

        if (needsDownload) {
            val tileRequest = TileRequest(layer, x, y, z)
            val inWorkQueue = if (renderer != null) {
                TileRenderTask(tileRequest, cacheDir, renderer, this)
            } else {
                tileRequest.toString()
                TileDownloadTask(tileRequest, cacheDir, this)
            }
            // Under CallerRunsPolicy this call can run the tile synchronously on the walking
            // thread.
            executor?.execute(inWorkQueue)
        } else {
            skippedCount++

            cacheFile?.let { synchronized(this) { bytesDownloaded += ((it.length() / blockSize).toInt() + 1) * blockSize } }
        }
    }

    private fun updateProgress() {
        // The progress value is downloadedCount alone, while skipped and failed tiles appear only
        // in the message.
        val msg = HtmlCompat.fromHtml(appContext.getString(R.string.blk_prg_msg_0_0_0, downloadedCount, skippedCount, failedCount), HtmlCompat.FROM_HTML_MODE_LEGACY)
        taskService.updateProgress(this, downloadedCount, msg)
    }
}
