/*
 * Supplies the body and toolbar actions of a map data set list screen, reading all state from the
 * activity's view model. The body shows either a placeholder or the list, plus a delete
 * confirmation dialog while an item is marked for deletion. Toolbar actions appear only in
 * selection mode: a share button, and a button that opens a drop-down menu filled by the activity.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.miberen.germany.R
import com.miberen.mapapp.mapdatasets.MapDataSetsListActivity

class MapDataSetsListComposable(private val activity: MapDataSetsListActivity, private val slot: Int) {

    @Composable
    fun PaddingContent(paddingValues: PaddingValues) {
        val viewModel = activity.viewModel
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val isEmpty = viewModel.entries.isEmpty()
            if (isEmpty) {
                // With no entries, loaded being false means loading is still going on, so the
                // placeholder receives true in that case.
                NoItemsOrLoading(!viewModel.loaded.value)
            } else {
                // Both click callbacks are remembered per activity, so recomposition reuses the
                // same handler objects.
                activity.MapDataSetList(
                    viewModel.entries,
                    remember(activity) { MapDataSetClickHandler(activity, 0) as (MapDataSet) -> Unit },
                    remember(activity) { MapDataSetClickHandler(activity, 1) as (MapDataSet) -> Unit }
                )
            }

            val hasSelectedItem = viewModel.itemToDelete.value != null
            // The dialog is composed only while itemToDelete holds a value, so clearing it
            // dismisses the dialog.
            if (hasSelectedItem) activity.DeleteConfirmDialog()
        }
    }

    @Composable
    fun ActionsContent(rowScope: RowScope) {
        val viewModel = activity.viewModel
        val isSelectMode = viewModel.selectionMode.value
        if (isSelectMode) {
            // Menu visibility is local state that survives recomposition but is forgotten once
            // selection mode ends and this branch leaves composition.
            val showMenu = remember { mutableStateOf(false) }

            val selected = viewModel.selectedItems

            TextButton(
                onClick = remember(activity) { ClickHandler2(activity, 1) },
                enabled = selected.size == 1 && viewModel.showDialog.value
            ) {
                Text(text = stringResource(R.string.shareTitle))
            }
            IconButton(
                onClick = { showMenu.value = true }
            ) {
                Text(text = stringResource(R.string.more))
            }
            DropdownMenu(
                expanded = showMenu.value,
                onDismissRequest = { showMenu.value = false }) {
                activity.mapDataSetsMenu(showMenu)
            }
        }
    }
}
