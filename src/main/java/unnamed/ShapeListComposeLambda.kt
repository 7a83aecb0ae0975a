/*
 * Draws one of two composable blocks chosen by `variant`. Variant 0 fills a `RowScope` with list
 * actions, and any other value fills a `ColumnScope` with a sort-order radio list. The action
 * block depends on the view model's `selectAll`, `currentEntry` and `entries` state. Each action
 * goes through `lambdaClickHandler` as an integer code, which either opens one of the activity's
 * dialogs or acts directly. The sort list reads and writes `viewModel.sortOrder` through
 * `onSortOrderSelected`, and it is rebuilt on each recomposition.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import com.miberen.mapapp.shapes.JPCShapeListActivity

class ShapeListComposeLambda(private val activity: JPCShapeListActivity, private val variant: Int) {

    /**
     * Compose calls this with the scope of the slot it is placed in, so `variant` has to match
     * that slot's scope type.
     */
    @Composable
    operator fun invoke(scope: Any?) {
        when (variant) {
            0 -> {
                // A scope of any other type throws `ClassCastException` here, before anything is
                // drawn.
                scope as RowScope

                // Selection mode is checked first, so it wins even when a current entry is also
                // set.
                if (activity.viewModel.selectAll.value) {
                    // Each branch remembers its own menu flag in a separate composition group, so
                    // switching branches drops the flag and the menu shows closed.
                    var menuState by remember { mutableStateOf(false) }
                    // Code 4 recalculates at once without a dialog. The button is enabled only
                    // when the list holds exactly one entry and a selection exists, for example 1
                    // entry with `hasSelection` true.
                    TextButton(
                        onClick = { lambdaClickHandler(activity, 4) },
                        enabled = activity.viewModel.entries.size == 1 && activity.viewModel.hasSelection.value
                    ) {
                        Text(text = "Recalculate")
                    }

                    IconButton(onClick = { menuState = true }) {
                        Icon(
                            imageVector = Icons.Default.MoreVert, contentDescription = ""
                        )
                    }

                    // A dismiss without a choice only closes the menu.
                    DropdownMenu(expanded = menuState, onDismissRequest = { menuState = false }) {
                        // The menu is closed before the handler runs, so it is already hidden when
                        // the all-recalculation dialog opens.
                        DropdownMenuItem(onClick = {
                            menuState = false
                            lambdaClickHandler(activity, 0)
                        }, text = { Text(text = "Recalculate all") })
                    }
                } else if (activity.viewModel.currentEntry.value != null) {
                    var menuState by remember { mutableStateOf(false) }

                    // Code 5 asks for confirmation through `RECALC_DIALOG` rather than
                    // recalculating straight away.
                    Button(onClick = { lambdaClickHandler(activity, 5) }) {
                        Text(text = "Recalculate")
                    }

                    IconButton(onClick = { menuState = true }) {
                        Icon(
                            imageVector = Icons.Default.MoreVert, contentDescription = ""
                        )
                    }

                    DropdownMenu(expanded = menuState, onDismissRequest = { menuState = false }) {
                        // Code 2 deletes the current entry without a dialog and then reloads the
                        // list.
                        DropdownMenuItem(onClick = {
                            menuState = false
                            lambdaClickHandler(activity, 2)
                        }, text = { Text(text = "Delete") })
                    }
                } else {
                    // With no selection mode and no current entry, only the overflow menu is
                    // offered.
                    var menuState by remember { mutableStateOf(false) }
                    IconButton(onClick = { menuState = true }) {
                        Icon(
                            imageVector = Icons.Default.MoreVert, contentDescription = ""
                        )
                    }

                    DropdownMenu(expanded = menuState, onDismissRequest = { menuState = false }) {
                        // Code 1 opens the delete-all confirmation dialog rather than deleting.
                        DropdownMenuItem(onClick = {
                            menuState = false
                            lambdaClickHandler(activity, 1)
                        }, text = {
                            Text(text = "Delete all")
                        })
                    }
                }
            }

            else -> {
                // Any variant other than 0 ends up here, so it must be given a `ColumnScope`.
                scope as ColumnScope

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Rows appear in list order: Date, Name, the optional device-location
                    // distance, then map-center distance. For example, with `lastLocation` null
                    // there are three rows.
                    val viewModel = activity.viewModel
                    // sorting by device location is offered only when a device location is known
                    val sortOrders = arrayListOf(SortMode.Date, SortMode.Name)
                    if (viewModel.lastLocation != null) {
                        sortOrders.add(SortMode.DistanceDeviceLocation)
                    }
                    sortOrders.add(SortMode.DistanceMapCenter)

                    for (type in sortOrders) {
                        // The whole 56dp row is the click target. Clicking it passes its
                        // `SortMode` to the view model, which then updates `sortOrder`.
                        Row(modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp)
                            .selectable(
                                selected = type == activity.viewModel.sortOrder.value, role = Role.RadioButton
                            ) {
                                activity.viewModel.onSortOrderSelected(type)
                            }
                            .padding(horizontal = 16.dp),
                            verticalAlignment = Alignment.CenterVertically) {
                            // With `onClick` null the radio button only shows state, and the click
                            // belongs to the surrounding row.
                            RadioButton(
                                selected = type == activity.viewModel.sortOrder.value, onClick = null
                            )
                            // The `when` covers every `SortMode`, including the two length modes
                            // that this list never adds. Both length modes share one label.
                            Text(
                                text = when (type) {
                                    SortMode.Date -> {
                                        activity.getString(R.string.date)
                                    }

                                    SortMode.Name -> {
                                        activity.getString(R.string.name)
                                    }

                                    SortMode.DistanceDeviceLocation -> activity.getString(R.string.distance)
                                    SortMode.DistanceMapCenter -> activity.getString(R.string.distance_map_center)
                                    SortMode.LengthDescending -> activity.getString(R.string.length)

                                    SortMode.LengthShortFirst -> activity.getString(R.string.length)
                                }, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.padding(start = 16.dp)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps action codes to behaviour: 0 all-recalc dialog, 1 all-delete dialog, 2 direct delete, 4
     * direct recalculation, 5 single-recalc dialog. Any other code, such as 3, matches no branch
     * and does nothing.
     */
    private fun lambdaClickHandler(activity: JPCShapeListActivity, type: Int) {
        when (type) {
            0 -> {
                activity.showDialog(JPCShapeListActivity.ALL_RECALC_DIALOG)
            }

            1 -> {
                activity.showDialog(JPCShapeListActivity.ALL_DELETE_DIALOG)
            }

            2 -> {
                // When no current entry is set, nothing is deleted and no reload happens.
                activity.viewModel.currentEntry.value?.also {
                    activity.viewModel.repository.deleteShape(it)
                    // The reload runs after the repository delete, so the list is rebuilt without
                    // the removed shape.
                    activity.viewModel.reload()
                }
            }

            4 -> {
                activity.recalculateCurrentEntry()
            }

            5 -> {
                activity.showDialog(JPCShapeListActivity.RECALC_DIALOG)
            }
        }
    }
}
