package unnamed

/**
 * A suspending action that ActionCoroutine2 kind 15 runs.
 */
interface SuspendAction {
    suspend fun action()
}
