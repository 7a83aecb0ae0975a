package unnamed

/**
 * A track dialog whose work ActionCoroutine2 kind 24 runs off the main thread before it updates
 * its views and closes.
 */
interface TrackTaskDialog {
    fun doWork()

    fun updateViews()

    fun close()
}
