/*
 * Renders the save-dataset dialog content as three nested levels, chosen by the switch value.
 * Value 0 wraps everything in ContentScaffold, value 1 draws an elevated surface with extra-large
 * corners, and any other value lays out a padded column holding the fragment's screen. Each level
 * builds the next level's instance and invokes it inside its own content slot.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SaveDatasetDialogLambda(
    private val fragment: SaveMapDatasetDialogFragment,
    private val `switch`: Int
) {
    @Composable
    operator fun invoke() {
        when (`switch`) {
            0 -> {
                ContentScaffold(
                    content = { SaveDatasetDialogLambda(fragment, 1)() }
                )
            }
            1 -> {
                Surface(
                    shape = MaterialTheme.shapes.extraLarge,
                    color = MaterialTheme.colorScheme.surface,
                    tonalElevation = 6.dp,
                    shadowElevation = 0.dp,
                    content = { SaveDatasetDialogLambda(fragment, 2)() }
                )
            }
            else -> {
                Column(
                    modifier = Modifier.background(MaterialTheme.colorScheme.surface)
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // remember keyed on the fragment keeps the same callback object across
                    // recompositions, so the screen gets a stable argument unless the fragment
                    // changes.
                    fragment.SaveMapDatasetScreen(
                        remember(fragment) { SwitchFunction(fragment, 19) as () -> Unit }
                    )
                }
            }
        }
    }
}
