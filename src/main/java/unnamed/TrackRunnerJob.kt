/*
 * Runs saveEntry on the IO dispatcher; unless it returns -1, this reloads the owner and then
 * notifies it of the change.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TrackRunnerJob(
    private val owner: TrackRunner,
    private val trackLogNo: Long,
    private val refetch: Boolean
) {
    suspend fun run() {
        val result = withContext(Dispatchers.IO) {
            saveEntry(owner, trackLogNo, refetch)
        }
        if (result != -1L) {
            owner.reload()
            owner.notifyChanged()
        }
    }
}
