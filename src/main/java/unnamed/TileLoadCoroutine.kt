package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Publishes the progress a running task reports (ActivityEventListener.onTaskProgress): kind 0 to
 * the cached maps screen ([CacheMapsViewModel]), kind 1 to the running tasks screen
 * ([CurrentTasksViewModel]). Both counts are narrowed to Int.
 */
class TileLoadCoroutine(
    private val viewModel: ViewModel,
    private val current: Long,
    private val total: Long,
    private val text: CharSequence?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val progress = ProgressValue(current.toInt(), total.toInt(), text?.toString())
        when (kind) {
            0 -> (viewModel as CacheMapsViewModel).taskProgress.value = progress
            else -> (viewModel as CurrentTasksViewModel).taskProgress.value = progress
        }
    }
}
