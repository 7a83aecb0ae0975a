package unnamed

/**
 * A screen that shows long-running tasks. TaskObserver calls startTask once it is bound to the
 * task service, so the screen can start its task or attach to the one already running.
 */
interface TaskScreenHost {
    fun startTask()
}
