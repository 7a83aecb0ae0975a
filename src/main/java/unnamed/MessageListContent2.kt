/*
 * Builds the list-detail message screen through invoke overloads that Kotlin picks by the type of
 * the receiver scope passed in. The PaddingValues overload creates a ListDetailPaneScaffold that
 * takes its directive and value from the navigator. Its list pane calls the
 * ThreePaneScaffoldPaneScope overload, which wraps the content in an AnimatedPane and hands the
 * AnimatedPaneScope on to the overload that calls the activity's MessageList. The BoxScope
 * overload shows either a placeholder or a LazyColumn of messages.
 */
package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.AnimatedPaneScope
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffold
import androidx.compose.material3.adaptive.layout.AnimatedPane
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldPaneScope
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.miberen.mapapp.messages.MessageListActivity
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3AdaptiveApi::class)
class MessageListContent2(
    private val activity: MessageListActivity,
    private val contentState: CoroutineScope,
    private val navigator: ThreePaneScaffoldNavigator<Any?>
) {

    @Composable
    operator fun invoke(it: ThreePaneScaffoldPaneScope) {
        it.AnimatedPane(
            modifier = Modifier
        ) {
            // Here this is the AnimatedPaneScope, so the call goes to the next overload and does
            // not recurse into this one.
            invoke(this)
        }
    }

    @Composable
    operator fun invoke(it: AnimatedPaneScope) {
        activity.MessageList(contentState, navigator)
    }

    @Composable
    operator fun invoke(it: BoxScope) {
        val messages = activity.viewModel.getItems()
        // The placeholder is given the view model's current loading flag.
        if (messages.isEmpty()) {
            // Placeholder shown while there are no messages to list
            EmptyListInfo(activity.viewModel.getLoading().value)
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // The item builder gets the same navigator and coroutine scope that this class
                // holds.
                messageItems(messages, activity, contentState, navigator)
            }
        }
    }

    @Composable
    operator fun invoke(it: PaddingValues) {
        // The scaffold padding is applied here, so the panes sit inside the area the enclosing
        // layout passes in.
        ListDetailPaneScaffold(
            modifier = Modifier.padding(it),
            directive = navigator.scaffoldDirective,
            value = navigator.scaffoldValue,
            listPane = { invoke(this) },
            detailPane = { MessageListContent3(activity).invoke(this) }
        )
    }
}
