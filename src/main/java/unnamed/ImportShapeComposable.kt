/*
 * Builds the shape-import screen as a composable for the given activity. A ContentScaffold wraps a
 * Surface that holds a Material3 Scaffold: ImportShapeComposables fills the top bar and
 * ComposeSlotLambda2 fills the body, and both helpers are invoked directly with the current
 * composer.
 */
package unnamed

import android.app.Activity

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

import com.miberen.mapapp.wizard.JPCImportShapeActivity

/**
 * The activity is shared by the back action, the top bar and the body, while dismissible goes to
 * the body lambda unchanged.
 */
internal class ImportShapeComposable(private val activity: JPCImportShapeActivity, private val dismissible: Boolean) {

    @Composable
    operator fun invoke() {
        // With enabled = false the handler is registered but inactive, so back presses are not
        // routed to the RESULT_CANCELED action.
        BackHandler(enabled = false) {
            ImportShapeActions(
                activity,
                Activity.RESULT_CANCELED
            ).invoke()
        }

        // Wrapping in ContentScaffold makes the MaterialTheme colors below come from the app theme.
        ContentScaffold {
            Surface(
                modifier = Modifier.background(MaterialTheme.colorScheme.surface),
                content = {
                    Scaffold(
                        topBar = {
                            ImportShapeComposables(
                                activity,
                                4
                            ).invoke(currentComposer, 0)
                        }
                    ) { innerPadding ->
                        // The content lambda pads itself with innerPadding, so it sits below the top bar.
                        ComposeSlotLambda2(
                            1,
                            dismissible,
                            activity
                        ).invoke(innerPadding, currentComposer, 0)
                    }
                }
            )
        }
    }
}
