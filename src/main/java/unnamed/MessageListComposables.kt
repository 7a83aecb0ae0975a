/*
 * Builds one of four message-list layouts, chosen once by the switchIndex passed to the
 * constructor. The back button, the top bar and the scaffold share the same activity, coroutine
 * scope and adaptive navigator. The scaffold body comes from MessageListContent2, and the bar
 * title comes from MessageListContent.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.miberen.germany.R
import com.miberen.mapapp.messages.MessageListActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3AdaptiveApi::class)
class MessageListComposables(private val activity: MessageListActivity, private val coroutineScope: CoroutineScope, private val navigator: ThreePaneScaffoldNavigator<*>, private val switchIndex: Int) {

    @Composable
    fun Content() {
        // Index 0 gives only the back arrow. Index 1 gives the full scaffold wrapped in a Surface,
        // and index 2 gives the scaffold without one. Any other value gives the top bar alone.
        when (switchIndex) {
            0 -> BackButton()
            1 -> Surface {
                ScaffoldContent()
            }

            2 -> ScaffoldContent()

            else -> TopBar()
        }
    }


    @Composable
    private fun BackButton() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back),
            modifier = Modifier
                .padding(start = 8.dp)
                .clickable { coroutineScope.launch { navigator.navigateBack() } }
        )
    }

    @Composable
    private fun ScaffoldContent() {
        Scaffold(
            topBar = { TopBar() },
            content = { ScaffoldBody(it) },
        )
    }


    @Composable
    private fun ScaffoldBody(padding: PaddingValues) {
        // MessageListContent2 returns a composable function of the scaffold padding, which is
        // invoked here. The navigator is cast to the Any? type argument that it expects.
        MessageListContent2(activity, coroutineScope, navigator as ThreePaneScaffoldNavigator<Any?>)(padding)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun TopBar() {
        TopAppBar(
            title = { MessageListContent(activity, 1)() },
            navigationIcon = { BackButton() },
            actions = {

            })
    }
}
