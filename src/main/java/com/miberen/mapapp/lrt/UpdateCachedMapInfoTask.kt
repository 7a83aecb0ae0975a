package com.miberen.mapapp.lrt

import android.app.Activity
import android.content.Context
import android.os.StatFs
import com.miberen.germany.R
import com.miberen.mapapp.manager.BulkDownloadManager.CachedMapInfo
import unnamed.BulkManager
import unnamed.TileCacheCounter
import unnamed.TileRangeIterator
import unnamed.AppSettings

/**
 * The task to update all tile cache related information on [CachedMapInfo]
 */
class UpdateCachedMapInfoTask(activity: Activity, private vararg val cachedMapIds: Long) : LongRunningTask(activity) {

    @JvmField
    val context: Context = activity.applicationContext
    @JvmField
    val mapInfoManager = BulkManager.getInstance(this.context)

    override fun getTitle(ctx: Context) = ctx.getString(R.string.updating)

    override fun run() {
        val rootDir = AppSettings.getTileCacheRoot(context)
        // The filesystem block size of the volume holding the tile cache root, handed to each
        // counter.
        val blocksize = StatFs(rootDir.absolutePath).blockSize

        // iterate over all given cached maps and update the tiles cached count
        for (mapId in cachedMapIds) {
            // Unknown ids are skipped, so the remaining maps are still processed.
            val cachedMapInfo = mapInfoManager.getCachedMapInfo(mapId)
            if (cachedMapInfo == null) {
                // no cached map with this id
                continue
            }

            // Only bbox entries are handled. The bbox!! below assumes bbox is set for every bbox
            // entry; a null throws and ends the whole loop.
            if (cachedMapInfo.type != "bbox") {
                // cached map not bbox based: ignore
                continue
            }

            val tml = BulkManager.getTiledMapLayer(context, cachedMapInfo)
            if (tml == null) {
                // no tiled map layer derivable for this cached map
                continue
            }

            val tri = TileRangeIterator()
            // The total is counted before iterating, so the counter receives it up front.
            val overallTiles = tri.countTiles(cachedMapInfo.bbox!!, cachedMapInfo.zoomStart, cachedMapInfo.zoomEnd, cachedMapInfo.tileSize)
            TileRangeIterator.iterateTiles(tri, cachedMapInfo.bbox!!, cachedMapInfo.zoomStart, cachedMapInfo.zoomEnd, TileCacheCounter(tml, rootDir, blocksize, this, cachedMapInfo, overallTiles))
        }
    }
}
