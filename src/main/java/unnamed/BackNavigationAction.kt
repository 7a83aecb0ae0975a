/*
 * Handles a back press on the multi-shape import screen as a no-argument callable. An open import
 * dialog is closed first. Otherwise the three-pane navigator goes back one step, and the activity
 * finishes only when the navigator cannot go back. The two public constructors differ only in
 * parameter order and store a kind of 0 or 1, and both kinds run the same sequence.
 */
package unnamed

import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3AdaptiveApi::class)
class BackNavigationAction private constructor(
    private val kind: Int,
    private val activity: JPCImportMultipleShapesActivity,
    private val scope: CoroutineScope,
    private val navigator: ThreePaneScaffoldNavigator<*>
) : Function0<Unit> {

    constructor(
        activity: JPCImportMultipleShapesActivity,
        scope: CoroutineScope,
        navigator: ThreePaneScaffoldNavigator<*>
    ) : this(0, activity, scope, navigator)

    constructor(
        activity: JPCImportMultipleShapesActivity,
        navigator: ThreePaneScaffoldNavigator<*>,
        scope: CoroutineScope
    ) : this(1, activity, scope, navigator)

    override fun invoke() {
        when (kind) {
            0 -> {
                // Checked first, so a back press while the dialog shows only hides it and leaves
                // panes and activity untouched.
                val showHelp = activity.viewModel.showImportDialog.value
                when {
                    showHelp -> {
                        activity.viewModel.showImportDialog.value = false
                    }
                    navigator.canNavigateBack() -> {
                            // navigateBack runs inside the given coroutine scope, so the pane
                            // change happens after invoke has returned.
                            scope.launch {
                                navigator.navigateBack()
                            }
                    }
                    else -> {
                            activity.finish()
                    }
                }
            }
            else -> {
                val showHelpDup = activity.viewModel.showImportDialog.value
                when {
                    showHelpDup -> {
                        activity.viewModel.showImportDialog.value = false
                    }
                    navigator.canNavigateBack() -> {
                            scope.launch {
                                navigator.navigateBack()
                            }
                    }
                    else -> {
                            activity.finish()
                    }
                }
            }
        }
    }
}
