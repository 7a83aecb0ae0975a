/*
 * Chooses the Compose content for one message screen by index. Index 0 builds the message list
 * inside ContentScaffold with a remembered coroutine scope and a list-detail navigator. Any other
 * index shows the view model's message text.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.navigation.rememberListDetailPaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.miberen.mapapp.messages.MessageListActivity

class MessageListContent(
    private val activity: MessageListActivity,
    private val index: Int
) {
    @OptIn(ExperimentalMaterial3AdaptiveApi::class)
    @Composable
    operator fun invoke() {
        when (index) {
            0 -> {
                val coroutineScope = rememberCoroutineScope()
                // Both are remembered, so the same scope and navigator survive recomposition while
                // index stays 0.
                val navigator = rememberListDetailPaneScaffoldNavigator<Nothing>(isDestinationHistoryAware = false)

                ContentScaffold {
                    MessageListComposables(activity, coroutineScope, navigator, 1).Content()
                }
            }

            else -> {
                // A null message value is shown as an empty string.
                val text = activity.viewModel.getMessageText().value ?: ""

                Text(
                    text = text,
                    modifier = Modifier.padding(start = 16.dp)
                )
            }
        }

    }
}
