/*
 * Renders one row of a lazy list of cached maps as a Material3 ListItem, filling its headline,
 * overline, leading and trailing slots from other composables. Clicks and long clicks are passed
 * to the activity. Each composition reads the view model's selected download id and compares it
 * with the row's map id, and that one comparison sets both the content tint and the row
 * background.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity

/**
 * Holds the whole list so that each call can pick its row by position.
 */
class CachedMapItemContent2(
    private val items: List<DisplayedCachedMapInfo>,
    private val activity: JPCCachedMapsListActivity,
    private val context: Context
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or the list lookup throws.
        val item = items[index]
        val vm = activity.getViewModel()
        // A selected row uses onPrimaryContainer content over the primaryContainer background set
        // below, and any other row uses onSurface over surface.
        val tint = if (vm.selectedDownloadId.value == item.cachedMapInfo.id) MaterialTheme.colorScheme.onPrimaryContainer else
            MaterialTheme.colorScheme.onSurface
        ListItem(
            headlineContent = {
                CachedMapRowContent(item.cachedMapInfo, item, tint, context)()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(1.dp)
                .combinedClickable(
                    onLongClick = {
                        activity.onItemLongClicked(item)
                    },
                    onClick = {
                        activity.onItemClicked(item)
                    }
                ),
            overlineContent = {
                ListItemSupporting(info = item.cachedMapInfo, color = tint)
            },
            leadingContent = {
                CachedMapItemContent(activity, item, context, scope)()
            },
            trailingContent = {
                CachedMapListItem(item.cachedMapInfo, activity, tint, context)
            },
            colors = ListItemDefaults.colors(
                containerColor = if (vm.selectedDownloadId.value == item.cachedMapInfo.id) {
                    MaterialTheme.colorScheme.primaryContainer
                } else {
                    MaterialTheme.colorScheme.surface
                }
            )
        )
    }
}
