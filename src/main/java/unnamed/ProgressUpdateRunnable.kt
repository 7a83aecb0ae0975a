package unnamed

import com.miberen.mapapp.BulkDownloadProgressActivity

/**
 * Posted to the progress screen's root view: shows done of total and the task's counts there.
 */
class ProgressUpdateRunnable(
    private val activity: BulkDownloadProgressActivity,
    private val success: Boolean,
    private val done: Long,
    private val total: Long,
    private val listener: DownloadProgressListener
) : Runnable {

    override fun run() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.showProgress(success, done, total)
        }
    }
}
