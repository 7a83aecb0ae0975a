/*
 * Renders the search-results bottom sheet in Compose. A surface holds a full-width column, padded
 * by 8 dp at the sides and by the safe-drawing inset at the bottom. Inside it, AnimatedContent
 * follows the main content state of the nested view model and shows the search results only while
 * that state is non-null.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The content of the bottom-sheet with the Compose UI.
 */
class BottomSheetContentLambda(val viewModel: SearchResultsBottomSheetFragment) {

    @Composable
    fun invoke() {
        Surface {
            // Only the bottom safe-drawing inset is applied, so the sheet's content stays clear of
            // the navigation bar; the sides get a fixed 8 dp and the top gets none.
            val paddingValues = WindowInsets.safeDrawing.asPaddingValues()
            val bottomPadding = paddingValues.calculateBottomPadding()

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp, bottom = bottomPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AnimatedContent(
                    targetState = viewModel.viewModel.mainContentState.value,
                    label = "Main content"
                ) { state ->
                    state?.also {
                        // When the state is null the lambda draws nothing, so the animated slot is
                        // empty.
                        SearchResultsContent(viewModel = viewModel)
                    }
                }
            }
        }
    }
}
