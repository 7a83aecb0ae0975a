package com.miberen.mapapp.lrt

import android.app.Activity
import com.miberen.germany.R
import com.miberen.mapapp.manager.BulkDownloadManager
import java.io.File

/**
 * Compound delete of one cached map: its tile files, empty directories under its base path, and an
 * info refresh for intersecting maps.
 */
class DeleteBulkdownloadTask(
    activity: Activity,
    private val blkInfo: BulkDownloadManager.CachedMapInfo,
    intersectingIDs: LongArray?,
) : CompoundTask(
    activity,
    activity.getString(R.string.delete_cached_data),
    DeleteBulkdownloadTileFilesTask(activity, blkInfo),
    DeleteEmptyDirsTask(activity, File(blkInfo.rootDirPath))
) {

    init {
        // cached maps sharing tiles with the deleted one need their info refreshed
        if (intersectingIDs != null && intersectingIDs.isNotEmpty()) {
            // A null or empty ID array adds no refresh step.
            subTasks += UpdateCachedMapInfoTask(activity, *intersectingIDs)
        }
    }

    private val bulkDownloadManager = BulkDownloadManager.getInstance(activity)

    override fun run() {
        super.run()
        // Called after super.run() returns, so the record is removed last, and only when the task
        // was neither cancelled nor failed: otherwise it stays, and its tiles can be deleted again.
        if (!isCancelled && lastError == null) bulkDownloadManager.delete(blkInfo.id)
    }

    companion object
}
