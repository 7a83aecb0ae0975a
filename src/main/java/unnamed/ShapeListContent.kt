package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.navigation.rememberListDetailPaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import com.miberen.mapapp.shapes.JPCShapeListActivity

/**
 * Composable content pieces of the shape list screen; [variant] selects which one is shown.
 */
class ShapeListContent(private val activity: JPCShapeListActivity, private val variant: Int) {

    @OptIn(ExperimentalMaterial3AdaptiveApi::class)
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                // Title: empty while an entry is open, the count in selection mode, else the default title
                val value = activity.viewModel
                // An open entry takes priority over selection mode, so the selected count only
                // shows when no entry is open. Every branch uses an unspecified font size, so the
                // text keeps the inherited size.
                val (text, fontSize) = if (value.currentEntry.value != null) {
                    Pair("", TextUnit.Unspecified)
                } else if (value.showDetails.value) {
                    Pair(value.countShapes().toString(), TextUnit.Unspecified)
                } else {
                    Pair(activity.getString(R.string.shapes), TextUnit.Unspecified)
                }
                Text(
                    text = text,
                    modifier = Modifier.padding(start = 16.dp),
                    fontSize = fontSize
                )
            }
            1 -> {
                // Keyed on the activity, so the same click action is reused across recompositions
                // and only rebuilt when the activity changes.
                val onClick = remember(activity) { ShapeListActionHandler(activity, 7) as () -> Unit }
                Button(
                    onClick = onClick,
                    content = ShapeListComposables.deleteDialogButtonContent
                )
            }
            2 -> {
                val message = activity.viewModel.deleteMessage.value
                // A null delete message renders as empty text rather than failing.
                Text(message ?: "")
            }
            3 -> {
                val navigator = rememberListDetailPaneScaffoldNavigator<Any>(isDestinationHistoryAware = false)
                val scope = rememberCoroutineScope()
                // Back presses are intercepted only while the navigator can go back; otherwise
                // they fall through to the next back handler.
                val backHandlerEnabled = navigator.canNavigateBack()
                // Rebuilt only when the activity, scope or navigator changes, so BackHandler keeps
                // a stable callback.
                val onBack = remember(activity, scope, navigator) {
                    ShapeListNavLambda(activity, scope, navigator, 1) as () -> Unit
                }
                BackHandler(backHandlerEnabled, onBack)
                ContentScaffold(activity, false) {
                    ShapeListScaffoldLambda(activity, scope, navigator, 1)()
                }
            }
            4 -> {
                Card(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    shape = RoundedCornerShape(16.dp)
                ) {
                    ShapeListComposeLambda(activity, 1)(this)
                }
            }
            else -> {
                // Any variant other than 0 to 4 shows this button.
                val onClick = remember(activity) { ShapeListActionHandler(activity, 8) as () -> Unit }
                Button(
                    onClick = onClick,
                    content = ShapeListComposables.pinnedInfoButtonContent
                )
            }
        }
    }
}
