/*
 * Fills the available space with a column centred both ways. It shows a progress spinner while
 * loading is true, and otherwise the no-items string in the surface-variant colour.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.miberen.germany.R

/**
 * Placeholder of an empty list: a spinner while the items are still loading, else a centred
 * no-items text.
 */
@Composable
fun EmptyListInfo(loading: Boolean) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only one of the two shows at a time, so the placeholder switches to the text as soon as
        // loading turns false.
        if (loading) {
            CircularProgressIndicator()
        } else {
            Text(
                text = stringResource(R.string.no_items),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
