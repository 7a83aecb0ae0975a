/*
 * Suspends while the adaptive three-pane scaffold navigator goes back one destination.
 */
package unnamed

import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator

@OptIn(ExperimentalMaterial3AdaptiveApi::class)
suspend fun navigateBack(navigator: ThreePaneScaffoldNavigator<*>) {
    navigator.navigateBack()
}
