package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Background job of the move screen (MoveDbItemActions 0); kind 7 moves the items [ids] into the
 * folder [targetId] (-1 is the top level) and lists the folders again.
 */
class BitmapLoader2(
    private val viewModel: ShapeDetailsViewModel,
    private val ids: LongArray,
    private val targetId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            viewModel.activeJob?.updateParent(ids, targetId)
        }
        viewModel.launchSave()
    }
}
