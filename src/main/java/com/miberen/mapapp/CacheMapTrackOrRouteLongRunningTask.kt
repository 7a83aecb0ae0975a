/*
 * Caches the map tiles that a track's or route's path crosses, for one layer and a range of zoom
 * levels, as a long-running task with progress reporting. The constructor loads the layer, the
 * path points and the path's name, and builds a PathTileSource over them. run then counts the
 * tiles to set the maximum progress, walks each zoom from startZoom to stopZoom and passes each
 * tile to downloadTile. An existing file is counted as skipped; otherwise the tile is rendered or
 * downloaded, and the worker reports back through onTileDownloaded or onTileFailed. completeTask
 * then records the counters and byte totals with BulkDownloadManager.
 */
package com.miberen.mapapp

import androidx.core.text.HtmlCompat
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.StatFs
import com.miberen.germany.R
import com.miberen.mapapp.lrt.LongRunningTask
import com.miberen.mapapp.manager.BulkDownloadManager
import unnamed.LayerDatabase
import com.miberen.mapapp.model.BBox84
import unnamed.RouteDatabase
import unnamed.ExportHolder
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity
import com.miberen.mapapp.manager.ILayerManager
import unnamed.PathTileSource
import unnamed.TileDownloadCallbacks
import unnamed.TileDownloadTask
import unnamed.TileRenderTask
import unnamed.TileRequest
import unnamed.WebMercatorProjection
import java.io.File
import java.util.ArrayList
import unnamed.AppSettings

/**
 * Cache all tiles along the specified track or route.
 *
 * @param type: 0 for tracks, 1 for routes
 * @param layerId: the ID for the layer to cache
 * @param startZoom: zoom-level to start the caching
 * @param stopZoom: the max-zoom-level to cache
 * @param baseScale: the base scale for the tile calculator
 * @param trackOrRouteId: the ID of the track or route to cache
 *
 */
