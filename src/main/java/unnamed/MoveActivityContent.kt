package unnamed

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.miberen.germany.R
import com.miberen.mapapp.jpc.JPCMoveDBItemActivity

/**
 * Content of the move screen. [kind] 0 renders the label of the move button,
 * any other value renders the screen body inside the given [PaddingValues].
 */
class MoveActivityContent(
    private val activity: JPCMoveDBItemActivity,
    private val kind: Int
) : (Any, Composer, Int) -> Unit {

    /**
     * kind selects what is drawn; p1 is read only by the body branch.
     */
    override fun invoke(p1: Any, p2: Composer, p3: Int): Unit {
        when (kind) {
            0 -> {
                val pluralsResId = activity.viewModel.pluralsResId
                val itemIds = activity.viewModel.itemIds
                // A null id list counts as zero items.
                val count = itemIds?.size ?: 0

                // -1 means no quantity suffix is shown
                val title = if (pluralsResId != -1) {
                    val actionLabel = stringResource(R.string.move)
                    // count is passed twice: once to pick the plural form and once as the format
                    // argument, so 3 picks the "other" form and fills in 3.
                    val quantityLabel = pluralStringResource(pluralsResId, count, count)
                    "$actionLabel ($quantityLabel)"
                } else stringResource(R.string.move)

                Text(title)
            }
            else -> {
                // The body branch expects the scaffold's PaddingValues; any other p1 throws
                // ClassCastException.
                val padding = p1 as PaddingValues
                Column(Modifier.fillMaxSize().padding(padding)) {
                    activity.Header()

                    // The target picker row appears only while no target is selected.
                    if (activity.viewModel.selectedTarget.value == null) {
                        val iconColor = MaterialTheme.colorScheme.onSurface
                        val iconSize = 42.dp
                        val strokeWidth = 3.dp
                        ListItem(
                            headlineContent = MoveActivitySingletons.targetHeadline,
                            modifier = Modifier.fillMaxWidth().clickable(onClick = MoveActivityAction(activity, 4)),
                            leadingContent = TargetIconContent(strokeWidth, iconColor, iconSize)
                        )
                        Spacer(Modifier.height(16.dp))
                    }

                    val items = activity.viewModel.items
                    // An empty list shows a centered message in place of the list.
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

                    // The weighted spacer takes the leftover height, which keeps the button row at
                    // the bottom.
                    Spacer(Modifier.weight(1f))

                    Row(
                        Modifier.fillMaxWidth().padding(16.dp),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Button(
                            onClick = MoveActivityAction(activity, 0),
                            enabled = activity.viewModel.moveEnabled.value
                        ) {
                            // The button label reuses the kind 0 branch, which does not read p1,
                            // so the row scope passed here is never used.
                            MoveActivityContent(activity, 0).invoke(this, currentComposer, 0)
                        }
                    }
                }
            }
        }
    }
}
