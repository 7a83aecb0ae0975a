/*
 * Deletes the tile files of a cached map of type bbox. It goes through every tile in the map's
 * bounding box across its zoom range and hands each tile to a delete callback. Maps without a
 * bounding box, or of another type, return at once without changing state.
 */
package com.miberen.mapapp.lrt

import android.app.Activity
import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.manager.BulkDownloadManager.CachedMapInfo
import unnamed.TaskState
import unnamed.TileDeleteCallback
import unnamed.TileRangeIterator

/**
 * Deletes the tiles of a cached map.
 */
class DeleteBulkdownloadTileFilesTask(
    activity: Activity,
    val mapInfo: CachedMapInfo,
) : LongRunningTask(activity) {

    private val applicationContext = activity.applicationContext

    var deletedBytes: Long = 0
    var zoomLevel = 0
    private val countOnly = true

    override fun getTitle(context: Context) =
        context.getString(R.string.deleting_0, "…")

    override fun run() {
        val bBox = mapInfo.bbox ?: return
        if (mapInfo.type != "bbox") {
            return
        }

        state = TaskState.Running
        val tileRangeIterator = TileRangeIterator()
        // With countOnly set, count is 1, and neither tile counting nor beginTask happens.
        val count = if (countOnly) 1L else tileRangeIterator.countTiles(bBox, mapInfo.zoomStart, mapInfo.zoomEnd, mapInfo.tileSize)

        if (!countOnly) taskService.beginTask(this, 100L)
        TileRangeIterator.iterateTiles(
            tileRangeIterator,
            bBox,
            mapInfo.zoomStart,
            mapInfo.zoomEnd,
            TileDeleteCallback(this, count)
        )
    }
}
