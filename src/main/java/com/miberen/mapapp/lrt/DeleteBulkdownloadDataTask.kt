package com.miberen.mapapp.lrt

import android.app.Activity
import com.miberen.germany.R
import com.miberen.mapapp.manager.BulkDownloadManager.CachedMapInfo
import unnamed.BulkManager
import java.io.File

/**
 * Delete all tiles of the cached map plus empty dirs within its root dir.
 */
class DeleteBulkdownloadDataTask(activity: Activity, mapInfo: CachedMapInfo, tileInfoIDs: LongArray?) :
    CompoundTask(
        activity,
        activity.getString(R.string.delete_cached_data),
        DeleteBulkdownloadTileFilesTask(activity, mapInfo),
        DeleteEmptyDirsTask(activity, File(mapInfo.rootDirPath))
    ) {

    init {
        // A null or empty ID array skips the update subtask. Otherwise it runs last, after the
        // tiles and empty dirs are deleted.
        if (tileInfoIDs?.isNotEmpty() == true) {
            subTasks = subTasks + listOf(UpdateCachedMapInfoTask(activity, *tileInfoIDs))
        }

        // ensure the manager instance is initialized
        BulkManager.getInstance(activity)
    }
}
