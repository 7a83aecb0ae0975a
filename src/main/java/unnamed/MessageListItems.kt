/*
 * Adds one row per message to a lazy list. A row click marks the message read through the view
 * model and then moves the navigator to the detail pane.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import com.miberen.mapapp.messages.MessageListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One list item per message; a click selects the message (marking it read) and shows the detail
 * pane.
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
fun LazyListScope.messageItems(
    messages: List<Message2>,
    activity: MessageListActivity,
    scope: CoroutineScope,
    navigator: ThreePaneScaffoldNavigator<Any?>
) {
    // Keying by id keeps row state with its message when the list changes; lazy list keys must be
    // unique.
    items(messages, key = { it.id }) { message ->
        activity.MessageListItem(message) {
            activity.viewModel.markAsRead(activity, message)
            // navigateTo suspends, so it runs in the given coroutine scope rather than in the
            // click handler.
            scope.launch { navigator.navigateTo(ListDetailPaneScaffoldRole.Detail) }
        }
    }
}
