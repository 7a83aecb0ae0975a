package unnamed

/**
 * Work that ActionCoroutine2 kind 9 runs in its coroutine.
 */
interface DataRefreshTask {
    fun execute()
}
