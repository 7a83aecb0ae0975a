/*
 * Shows each cached map layer with its cache size in a list, and a bottom bar with the total cache
 * size and the size of the selected layers. The list and the summary come from view model state
 * read through delegation, so changes in the view model recompose the screen. Tapping a row
 * toggles its selection, and the row's trash icon deletes that layer's tiles. The bottom trash
 * button calls deleteByLength and is enabled only while the list has entries. A locally remembered
 * flag controls an info dialog that explains the cache.
 */
package com.miberen.mapapp.jpc

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Layers
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import unnamed.CacheSummary
import unnamed.CacheListViewModel
import unnamed.LayerInfoAndCacheDataSize

/**
 * Allows to manage and trim down the cache size.
 */
class ManageCachedDataActivity : ComponentActivity() {
    /**
     * This activity-scoped view model holds the layer list, the selection and the size summary
     * that every composable here reads.
     */
    val viewModel: CacheListViewModel by viewModels()

    @Composable
    fun LayerListItem(info: LayerInfoAndCacheDataSize) {
        // A long press does nothing, and a tap toggles this layer's selection. The row's trash
        // button is always enabled and deletes only this layer's tiles.
        ListItem(
            headlineContent = {
                Text(
                    text = info.displayText)
            },
            modifier = Modifier
                .padding(1.dp)
                .combinedClickable(
                    onLongClick = {},
                    onClick = { viewModel.toggleSelection(info) }
                )
                .fillMaxWidth(),
            leadingContent = {
                Icon(
                    imageVector = Icons.Default.Layers,
                    contentDescription = null
                )
            },
            trailingContent = {
                TrashIconButton(
                    enabled = true,
                    onClick = { viewModel.deleteLayerTiles(info) }
                )
            }
        )
    }

    /**
     * When disabled, IconButton already ignores clicks, and the extra 0.38 alpha dims it visibly.
     * The default tint is read from the current theme each time the button is composed.
     */
    @Composable
    fun TrashIconButton(
        enabled: Boolean,
        tint: Color = MaterialTheme.colorScheme.onSurfaceVariant,
        onClick: () -> Unit
    ) {
        IconButton(
            onClick = onClick,
            modifier = Modifier.alpha(if (enabled) 1f else 0.38f),
            enabled = enabled
        ) {
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = null,
                tint = tint
            )
        }
    }

    /**
     * The enabled flag affects only the bottom trash button; the info button and dialog always
     * work.
     */
    @Composable
    fun BottomSummaryContainer(
        cacheList: CacheSummary,
        enabled: Boolean
    ) {
        val context = LocalContext.current
        // The remembered flag survives recomposition but not activity recreation, so the dialog
        // closes on a configuration change.
        val showInfoDialog = remember { mutableStateOf(false) }
        // The dialog is part of the composition only while the flag is true. Dismissing, OK and
        // Cancel all reset the flag, which removes the dialog.
        if (showInfoDialog.value) {
            AlertDialog(
                onDismissRequest = {
                    showInfoDialog.value = false
                },
                confirmButton = {
                    TextButton(onClick = { showInfoDialog.value = false }) {
                        Text(text = getString(android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showInfoDialog.value = false }) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                },
                icon = {
                    Icon(
                        imageVector = Icons.Default.Info,
                        contentDescription = null
                    )
                },
                title = {
                    Text(text = stringResource(android.R.string.dialog_alert_title))
                },
                text = {
                    Text(text = stringResource(R.string.cache_info))
                }
            )
        }

        Surface {
            // The edge-to-edge layout set in onCreate lets content draw under the navigation bar.
            // This padding keeps the summary row above it.
            Column(
                modifier = Modifier
                    .navigationBarsPadding()
            ) {
                // SpaceBetween places the total size with its info button on the left and the
                // delete control with the selected size on the right.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(2.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The byte total is formatted with the context for display. It shows
                        // yellow on a dark theme and red otherwise, and the selected sum below
                        // uses the same colours.
                        Text(
                            text = cacheList.currentSum.getFileSizeDisplayText(context).toString(),
                            color = if (isSystemInDarkTheme()) Color.Yellow else Color.Red
                        )
                        IconButton(
                            onClick = {
                                showInfoDialog.value = true
                            }
                        ) {
                            Icon(
                                imageVector = Icons.Default.Info,
                                contentDescription = null
                            )
                        }
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The button is enabled by the caller when layers.isNotEmpty(), so with an
                        // empty list the bulk delete cannot be triggered.
                        TrashIconButton(
                            enabled = enabled,
                            onClick = { viewModel.deleteByLength() }
                        )

                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = cacheList.selectedSum.getFileSizeDisplayText(context).toString(),
                            color = if (isSystemInDarkTheme()) Color.Yellow else Color.Red
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContent {
            // Delegating with by reads the State values inside setContent, so any new list or
            // summary triggers recomposition.
            val layers by viewModel.cacheItems
            val summary by viewModel.summary
            // The Scaffold's padding is passed to the list, so the last rows are not hidden behind
            // the bottom bar.
            Scaffold(
                bottomBar = { BottomSummaryContainer(summary, layers.isNotEmpty()) }
            ) { padding ->
                LazyColumn(modifier = Modifier.padding(padding)) {
                    // No key is given, so each row is identified by its position in the list.
                    items(layers) { info ->
                        LayerListItem(info)
                    }
                }
            }
        }
    }

}
