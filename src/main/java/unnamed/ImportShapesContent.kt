package unnamed

import androidx.compose.foundation.background
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared navigation and layout for the shape import screen, driven by the given pane navigator.
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
class ImportShapesContent(
    private val activity: JPCImportMultipleShapesActivity,
    private val contentState: CoroutineScope,
    private val navigator: ThreePaneScaffoldNavigator<Any>,
) {
    @Composable
    fun TopBarNavigationIcon() {
        IconButton(
            onClick = {
                // Go back within the pane scaffold, or leave the screen when there is nothing to go back to
                if (navigator.canNavigateBack()) {
                    // navigateBack is a suspend call, so it runs in the given coroutine scope
                    // rather than inside the click handler.
                    contentState.launch { navigator.navigateBack() }
                } else {
                    activity.finish()
                }
            }
        ) {
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
    }

    @Composable
    operator fun invoke() {
        Surface(
            modifier = Modifier.background(MaterialTheme.colorScheme.surface)
        ) {
            Scaffold(
                topBar = {
                    activity.TopBar(contentState, navigator)
                },
                content = {
                    activity.ItemList(contentState, navigator)
                }
            )
        }
        // The import dialog is composed alongside the scaffold only while the view model reports
        // importing.
        if (activity.viewModel.importing.value) {
            activity.ImportDialog()
        }
    }
}
