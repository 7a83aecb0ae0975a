/*
 * Loads shapes off the main thread through loadShapes and applies the outcome to the view model,
 * with the mode value choosing the dispatcher and which state changes follow.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ReloadCoroutine(
    it: Int,
    viewModel: ShapeListViewModel,
) {
    when (it) {
        0 -> {
            val shapes = withContext(Dispatchers.Default) {
                loadShapes(viewModel, it)
            }
            viewModel.searchResults.clear()
            viewModel.searchResults.addAll(shapes)
        }

        1 -> {
            // Mode 1 ignores the loaded list; it resets the delete message, selection and entries,
            // then calls reload.
            withContext(Dispatchers.IO) {
                loadShapes(viewModel, it)
            }
            viewModel.deleteMessage.value = null
            viewModel.selectAll.value = false
            viewModel.entries.clear()
            viewModel.reload()
        }

        else -> {
            viewModel.isLoading.value = true
            val shapes = withContext(Dispatchers.IO) {
                loadShapes(viewModel, it)
            }
            viewModel.searchResults.clear()
            viewModel.searchResults.addAll(shapes)
            viewModel.isLoading.value = false
        }
    }
}
