/*
 * Draws parts of the backup activity with Compose, and the kind passed in picks which part one
 * instance draws. invoke casts the untyped receiver to match that kind: a ColumnScope for the
 * entry counts, or the scaffold's PaddingValues for the whole screen. The screen reads view model
 * state on every recomposition. When the model is not ready it shows only a not-ready view. When
 * it is ready but has no result, it shows the entries card, any progress and a start button. Once
 * a result exists, it shows either the result with its action button or an error. The restore
 * result is drawn independently of all of these.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.miberen.germany.R
import com.miberen.mapapp.backup.JPCBackupActivity

/**
 * Composable content of [JPCBackupActivity]: kind 0 lists the backup entries of a card,
 * any other kind is the screen content placed inside the given padding.
 */
class ComposeTabBackup(val activity: JPCBackupActivity, val kind: Int) {

    @Composable
    operator fun invoke(receiver: Any) {
        // The receiver must match the kind: passing PaddingValues with kind 0, or a ColumnScope
        // with any other kind, throws ClassCastException.
        when (kind) {
            0 -> (receiver as ColumnScope).BackupEntries()
            else -> ScreenContent(receiver as PaddingValues)
        }
    }

    @Composable
    private fun ColumnScope.BackupEntries() {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Waypoint, track and route rows are always drawn, even when the count is zero.
            activity.EntryCountRow(stringResource(R.string.waypoints), activity.viewModel.waypointCount.longValue)
            activity.EntryCountRow(stringResource(R.string.tracks), activity.viewModel.trackCount.longValue)
            activity.EntryCountRow(stringResource(R.string.routes), activity.viewModel.routeCount.longValue)

            // The photo, measurement and shape rows appear only when their count is above zero.
            // The photo count is an Int and is widened to Long for the row; for example, 0 photos
            // and 3 measurements gives no photo row and one measurement row showing 3.
            activity.viewModel.photoCount.intValue.apply {
                if (this > 0) {
                    activity.EntryCountRow(stringResource(R.string.photos), this.toLong())
                }
            }
            activity.viewModel.measurementCount.longValue.apply {
                if (this > 0) {
                    activity.EntryCountRow(stringResource(R.string.stored_measurements), this)
                }
            }
            activity.viewModel.shapeCount.longValue.apply {
                if (this > 0) {
                    activity.EntryCountRow(stringResource(R.string.shapes), this)
                }
            }
        }
    }

    @Composable
    private fun ScreenContent(values: PaddingValues) {
        // Through apply, viewModel, the action handlers and the activity's composable helpers
        // resolve against the activity.
        activity.apply {
            Column(
                modifier = Modifier
                    .padding(values)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // When the model is not ready, neither the result area nor the button row is
                // composed.
                if (viewModel.isReady.value) {
                    val result = viewModel.result.value
                    if (result == null) {
                        BackupEntriesCard()

                        // The progress block appears only while progress is non-null, and the
                        // indicator's lambda reads the current fraction when it is drawn.
                        viewModel.progress.value?.let {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Spacer(modifier = Modifier.padding(16.dp))
                                LinearProgressIndicator(progress = {
                                    it.progress()
                                })
                                Text(text = it.message, fontSize = 12.sp)
                            }
                        }
                    } else {
                        if (result.success) {
                            BackupResultContent(result)
                        } else {
                            // A failed result shows the error's message, or a generic string when
                            // there is no error or it has no message; the button row then stays
                            // empty.
                            Text(text = result.error?.message ?: stringResource(R.string.error_occurred))
                        }
                    }
                    // The weighted spacer takes up the remaining height, which pushes the button
                    // row to the bottom of the column.
                    Spacer(modifier = Modifier.weight(1f))

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        if (result == null) {
                            // The start button is composed only while there is no result, and
                            // backupEnabled controls whether it can be pressed.
                            Button(
                                onClick = { startAction() },
                                enabled = viewModel.backupEnabled.value,
                                content = BackupButtonContent.start
                            )
                        } else {
                            if (result.success) {
                                ExtendedFloatingActionButton(
                                    text = BackupButtonContent.resultText,
                                    icon = BackupButtonContent.resultIcon,
                                    onClick = { resultAction() })
                            }
                        }
                    }
                } else {
                    NotReadyContent()
                }
                // This is checked outside the isReady branch, so the restore result can be shown
                // even while the not-ready view is displayed.
                if (viewModel.restoreResultVisible.value) {
                    showRestoreResult(activity)
                }
            }
        }
    }
}
