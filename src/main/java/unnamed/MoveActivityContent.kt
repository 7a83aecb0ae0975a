/*
 * Builds the Compose UI of the move screen from the view model of a JPCMoveDBItemActivity,
 * returning composable lambdas rather than being composable itself. Any kind other than 0 lays out
 * the body: the current path, an optional name dialog, a new folder row while nothing is selected,
 * then either the folder list or an empty message, and a bottom button. That button draws its
 * label by calling MoveActivityContent again with kind 0. Taps in ItemListContent write the
 * selection into the view model, so the next recomposition hides the new folder row and re-reads
 * hasChangesState for the button.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.miberen.germany.R
import com.miberen.mapapp.jpc.JPCMoveDBItemActivity

/**
 * Content of the move screen. [kind] 0 renders the label of the move button,
 * any other value renders the screen body inside the given [PaddingValues].
 */
fun MoveActivityContent(
    activity: JPCMoveDBItemActivity,
    kind: Int
): @Composable (Any) -> Unit = { p1 ->
        when (kind) {
            0 -> {
                val pluralsResId = activity.viewModel.lastPosition
                val itemIds = activity.viewModel.pinnedIds
                // A null pinnedIds counts as 0. The count is passed both as the plural quantity
                // and as its format argument, so with 3 ids the quantity text is the resource's
                // form for 3, formatted with 3.
                val count = itemIds?.size ?: 0

                // -1 means no quantity suffix is shown
                val title = if (pluralsResId != -1) {
                    // The title reads as the move text followed by the quantity text in
                    // parentheses.
                    val actionLabel = stringResource(R.string.move)
                    val quantityLabel = pluralStringResource(pluralsResId, count, count)
                    "$actionLabel ($quantityLabel)"
                } else stringResource(R.string.move)

                Text(title)
            }
            else -> {
                // Only this branch uses the argument, and it must be PaddingValues or the cast
                // throws ClassCastException.
                val padding = p1 as PaddingValues
                Column(Modifier.fillMaxSize().padding(padding)) {
                    activity.CurrentPath()
                    // The new folder row asks for the folder's name; OK creates it at the top level, where the row shows.
                    if (activity.viewModel.loadingState.value) {
                        // The dialog is shown only while loadingState is true. It starts with an
                        // empty name and uses the CallbackDispatcher and MoveDbItemActions
                        // handlers as its two callbacks.
                        NewFolderNameDialog("", CallbackDispatcher(activity, 8) as (String) -> Unit, MoveDbItemActions(activity, 3) as () -> Unit)
                    }

                    // The new folder row and its 16 dp gap appear only while no folder is
                    // selected. Tapping a folder in the list sets the selection and so removes
                    // them.
                    if (activity.viewModel.selectedItemState.value == null) {
                        val iconColor = MaterialTheme.colorScheme.onSurface
                        val iconSize = 42.dp
                        val strokeWidth = 3.dp
                        // The icon is 42 dp with a 3 dp ring, and the padding of twice the stroke
                        // width draws the plus 6 dp inside each edge.
                        ListItem(
                            headlineContent = MoveActivitySingletons.targetHeadline,
                            modifier = Modifier.fillMaxWidth().clickable(onClick = MoveDbItemActions(activity, 4) as () -> Unit),
                            leadingContent = TargetIconContent(strokeWidth, iconColor, iconSize)
                        )
                        Spacer(Modifier.height(16.dp))
                    }

                    val items = activity.viewModel.listItems
                    // An empty list shows a centered message in place of the LazyColumn.
                    if (items.isEmpty()) {
                        Column(
                            Modifier.fillMaxWidth().padding(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                stringResource(R.string.no_items),
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    } else {
                        LazyColumn(content = ItemListContent(10, items, activity))
                    }

                    // The weighted spacer takes all remaining height, which keeps the button row
                    // at the bottom of the column.
                    Spacer(Modifier.weight(1f))

                    Row(
                        Modifier.fillMaxWidth().padding(16.dp),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // The button stays disabled until hasChangesState becomes true.
                        Button(
                            onClick = MoveDbItemActions(activity, 0) as () -> Unit,
                            enabled = activity.viewModel.hasChangesState.value
                        ) {
                            // Kind 0 draws the label here, and that branch ignores the RowScope
                            // passed in as its argument.
                            MoveActivityContent(activity, 0).invoke(this)
                        }
                    }
                }
            }
        }
}

/** The fixed texts of the move screen. */
object MoveActivitySingletons {
    /** Headline of the row that asks for a new folder (MoveDbItemActions 4 opens its dialog). */
    val targetHeadline: @Composable () -> Unit = {
        Text(stringResource(R.string.new_folder))
    }
}

/** Leading icon of the new folder row: a plus in a ring of [strokeWidth] and [color]. */
fun TargetIconContent(strokeWidth: Dp, color: Color, size: Dp): @Composable () -> Unit = {
    Icon(
        Icons.Default.Add,
        contentDescription = null,
        tint = color,
        modifier = Modifier.size(size).border(strokeWidth, color, CircleShape).padding(strokeWidth * 2)
    )
}

/**
 * The folders the items can be moved into (type 10: shape folders); a tap opens the folder, which
 * makes it the target and lists its sub folders.
 */
@Suppress("UNUSED_PARAMETER")
fun ItemListContent(type: Int, items: List<unnamed.ListItem>, activity: JPCMoveDBItemActivity): LazyListScope.() -> Unit = {
    items(items) { folder ->
        ListItem(
            headlineContent = { Text(folder.name) },
            modifier = Modifier.fillMaxWidth().clickable {
                // The selection is stored first so that updateHasChanges and launchSave both see
                // the tapped folder.
                activity.viewModel.selectedItemState.value = folder
                activity.viewModel.updateHasChanges()
                activity.viewModel.launchSave()
            }
        )
    }
}
