/*
 * Chooses what a pane of the multiple-shapes import shows: the shapes list once the view model
 * holds items, otherwise a centered placeholder. With kind 0 the content is wrapped in an
 * AnimatedPane of the three-pane scaffold; with any other value the caller must already supply an
 * AnimatedPaneScope. The placeholder follows the view model's state in order: loading shows a
 * spinner, a set error shows its text in the error color, and otherwise a rounded "no items" box
 * appears. Item clicks go back to the activity together with the coroutine scope and navigator
 * kept here.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.layout.AnimatedPaneScope
import androidx.compose.material3.adaptive.layout.AnimatedPane
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldPaneScope
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Pane content of the multiple shapes import: the list of shapes, or while there are none a
 * progress indicator, an error message or a "no items" hint.
 * [kind] 0 wraps the content into an animated pane, any other value draws the content itself.
 */
class PaneContentLambda(
    val activity: JPCImportMultipleShapesActivity,
    val paddingValues: PaddingValues, val coroutineScope: CoroutineScope,
    val navigator: ThreePaneScaffoldNavigator<Any>, val kind: Int
) {
    @Composable
    fun invoke(scope: Any) {
        when (kind) {
            // The scope is cast by kind, so a scope of the wrong type throws a ClassCastException.
            0 -> invokeScaffold(scope as ThreePaneScaffoldPaneScope)
            else -> invokePane(scope as AnimatedPaneScope)
        }
    }

    @Composable
    fun invokeScaffold(paneScope: ThreePaneScaffoldPaneScope) {
        paneScope.AnimatedPane {
            // Inside AnimatedPane the receiver is an AnimatedPaneScope, so the same pane content
            // is reused for both kinds.
            invokePane(this)
        }
    }

    @Composable
    fun invokePane(scope: AnimatedPaneScope) {
        // Items take precedence: a non-empty list is shown even while loading is still set.
        if (activity.getViewModel().items.isEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Loading is checked before the error, so an earlier error stays hidden while a
                // new load runs.
                if (activity.getViewModel().loading.value) {
                    CircularProgressIndicator()
                } else {
                    val errorMessage = activity.getViewModel().error.value
                    if (errorMessage != null) {
                        // The inner column adds 32 dp of padding around the error text, keeping
                        // long messages away from the screen edges.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(32.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                            content = {
                                Text(
                                    text = errorMessage,
                                    color = MaterialTheme.colorScheme.error
                                )
                            }
                        )
                    } else {
                        // Without loading or error the list is simply empty; this hint box sizes
                        // to its text instead of filling the screen.
                        Column(
                            modifier = Modifier
                                .background(
                                    MaterialTheme.colorScheme.surfaceVariant,
                                    RoundedCornerShape(size = 9.dp)
                                )
                                .padding(9.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                            content = {
                                Text(
                                    text = stringResource(R.string.no_items),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                        )
                    }
                }
            }
        } else {
            // Each click hands the shape to the activity along with the stored coroutine scope and
            // navigator, which the activity receives for handling the selection.
            activity.ShapesImportList(paddingValues = paddingValues,
                onItemClicked = { shape ->
                    activity.onItemSelected(shape, coroutineScope, navigator)
                }
            )
        }
    }

}
