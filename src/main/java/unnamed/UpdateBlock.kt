/*
 * Writes one message's read state into the notifier database's messages table, on a coroutine,
 * updating the row whose _id matches the message id.
 */
package unnamed

import android.app.Application
import android.content.ContentValues
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Kind 8: stores that a message of the messages screen was read.
 */
class UpdateBlock(
    private val viewModel: NotificationViewModel,
    private val message: Message2,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val cv = ContentValues()
        // A Read status is stored as 1; any other status is stored as 0.
        cv.put("state", if (message.status == ReadStatus.Read) 1 else 0)
        // The id goes in as a bound argument string, not spliced into the where clause.
        MessageNotifier.getInstance(viewModel.getApplication<Application>()).database
            .update("messages", cv, "_id=?", arrayOf(message.id.toString()))
    }
}
