package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The read runs on the IO dispatcher. The result listener is set after it returns, back on the
 * caller's context.
 */
suspend fun ResultListenerHolder.loadResult(viewModel: DatabaseHolder, trackId: Long, formatType: Int) {
    setResultListener(withContext(Dispatchers.IO) {
        viewModel.readResult(trackId, formatType)
    })
}
