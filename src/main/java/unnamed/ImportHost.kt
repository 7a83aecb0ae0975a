package unnamed

/**
 * The activity that runs import tasks and hears when one finishes.
 */
interface ImportHost {
    fun onTaskFinished(taskCode: Int, result: ImportResult)
}
