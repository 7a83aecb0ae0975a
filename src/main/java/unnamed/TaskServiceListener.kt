package unnamed

/**
 * A screen that starts a caching task: told once the task has been handed on, and when the
 * download was cancelled.
 */
interface TaskServiceListener : TaskScreenHost {
    fun onCacheFinished()

    fun onCancel()
}
