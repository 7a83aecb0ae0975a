package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The read runs on the IO dispatcher. resultListener is assigned after it returns, back on the
 * caller's context.
 */
suspend fun ResultListenerHolder.loadResult(viewModel: DatabaseHolder, trackId: Long, formatType: Int) {
    resultListener = withContext(Dispatchers.IO) {
        viewModel.readResult(trackId, formatType)
    }
}
