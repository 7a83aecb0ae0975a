/*
 * Shows the map data sets in a Compose list backed by a MapDatasetsViewModel, whose selection
 * mode, selected items and item pending deletion set each row's colours. onCreate hands the screen
 * to MapDataSetsComposables, passing this activity. Deletion takes two steps: the menu's Delete
 * marks a data set for deletion, then the confirm dialog either clears that mark on dismiss or
 * runs the deletion with the activity's lifecycleScope.
 */
package com.miberen.mapapp.mapdatasets

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.miberen.germany.R
import unnamed.MapDataSet
import unnamed.MapDataSetsComposables
import unnamed.MapDatasetsViewModel

class MapDataSetsListActivity : ComponentActivity() {

    /**
     * The [MapDatasetsViewModel] instance used by this activity.
     */
    val viewModel by viewModels<MapDatasetsViewModel>()

    @Composable
    fun DeleteConfirmDialog() {
        // The text lists the labels of all selected data sets joined by ", "; dismissing clears
        // the pending deletion by passing null, while OK leaves the deletion to the view model.
        AlertDialog(
            onDismissRequest = { viewModel.selectDataSetDeletion(null) },
            confirmButton = {
                TextButton(onClick = { viewModel.onDataSetDeletion(lifecycleScope) }) { Text(getString(android.R.string.ok)) }
            },
            title = { Text(stringResource(android.R.string.dialog_alert_title)) },
            text = { Text(viewModel.selectedItems.joinToString { it.cachedLabel }) }
        )
    }

    /**
     * The entries of the selection's overflow menu; a choice closes the menu. Delete asks to
     * confirm the deletion of the selected data sets.
     */
    @Composable
    fun mapDataSetsMenu(menuExpanded: MutableState<Boolean>) {
        // With an empty selection, firstOrNull gives null, the same value the dialog's dismiss
        // passes.
        DropdownMenuItem(
            text = { Text(stringResource(R.string.delete)) },
            onClick = {
                menuExpanded.value = false
                viewModel.selectDataSetDeletion(viewModel.selectedItems.firstOrNull())
            }
        )
    }

    /**
     * Each row gets the same two callbacks and passes its own data set to them, so the caller
     * decides what a tap or a long press does.
     */
    @Composable
    fun MapDataSetList(
        dataSets: List<MapDataSet>,
        onItemClick: (MapDataSet) -> Unit,
        onItemLongClick: (MapDataSet) -> Unit,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            content = { items(dataSets) { MapDataSetItem(it, onItemClick, onItemLongClick) } }
        )
    }

    @Composable
    fun MapDataSetItem(
        dataSet: MapDataSet,
        onItemClick: (MapDataSet) -> Unit,
        onItemLongClick: (MapDataSet) -> Unit,
    ) {
        val isSelectionMode = viewModel.selectionMode.value

        val defaultItemTextColor = MaterialTheme.colorScheme.onSurface
        // Only a selected row in selection mode gets onPrimaryContainer text; this colour goes to
        // the type label alone, while the headline keeps the list item's default colour.
        val itemTextColor = when {
            isSelectionMode -> {
                when {
                    viewModel.selectedItems.contains(dataSet) -> MaterialTheme.colorScheme.onPrimaryContainer
                    else -> defaultItemTextColor
                }
            }

            else -> defaultItemTextColor
        }
        ListItem(
            headlineContent = { Text(dataSet.cachedLabel) },
            leadingContent = {
                Text(text = dataSet.getTypeLabel(this@MapDataSetsListActivity), color = itemTextColor)
            },
            colors = ListItemDefaults.colors(
                containerColor = when {
                    // The item pending deletion is highlighted even outside selection mode,
                    // because this case is checked before the selection case; a row that is both
                    // gets the same colour.
                    viewModel.itemToDelete.value == dataSet -> MaterialTheme.colorScheme.primaryContainer
                    isSelectionMode && viewModel.selectedItems.contains(dataSet) -> MaterialTheme.colorScheme.primaryContainer
                    else -> MaterialTheme.colorScheme.surface
                }
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(1.dp)
                .combinedClickable(
                    onClick = { onItemClick(dataSet) },
                    onLongClick = { onItemLongClick(dataSet) }
                )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // All visible content comes from MapDataSetsComposables, which receives this activity.
        setContent { MapDataSetsComposables(this).Content() }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
