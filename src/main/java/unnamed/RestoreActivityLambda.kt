/*
 * Builds the Compose content for the restore activity and the two buttons of its confirm dialog.
 * The screen lays out a top bar whose back arrow, like the system back gesture, finishes the
 * activity, then the activity's restore content. It also shows a bottom restart button once a
 * restore result exists. The confirm and info dialogs are drawn only while their view model flags
 * are true. OK in the confirm dialog starts the restore, while Cancel just clears the confirm
 * flag.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeGestures
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import com.miberen.mapapp.backup.JPCRestoreActivity

// Screen content set in JPCRestoreActivity.onCreate
@OptIn(ExperimentalMaterial3Api::class)
internal fun restoreScreenContent(activity: JPCRestoreActivity): @Composable () -> Unit = {
    BackHandler { activity.finish() }
    ContentScaffold(activity, false) {
        // Scaffold padding values are passed on to RestoreContent, so the content is laid out
        // clear of the top and bottom bars.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = stringResource(R.string.restore)) },
                    navigationIcon = {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = stringResource(R.string.back),
                            modifier = Modifier.padding(start = 8.dp).clickable { activity.finish() },
                            tint = MaterialTheme.colorScheme.onSurface
                        )
                    }
                )
            },
            bottomBar = {
                if (activity.viewModel.restoreResult.value != null) {
                    // The bottom inset of the safe-gesture area keeps the restart button out of
                    // the system gesture zone at the screen's bottom edge.
                    val navbarPadding = WindowInsets.safeGestures.asPaddingValues().calculateBottomPadding()
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(bottom = navbarPadding),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // The button appears once restoreResult is non-null, but it can only be
                        // pressed while isRestoreEnabled is true.
                        Button(
                            onClick = { activity.restart() },
                            enabled = activity.viewModel.isRestoreEnabled.value
                        ) {
                            Text(text = stringResource(R.string.restart))
                        }
                    }
                }
            }
        ) { paddingValues ->
            activity.RestoreContent(paddingValues)
        }
    }
    if (activity.viewModel.showConfirmDialog.value) {
        // Both dialogs are composed after the Scaffold and outside it. Reading each flag's value
        // here recomposes the screen when the flag changes.
        activity.RestoreConfirmDialog()
    }
    if (activity.viewModel.showInfoDialog.value) {
        InfoDialog(activity)
    }
}

// Confirm button of JPCRestoreActivity.RestoreConfirmDialog
internal fun restoreConfirmButton(activity: JPCRestoreActivity): @Composable () -> Unit = {
    Button(onClick = { activity.startRestore() }) {
        // The label comes from the platform's own string resources rather than the app's.
        Text(text = stringResource(android.R.string.ok))
    }
}

// Dismiss button of JPCRestoreActivity.RestoreConfirmDialog
internal fun restoreDismissButton(activity: JPCRestoreActivity): @Composable () -> Unit = {
    Button(onClick = { activity.viewModel.showConfirmDialog.value = false }) {
        // Cancel only hides the dialog. No restore is started, and the screen stays as it was.
        Text(text = stringResource(android.R.string.cancel))
    }
}
