/*
 * Renders one row of a lazy list of shapes. It looks up the shape by index and takes foreground
 * and container colors from the activity's view model selection state. It then fills a Material 3
 * ListItem whose slots are other composables, wires tap and long-press to the given callbacks, and
 * draws a divider between rows.
 */
package unnamed

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.miberen.mapapp.shapes.JPCShapeListActivity

/**
 * The row is read from shapes, while the divider check uses shapeItems, so the two lists are
 * expected to stay the same length.
 */
class ShapeListItemContent3(
    private val shapes: List<DbItemRef>,
    private val activity: JPCShapeListActivity,
    private val onLongClickAction: (DbItemRef) -> Unit,
    private val onClickAction: (DbItemRef) -> Unit,
    private val shapeItems: SnapshotStateList<DbItemRef>
) : @Composable (LazyItemScope, Int) -> Unit {

    /**
     * Renders the list row for the shape at [index], followed by a divider unless it is the last row.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is out of range for shapes.
        val shape = shapes[index]
        val viewModel = activity.viewModel
        // The foreground is highlighted only in select-all mode for contained shapes; a single
        // selectedEntry changes only the container color.
        val fgColor = if (viewModel.selectAll.value) {
            if (viewModel.entries.contains(shape)) MaterialTheme.colorScheme.onPrimaryContainer
            else MaterialTheme.colorScheme.onSurface
        } else MaterialTheme.colorScheme.onSurface



        // Every slot receives the same foreground color, so the text stays readable on the
        // highlighted container.
        ListItem(
            headlineContent = { ShapeListItemContent(shape, fgColor.value).Content() },
            colors = ListItemDefaults.colors(
                containerColor = when {
                    // Highlighted when this shape equals the selected entry, or when select-all is
                    // on and entries contains it; otherwise it uses the plain surface color.
                    viewModel.selectedEntry.value?.takeIf { it == shape } != null -> MaterialTheme.colorScheme.primaryContainer
                    viewModel.selectAll.value && viewModel.entries.contains(shape) -> MaterialTheme.colorScheme.primaryContainer
                    else -> MaterialTheme.colorScheme.surface

                }
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(1.dp)
                .combinedClickable(onClick = { onClickAction(shape) }, onLongClick = { onLongClickAction(shape) }),
            overlineContent = { ShapeListItemComposable(activity, shape, fgColor.value.toLong()).invoke(currentComposer, 0) },
            supportingContent = { ShapeListItemComposable(shape, activity, fgColor.value.toLong()).invoke(currentComposer, 0) },
            trailingContent = { ListItemSupporting(shape, fgColor, 2) },
            leadingContent = { ShapeListItemContent2(activity, shape, scope, fgColor)() }
        )

        // With 3 items, rows 0 and 1 get a divider and row 2 does not.
        if (index < shapeItems.size - 1) HorizontalDivider(
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.outline
        )
    }
}
