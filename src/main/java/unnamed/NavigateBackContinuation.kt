package unnamed

import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator

/**
 * Must be called from a coroutine because navigateBack suspends.
 */
suspend fun navigateBack(navigator: ThreePaneScaffoldNavigator<*>) {
    navigator.navigateBack()
}
