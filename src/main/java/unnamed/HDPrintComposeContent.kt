/*
 * Builds the composable body of the HD print configure screen as a ColumnScope lambda, so the
 * activity can place the paper size grid, the zoom controls or the top bar in a column. Each
 * branch reads its values from the activity's print state on every composition and sends each
 * click back to an activity method. The paper size grid and the zoom number are rebuilt from that
 * state. The top bar only forwards menu and print clicks. Fixed button contents come from
 * HDPrintComposeSingletons, so every composition passes the same lambda instances.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.miberen.germany.R
import com.miberen.hdprinting.HDPrintConfigureActivity

/**
 * Composable contents of [HDPrintConfigureActivity], chosen by [contentIndex]:
 * 0 is the paper size grid, 1 the zoom controls, anything else the top bar.
 */
fun HDPrintComposeContent(
    activity: HDPrintConfigureActivity,
    contentIndex: Int
): @Composable ColumnScope.() -> Unit = {
        when (contentIndex) {
            0 -> {
                // The outer column stacks a header row above the grid, with 16dp of padding around
                // both.
                Column(
                    Modifier.fillMaxWidth().padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = "Configure Paper Size")
                        // The weighted spacer takes all leftover width, which pushes the reset
                        // icon to the right edge of the header.
                        Spacer(Modifier.weight(1f))
                        IconButton(
                            onClick = { activity.resetPaperSizeToDefault() },
                            content = HDPrintComposeSingletons.iconButtonContent
                        )
                    }
                    // Each entry of paperSizes is one grid item: a row of text cells that share
                    // that entry's index.
                    val rows = activity.getPrintState().paperSizes
                    // Adaptive columns fit as many cells of at least 64dp as the width allows. For
                    // example, 200dp minus 12dp of padding leaves 188dp, and with 6dp gaps (188 +
                    // 6) / (64 + 6) gives 2 columns.
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(64.dp),
                        contentPadding = PaddingValues(6.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // ix is the index of the row, not of the cell, so every cell in a row
                        // reports the same index when clicked.
                        itemsIndexed(rows) { ix, row ->
                            Row(horizontalArrangement = Arrangement.Start) {
                                row.forEach { cell ->
                                    val bi = activity.getPrintState().previewBitmap.intValue
                                    // Despite its name, this is true for the currently selected
                                    // row, and that row's buttons are then disabled. For example,
                                    // with previewBitmap at 2, every cell of row 2 is disabled and
                                    // all other rows stay clickable.
                                    val enabled = bi == ix
                                    Button(onClick = { activity.previewPagesX(ix) }, enabled = !enabled) {
                                        Text(text = cell, style = TextStyle(fontWeight = FontWeight.Bold))
                                    }
                                }
                            }
                        }
                    }
                }
            }

            1 -> {
                // The weighted spacer pushes the zoom column to the right end of the row.
                Row(Modifier.padding(8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Spacer(Modifier.weight(1f))
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                        // This spacer and the one at the bottom split any leftover height evenly,
                        // which centers the zoom controls vertically.
                        Spacer(Modifier.weight(1f))
                        // Tapping zoom-in calls increasePreviewPages, and zoom-out below calls
                        // decreasePreviewPages.
                        Image(
                            painterResource(id = R.drawable.ic_zoombutton_normal_in_daynight),
                            contentDescription = stringResource(R.string.zoom_in),
                            modifier = Modifier.clickable(onClick = { activity.increasePreviewPages() })
                        )
                        Spacer(Modifier.height(16.dp))
                        // Shows the current zoomLevel as a plain integer and updates whenever it
                        // changes.
                        val numberText = activity.getPrintState().zoomLevel.intValue.toString()
                        // The fixed 16 by 32dp box keeps the zoom buttons in place whatever the
                        // width of the number text.
                        Text(
                            text = numberText,
                            modifier = Modifier.size(16.dp, 32.dp),
                            style = TextStyle(fontSize = 11.sp)
                        )
                        Image(
                            painterResource(id = R.drawable.ic_zoombutton_normal_out_daynight),
                            contentDescription = stringResource(R.string.zoom_out),
                            modifier = Modifier.clickable(onClick = { activity.decreasePreviewPages() })
                        )
                        Spacer(Modifier.weight(1f))
                    }
                }
            }

            else -> {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        // Because size comes before clickable in the chain, the tap area is the
                        // same 36dp box as the menu icon.
                        Icon(
                            imageVector = Icons.Default.Menu,
                            contentDescription = stringResource(R.string.preferences),
                            modifier = Modifier
                                .then(Modifier.size(36.dp))
                                .clickable(onClick = { activity.onMenuItemClicked() })
                        )
                    }
                    // The spacer separates the menu icon on the left from the print button on the
                    // right.
                    Spacer(Modifier.weight(1f))
                    Column(Modifier.padding(end = 8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
                        Button(
                            onClick = { activity.onPrintClicked() },
                            content = HDPrintComposeSingletons.buttonContent
                        )
                    }
                }
            }
        }
}

/**
 * The fixed contents of the configure screen's buttons: the paper size reset icon and the print
 * button's label.
 */
object HDPrintComposeSingletons {
    /**
     * Held in an object, so every recomposition passes the same lambda to the reset IconButton.
     */
    val iconButtonContent: @Composable () -> Unit = {
        Icon(Icons.Default.Refresh, stringResource(R.string.reset))
    }

    /**
     * The RowScope receiver matches Button's content slot, so this label is laid out in the
     * button's row.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text("Print")
    }
}
