package unnamed

import android.app.Activity
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Back icon of the shape list: goes back one pane while the scaffold can, else closes the screen.
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
class BackClickHandler(
    private val activity: Activity,
    private val scope: CoroutineScope,
    private val navigator: ThreePaneScaffoldNavigator<*>,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        if (navigator.canNavigateBack()) {
            scope.launch { navigator.navigateBack() }
        } else {
            activity.finish()
        }
    }
}
