package unnamed

import android.app.Application
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Kind 26: the messages screen's start: new messages are fetched, then all stored messages are
 * listed, newest first. Kind 27: the screen's refresh: the same, and the number of messages just
 * fetched goes to [onFetched] (the screen shows it as "N new messages").
 */
class LaunchedBlock(
    private val viewModel: NotificationViewModel,
    private val context: Context,
    private val onFetched: ((Int) -> Unit)?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    constructor(viewModel: NotificationViewModel, context: Context, completion: Continuation<*>?, kind: Int) :
        this(viewModel, context, null, completion, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        val notifier = MessageNotifier.getInstance(context.applicationContext as Application)
        viewModel.getLoading().value = true
        val fetched = notifier.fetchNewMessages(context)
        val readIds = withContext(Dispatchers.IO) {
            val ids = HashSet<Long>()
            notifier.database.rawQuery("SELECT _id FROM messages WHERE state=?", arrayOf("1")).use { c ->
                while (c.moveToNext()) ids.add(c.getLong(0))
            }
            ids
        }
        val items = notifier.loadStoredMessages().map {
            Message2(it.id, if (it.id in readIds) ReadStatus.Read else ReadStatus.Unread, it.published?.toLongOrNull() ?: 0L,
                it.title ?: "", it.textContent ?: "", null, it.link, 0)
        }
        viewModel.getItems().clear()
        viewModel.getItems().addAll(items)
        viewModel.getLoading().value = false
        if (kind == 27) onFetched?.invoke(fetched.size)
    }
}
