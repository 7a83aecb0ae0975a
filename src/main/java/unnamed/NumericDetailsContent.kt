/*
 * Renders two pieces of a shape-list detail screen, reading and writing state held in the
 * activity's viewModel rather than keeping any of their own. DetailsContent stacks label and value
 * lines for the name, an optional description and a formatted date. PinRowContent lays out a pin
 * switch, whose checked state comes from the selected entry, beside an info icon that raises a
 * flag in the view model.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.miberen.germany.R
import com.miberen.mapapp.shapes.JPCShapeListActivity

@Composable
fun DetailsContent(item: DbItemRef, activity: JPCShapeListActivity) {
    Column(modifier = Modifier.padding(9.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        inlineLabelAndValue(stringResource(R.string.name), item.name)
        val description = item.description
        // isNullOrBlank skips the description line for null, empty or whitespace-only text such as
        // "  ".
        if (!description.isNullOrBlank()) {
            inlineLabelAndValue(stringResource(R.string.description), description)
        }
        // Formatted dates are cached per item in the activity's view model
        inlineLabelAndValue(stringResource(R.string.date), activity.viewModel.cache.getOrPut(item) {
            // getOrPut calls the formatter only when the cache has no entry for this item, so
            // later recompositions reuse the stored string.
            DateFormats2.formatDate(item.date)
        })
    }
}

@Composable
fun PinRowContent(activity: JPCShapeListActivity, item: DbItemRef) {
    Row(modifier = Modifier.padding(9.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // Comparing with true makes a missing selected entry or a null pinned value read as
        // unpinned.
        val pinned = activity.viewModel.selectedEntry.value?.pinned == true
        Switch(
            checked = pinned,
            onCheckedChange = remember(activity, item) { DualCaptureLambda(12, activity, item) }
        )
        Text(stringResource(R.string.pin), modifier = Modifier.padding(start = 16.dp))
        // The weighted spacer takes the leftover width, pushing the info icon to the row's end.
        Spacer(Modifier.weight(1f))
        Icon(
            imageVector = Icons.Default.Info,
            contentDescription = stringResource(R.string.pin_info),
            tint = MaterialTheme.colorScheme.secondary,
            modifier = Modifier.clickable(onClick = remember(activity) { { activity.viewModel.pinnedInfoVisible.value = true } })
        )
    }
}
