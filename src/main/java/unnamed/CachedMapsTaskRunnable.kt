package unnamed

import com.miberen.mapapp.CachedMapsListActivity
import com.miberen.mapapp.lrt.LongRunningTask

/**
 * Posted to the list's UI thread to show the progress of a caching task: kind 0 for the task found
 * running when the list is bound to the task service, kind 1 for a task that has just started.
 */
class CachedMapsTaskRunnable(
    private val activity: CachedMapsListActivity,
    private val task: LongRunningTask,
    private val kind: Int
) : Runnable {

    override fun run() {
        if (!activity.isFinishing) activity.showTaskProgress(task)
    }
}
