/*
 * Base class for the tile-caching tasks. Subclasses keep the counters and expose them through the
 * abstract getters. This class turns those counters into a remaining-time estimate and the final
 * status sent to taskService. The retry preference is read once, when the task is built.
 */
package com.miberen.mapapp.lrt

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.BulkDownloadProgressActivity
import unnamed.TileProgressListener
import unnamed.TileRange

/**
 * Abstract task for caching tiles.
 *
 * Provides common elements/features.
 *
 */
abstract class AbstractCacheMapLongRunningTask(
    activity: AppCompatActivity,
    className: String
) : LongRunningTask(activity, className) {

    @JvmField
    var tileRange: TileRange? = null
    abstract fun getDownloadedCount(): Long
    abstract fun getFailedCount(): Long
    abstract fun getTotalCount(): Long
    abstract fun getMinZoom(): Int
    abstract fun getMaxZoom(): Int
    abstract fun getBytesPerSecond(): Double
    abstract fun getBytesDownloaded(): Long
    abstract fun getSkippedCount(): Long
    abstract fun getCacheId(): Long

    @JvmField
    var progressListener: TileProgressListener? = null
    open fun getTileRange(): TileRange? = tileRange

    /**
     * Read from the default shared preferences at construction, and true when the key is unset.
     */
    val restartOnFailures: Boolean = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
        .getBoolean("cb_cachemap_restart_on_failures", true)

    /**
     * Counts the retries after the first attempt, so there are at most four attempts with
     * restarting on and one attempt without it.
     */
    val maxRetries = if (restartOnFailures) 3 else 0

    fun estimateRemainingTime(): Long {
        val downloadedCount = getDownloadedCount()
        // -1 means no estimate: nothing has been downloaded yet, or startTime is not set.
        return if (downloadedCount <= 0 || startTime <= 0) {
            -1
        } else {
            val currentTime = System.currentTimeMillis()
            // Holds milliseconds per downloaded tile, using integer division. For example, 20000
            // ms over 100 tiles gives 200, and with 500 tiles in total the result is 400 × 200 =
            // 80000 ms.
            val totalSeconds = (currentTime - startTime) / downloadedCount
            return (getTotalCount() - downloadedCount) * totalSeconds
        }
    }

    open fun setProgressListener(activity: TileProgressListener?) {
        progressListener = activity
    }

    fun notifyFinished() {
        val total = getTotalCount()
        val downloaded = getDownloadedCount()
        // Skipped tiles count as done, and failed ones are not looked at. A total of 100 with 90
        // downloaded and 10 skipped is successful.
        val successful = total <= downloaded + getSkippedCount()
        taskService.finishTask(
            this, when {
                // Cancellation chooses the message first, but the success flag passed along still
                // comes from the counts.
                isCancelled -> R.string.op_cancelled
                successful -> R.string.op_finished_successfully
                else -> R.string.op_finished_with_errors
            }, successful
        )
    }
}
