package unnamed

/**
 * A dialog whose work ActionCoroutine2 kind 19 runs off the main thread before it updates its
 * views and closes.
 */
interface BackgroundTaskDialog {
    fun doWork()

    fun updateViews()

    fun close()
}
