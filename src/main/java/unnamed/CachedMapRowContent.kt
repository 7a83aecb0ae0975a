/*
 * Draws one cached map row and is used as a composable lambda. The map info, item holder, text
 * colour and context are fixed when the object is built, and `invoke` draws them. A column stacks
 * up to three one-line texts: the name, the layer label and the notes. Under them, a row holds the
 * zoom range and an optional description. Trace start and end calls, each guarded by
 * `isTraceInProgress`, surround the whole body. Showing changed data needs a new instance, because
 * the fields never change.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import com.miberen.mapapp.manager.BulkDownloadManager

/**
 * Body of one cached map row.
 */
class CachedMapRowContent(
    private val mapInfo: BulkDownloadManager.CachedMapInfo,
    private val itemHolder: DisplayedCachedMapInfo,
    private val textColor: Color,
    private val context: Context
) :
    @Composable () -> Unit {

    /**
     * This runs in composition each time the caller invokes the instance. Everything it shows
     * comes from constructor fields or the theme.
     */
    @Composable
    override fun invoke() {
        run {
            // This pairs with the guarded `traceEventEnd` at the bottom. Nothing in between
            // returns early, so the two calls always surround the whole layout.
            if (isTraceInProgress()) {
                traceEventStart(
                    /* key = */ -632935116,
                    /* dirty1 = */ 0,
                    /* dirty2 = */ -1,
                    /* info = */ "com.miberen.mapapp.jpc.JPCCachedMapsListActivity.CachedMapsListView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (JPCCachedMapsListActivity.kt:254)"
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 3.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // When the name, label or notes is null, that line is left out rather than drawn
                // blank. A non-null value is cut to one line with an ellipsis. The styles step
                // down from large to medium to small.
                mapInfo.name?.let {
                    Text(
                        color = textColor, maxLines = 1, overflow = TextOverflow.Ellipsis,
                        text = it,
                        style = MaterialTheme.typography.labelLarge
                    )
                }

                itemHolder.layerInfo.label?.let {
                    Text(
                        color = textColor, maxLines = 1, overflow = TextOverflow.Ellipsis,
                        text = it,
                        style = MaterialTheme.typography.labelMedium
                    )
                }

                mapInfo.notes?.let {
                    Text(
                        color = textColor, maxLines = 1, overflow = TextOverflow.Ellipsis,
                        text = it,
                        style = MaterialTheme.typography.labelSmall
                    )
                }

                // The row starts 3 dp below the last text line, and its two texts are spaced 8 dp
                // apart.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 3.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // This shows the localized label followed by the range. For example,
                    // `zoomStart` 5 and `zoomEnd` 12 give "<label>: 5-12". Unlike the lines above,
                    // this text is not truncated.
                    Text(
                        color = textColor,
                        text = stringResource(id = R.string.zoomlevel) + ": ${mapInfo.zoomStart}-${mapInfo.zoomEnd}",
                        style = MaterialTheme.typography.labelSmall
                    )

                    // `describe` uses the context captured at construction. A null result leaves
                    // only the zoom text in the row.
                    mapInfo.describe(context)?.let { info ->
                        Text(
                            color = textColor,
                            text = info,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }


            // This uses the same guard as the start call above.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