class CacheMapTrackOrRouteLongRunningTask(activity: Activity, private val type: Int, layerId: Long,
                                          private val startZoom: Int, private val stopZoom: Int, private val baseScale: Float,
                                          private val trackOrRouteId: Long) : LongRunningTask(activity), TileDownloadCallbacks {

    private val cacheDir: File = AppSettings.getCacheRoot(appContext)
    /**
     * Block size of the cache's file system, used to round every tile size up to whole blocks.
     */
    private val blockSize = StatFs(cacheDir.absolutePath).blockSize

    /**
     * While false, downloadTile counts an existing cache file as skipped instead of fetching it
     * again.
     */
    private var overwrite = false

    private val layer: TiledMapLayer

    private val tileSize: Int

    private val tileCalculator: PathTileSource

    private val points: ArrayList<*>?

    private var name: String? = null

    /**
     * downloaded, skipped and failed each grow together with processed, so their sum always equals
     * processed.
     */
    private var downloaded = 0
    private var skipped = 0
    private var failed = 0

    private var processed = 0

    /**
     * totalBytes includes files that already existed as well as new ones; downloadedBytes includes
     * only new ones.
     */
    private var totalBytes = 0L
    private var downloadedBytes = 0L

    /**
     * Set at the start of run and read with !! in completeTask, so completeTask must not run
     * before run.
     */
    private var bbox: BBox84? = null

    init {
        // Only 0 (track) and 1 (route) are accepted; the name lookup and loadPoints rely on this.
        if (type != 0 && type != 1) {
            throw IllegalArgumentException("unsupported type!")
        }

        // The !! throws a NullPointerException if the layer cannot be loaded.
        layer = (LayerDatabase.getInstance(appContext) as LayerDatabase).loadLayer(activity, ILayerManager.LayerId(layerId, null), null)!!
        tileSize = layer.tileSize

        // loadPoints returns null for a missing track or route, which makes the constructor throw
        // below.
        points = CacheMapTrackOrRouteLongRunningTask.loadPoints(appContext, type, trackOrRouteId)
        if (points != null) {
            name = when (type) {
                0 -> {
                    val track = ExportHolder.getInstance(appContext).getTrack(trackOrRouteId)!!
                    track.name
                }
                1 -> {
                    val route = RouteDatabase.getInstance(appContext).getRoute(trackOrRouteId)!!
                    route.name
                }
                else -> null
            }
            tileCalculator = PathTileSource(points, layer.tileSize, layer.mapTileProjection ?: WebMercatorProjection(), 8)
        } else {
            throw IllegalStateException("no points for the given track/route!")
        }

        val intent = Intent(appContext, JPCCachedMapsListActivity::class.java)
        // FLAG_ONE_SHOT lets the intent be used only once, and FLAG_IMMUTABLE stops other apps
        // from changing it.
        pendingIntent = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun updateProgress() {
        // The three counters are formatted into the string resource, and the result is parsed as
        // HTML for display.
        val fmtTxt = appContext.getString(R.string.tiles_downloaded_skipped_failed, downloaded, skipped, failed)
        val sms = HtmlCompat.fromHtml(fmtTxt, HtmlCompat.FROM_HTML_MODE_LEGACY)
        taskService.updateProgress(this, processed.toLong(), sms)
    }

    override fun onTileFailed(tile: TileRequest) {
        failed++
        processed++
        updateProgress()
    }

    fun onZoomLevelStart(zoomlevel: Int, startTileX: Long, endTileX: Long, startTileY: Long, endTileY: Long) {
        // NOP
    }

    fun downloadTile(tileX: Long, tileY: Long, zoomLevel: Int) {
        val localName = layer.getLocalName(tileX, tileY, zoomLevel)
        val localFile = File(cacheDir, localName)
        if (localFile.exists() && !overwrite) {
            skipped++
            processed++
            // assume file already found in cache - and get size of file in blocks
            val blocks = (localFile.length().div(blockSize).toInt() + 1) * blockSize
            // Rounds up to whole blocks: with a block size of 4096, a file of 5000 bytes gives (1
            // + 1) * 4096 = 8192, and an exact 4096 also gives 8192.
            totalBytes += blocks
            updateProgress()
        } else {
            val tile = TileRequest(layer, tileX, tileY, zoomLevel)
            // A layer with a renderer has its tiles drawn locally; otherwise they are downloaded.
            val mr = layer.getMapRenderer(appContext)
            val worker = mr?.let {
                TileRenderTask(tile, cacheDir, it, this)
            } ?: TileDownloadTask(tile, cacheDir, this)
            // This task is passed as the callbacks, so the outcome arrives in onTileDownloaded or
            // onTileFailed.
            worker.run()
        }
    }

    override fun onTileDownloaded(tile: TileRequest, sizeBytes: Int) {
        downloaded++
        processed++
        val blocksTile = (sizeBytes / blockSize + 1) * blockSize
        // Uses the same rounding as for skipped files, so a size of 0 still counts as one block.
        downloadedBytes += blocksTile
        totalBytes += blocksTile
        updateProgress()
    }

    fun completeTask() {
        val bulkMan = BulkDownloadManager.getInstance(appContext)
        // The first tag marks whether a route or a track was cached; name is always set in init
        // for the two accepted types.
        val cacheId = bulkMan.addCachedMap(appContext,
            if (type == 1) "route_min" else "track_min", name!!, layer, bbox!!,
            startZoom, stopZoom, processed.toLong(),
            trackOrRouteId)
        bulkMan.saveCacheInfo(appContext, cacheId, null, layer, startZoom, stopZoom, processed.toLong(),
            downloaded.toLong(), skipped.toLong(), failed.toLong(), totalBytes)

        // The last argument tells finishTask whether a pending intent is available.
        taskService.finishTask(this, R.string.caching_finished, pendingIntent != null)
    }

    override fun getTitle(ctx: Context): String {
        val sb = StringBuilder()
        sb.append(ctx.getString(R.string.cache_map))
        sb.append(" (")

        sb.append(
            when (type) {
                0 -> ctx.getString(R.string.track)
                1 -> ctx.getString(R.string.route)
                else -> ""
            }
        )

        sb.append(")")

        return sb.toString()
    }


    override fun run() {
        // The maximum progress is the tile count; processed grows by one per tile, whether it is
        // downloaded, skipped or failed.
        // Radius 0: the tiles the path itself crosses.
        val total = tileCalculator.countTiles(startZoom, stopZoom, 0)
        taskService.setMaxProgress(this, total)

        points ?: throw IllegalStateException("No points!!")

        // bbox is set before the loop so that completeTask still works after an early cancel.
        bbox = tileCalculator.bbox
        for (z in startZoom..stopZoom) {
            // On cancellation the loops stop, but completeTask still runs and records the tiles
            // processed so far.
            if (isCancelled) break
            val tiles = tileCalculator.tilesForZoom(z, 0)
            if (tiles.isNotEmpty()) {
                onZoomLevelStart(z, tiles.minOf { it.x }, tiles.maxOf { it.x }, tiles.minOf { it.y }, tiles.maxOf { it.y })
            }
            for (t in tiles) {
                if (isCancelled) break
                downloadTile(t.x, t.y, t.z)
            }
        }
        completeTask()
    }

    companion object {

        /**
         * For tracks, only the first section's points are used; a missing track, no sections or an
         * unknown type gives null.
         */
        fun loadPoints(ctx: Context, type: Int, id: Long): ArrayList<*>? {
            return when (type) {
                0 -> {
                    val track = ExportHolder.getInstance(ctx).findRecord(-1, id)
                    track?.sections?.firstOrNull()?.points
                }
                1 -> RouteDatabase.getInstance(ctx).getRoutePoints(id)
                else -> null
            }
        }
    }
}
