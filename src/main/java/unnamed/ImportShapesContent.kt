package unnamed

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.navigation.rememberListDetailPaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity

/**
 * Shared navigation and layout for the shape import screen, driven by a list-detail pane
 * navigator.
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
@Composable
fun ImportShapesContent(activity: JPCImportMultipleShapesActivity) {
    val contentState = rememberCoroutineScope()
    val navigator = rememberListDetailPaneScaffoldNavigator<Any>()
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
    // The import dialog is composed alongside the scaffold only while the view model asks for
    // it.
    if (activity.viewModel.showImportDialog.value) {
        activity.ImportDialog()
    }
}
