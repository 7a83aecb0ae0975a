/*
 * Draws an ImportSummary as a tappable card whose check boxes mirror summary.selected, a Compose
 * snapshot list, so each box follows whatever the caller writes into that list. The view never
 * writes selected itself: a tick reaches the caller only through onFeatureSelected, which has to
 * store the new flag before the box changes.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miberen.germany.R

/**
 * The file name, the counts of points, lines and areas, and one row with a check box per feature
 * of the file; a check box change goes to onFeatureSelected with the feature's index.
 */
@Composable
fun ImportSummaryView(
    modifier: Modifier,
    summary: ImportSummary,
    onClick: () -> Unit,
    onFeatureSelected: (Int, Boolean) -> Unit
) {
    Card(modifier = modifier.clickable { onClick() }) {
        Column(modifier = Modifier.padding(9.dp)) {
            Text(
                modifier = Modifier.padding(6.dp),
                text = summary.name,
                style = MaterialTheme.typography.headlineSmall
            )
            // The counts are fixed when the summary is built, so unticking features leaves them as
            // they are; multipolygons count as areas.
            Text(
                modifier = Modifier.padding(6.dp),
                text = "${stringResource(R.string.points)}: ${summary.hasPoint}, " +
                    "${stringResource(R.string.line)}: ${summary.hasLine}, " +
                    "${stringResource(R.string.area)}: ${summary.hasArea}"
            )
            LazyColumn {
                // Indexes run from 0 to features.size - 1, the same range as selected, which holds
                // one flag per feature.
                items(summary.features.size) { index ->
                    val feature = summary.features[index]
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Checkbox(
                            checked = summary.selected[index],
                            onCheckedChange = { onFeatureSelected(index, it) }
                        )
                        // An untitled feature is numbered from 1: the third one, at index 2, shows
                        // the shape text followed by 3.
                        Text(text = feature.title ?: "${stringResource(R.string.shape)} ${index + 1}")
                    }
                }
            }
        }
    }
}
