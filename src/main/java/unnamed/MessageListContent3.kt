/*
 * Fills the detail pane of a list-detail scaffold with the activity's MessageDetailItem. Wrapping
 * it in AnimatedPane lets the pane animate as the scaffold shows or hides it.
 */
package unnamed

import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.AnimatedPane
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldPaneScope
import androidx.compose.runtime.Composable
import com.miberen.mapapp.messages.MessageListActivity

/**
 * Detail pane of the message list: the selected message.
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
class MessageListContent3(private val activity: MessageListActivity) {

    @Composable
    operator fun invoke(it: ThreePaneScaffoldPaneScope) {
        it.AnimatedPane {
            activity.MessageDetailItem()
        }
    }
}
