package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.navigation.rememberListDetailPaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.miberen.mapapp.shapes.JPCShapeListActivity

/**
 * Kinds 3 and 4 of ShapeListContent, moved unchanged: they draw another version's shape list screen
 * (its scaffold and its sort card, ShapeListScaffoldLambda and ShapeListComposeLambda), whose members
 * stand in no file of this version, so this file stays out of the build.
 */
class ShapeListContentOtherKinds(private val activity: JPCShapeListActivity, private val variant: Int) {

    @OptIn(ExperimentalMaterial3AdaptiveApi::class)
    @Composable
    operator fun invoke() {
        when (variant) {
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
        }
    }
}
