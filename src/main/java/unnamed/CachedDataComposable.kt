/*
 * Shows a nullable label as Compose text, either bare inside a caller's row or as a full-width,
 * padded strip in the theme's primary-container colours.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class CachedDataComposable(
    private val label: String?,
    private val slot: Int
) {

    /**
     * A null label shows as empty text; as a RowScope extension it can only be called from inside
     * a Row.
     */
    @Composable
    fun RowScope.LabelText() {
        Text(
            text = label ?: ""
        )
    }

    @Composable
    fun AnimatedContent(scope: AnimatedVisibilityScope) {
        val title = label ?: ""
        Row(
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.primaryContainer)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // onPrimaryContainer keeps the text readable against the primaryContainer background
            // set on the surrounding row.
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onPrimaryContainer
            )
        }
    }
}
