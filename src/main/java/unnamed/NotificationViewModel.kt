/*
 * Holds Compose state for a message screen: the message list, a loading flag, the header text
 * (starting as the messages string) and the selected message. The init block starts LaunchedBlock
 * on the main dispatcher in viewModelScope, so it is cancelled when the model is cleared.
 * markAsRead selects a message. For an unread one it builds a read copy, swaps it into the list by
 * id, and persists it off the main thread. The getters return the live state objects themselves,
 * so callers can read and write them directly.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.miberen.germany.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationViewModel(application: Application) : AndroidViewModel(application) {
    private val items: SnapshotStateList<Message2> = mutableStateListOf()

    private val loading: MutableState<Boolean> = mutableStateOf(false)

    private val messageText: MutableState<String?> = mutableStateOf(application.getApplicationContext().getResources().getString(R.string.messages))

    private val selected: MutableState<Message2?> = mutableStateOf(null)

    private val repository: MessageNotifier = MessageNotifier.getInstance(application)

    init {
        val applicationContext: Context = getApplication<Application>().getApplicationContext()
        viewModelScope.launch(Dispatchers.Main, block = LaunchedBlock(this, applicationContext, null, 26))
    }

    /**
     * Passing null clears the selection and resets the header to the messages string; already-read
     * messages are selected as they are.
     */
    fun markAsRead(context: Context, message2: Message2?) {
        val mutableState = this.selected
        if (message2 != null && message2.status == ReadStatus.Unread) {
            // A new Message2 is built with status Read. The selected flag is not a constructor
            // argument, so it is copied by hand.
            val updated = Message2(message2.id, ReadStatus.Read, message2.time, message2.title, message2.text, message2.detail, message2.link, message2.priority)
            updated.selected = message2.selected
            mutableState.value = updated
            val mutableStateList = this.items
            // Linear search for the first list entry with the same id; if none matches, only the
            // selection changes and the save still runs.
            val iter = mutableStateList.iterator()
            var index = 0
            var foundIndex = -1
            while (true) {
                if (!iter.hasNext()) {
                    break
                }
                if (iter.next().id == message2.id) {
                    foundIndex = index
                    break
                }
                index++
            }
            if (foundIndex != -1) {
                mutableStateList.set(foundIndex, updated)
            }
            // The save is launched after the state has changed, so the UI shows the message as
            // read whatever the write's outcome.
            viewModelScope.launch(Dispatchers.IO, block = UpdateBlock(this, updated, null, 8))
        } else {
            mutableState.value = message2
        }
        val title = message2?.title ?: context.getString(R.string.messages)
        this.messageText.value = title
    }

    fun getItems(): SnapshotStateList<Message2> {
        return this.items
    }

    fun getLoading(): MutableState<Boolean> {
        return this.loading
    }

    fun getMessageText(): MutableState<String?> {
        return this.messageText
    }

    fun getSelected(): MutableState<Message2?> {
        return this.selected
    }
}
