/*
 * Supplies the composable bodies of a backup restore screen as extension functions on
 * JPCRestoreActivity, so each lambda can read the activity's viewModel and call its members. None
 * of these functions draws anything itself. Each returns a lambda, and the viewModel values are
 * read only when that lambda runs during composition. The scaffold content chooses between a file
 * picker button, an error message and MainContent. The two card contents fill a meta info card and
 * a card of restore switches.
 */
package unnamed

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.miberen.germany.R
import com.miberen.mapapp.backup.JPCRestoreActivity

/**
 * Content of the meta info card: app, version and time of the backup.
 */
fun JPCRestoreActivity.metaInfoCardContent(): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        // The first label is a literal, while the version and time labels are localized through
        // string resources.
        InfoRow("App", viewModel.appName.value)
        InfoRow(stringResource(R.string.version), viewModel.appVersion.value)
        InfoRow(stringResource(R.string.time), viewModel.backupTime.value)
    }
}

/**
 * Content of the restore option card: one switch per kind of data contained in the backup.
 */
fun JPCRestoreActivity.restoreOptionCardContent(): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(8.dp)
    ) {
        // Read once per composition, so every switch below judges availability against the same
        // backup info; while it is null, every switch is disabled.
        val backupInfo = viewModel.backupInfo.value
        // Availability depends only on the count in the backup. With waypointCount 0 the switch is
        // disabled, but checked still shows viewModel.restoreWaypoints, so a value set earlier
        // stays visible.
        val hasContent = backupInfo != null && backupInfo.waypointCount > 0
        switchWithTextAndDescription(
            textId = stringResource(R.string.restore_waypoints),
            dataInfo = viewModel.waypointsInfo.value,
            checked = viewModel.restoreWaypoints.value,
            enabled = hasContent,
            onCheckChang = { selected: Boolean -> viewModel.restoreWaypoints.value = selected }
        )
        // photo restore switch
        if (viewModel.showPhotosOption.value) {
            // Photos are gated twice: showPhotosOption decides whether the switch is shown at all,
            // and photoCount decides whether a shown switch can be toggled.
            val hasPhotos = backupInfo != null && backupInfo.photoCount > 0
            switchWithTextAndDescription(
                textId = stringResource(R.string.restore_waypoint_photos),
                dataInfo = viewModel.photosInfo.value,
                checked = viewModel.restorePhotos.value,
                enabled = hasPhotos,
                onCheckChang = { selected: Boolean -> viewModel.restorePhotos.value = selected })
        }
        // Tracks, routes and measurements are always shown and follow the waypoint rule: each is
        // enabled only when the backup holds at least one item of that kind.
        val hasTracks = backupInfo != null && backupInfo.trackCount > 0
        switchWithTextAndDescription(
            textId = stringResource(R.string.restore_tracks),
            dataInfo = viewModel.tracksInfo.value,
            checked = viewModel.restoreTracks.value,
            enabled = hasTracks,
            onCheckChang = { selected: Boolean -> viewModel.restoreTracks.value = selected }
        )
        val hasRoutes = backupInfo != null && backupInfo.routeCount > 0
        switchWithTextAndDescription(
            textId = stringResource(R.string.restore_routes),
            dataInfo = viewModel.routesInfo.value,
            checked = viewModel.restoreRoutes.value,
            enabled = hasRoutes,
            onCheckChang = { selected: Boolean -> viewModel.restoreRoutes.value = selected }
        )
        val hasMeasurements = backupInfo != null && backupInfo.measurementCount > 0
        switchWithTextAndDescription(
            textId = stringResource(R.string.stored_measurements),
            dataInfo = viewModel.measurementsInfo.value,
            checked = viewModel.restoreMeasurements.value,
            enabled = hasMeasurements,
            onCheckChang = { selected: Boolean -> viewModel.restoreMeasurements.value = selected }
        )
        // Like photos, shapes get a switch only when showShapesOption is set, and it is enabled
        // only for a positive shapeCount.
        if (viewModel.showShapesOption.value) {
            val hasShapes = backupInfo != null && backupInfo.shapeCount > 0
            switchWithTextAndDescription(
                textId = stringResource(R.string.shapes),
                dataInfo = viewModel.shapesInfo.value,
                checked = viewModel.restoreShapes.value,
                enabled = hasShapes,
                onCheckChang = { selected: Boolean -> viewModel.restoreShapes.value = selected }
            )
        }
    }
}

/**
 * Content of the restore screen scaffold: a button to pick a backup when none is loaded,
 * the error message if loading failed, otherwise the main content.
 */
fun JPCRestoreActivity.restoreScaffoldContent(): @Composable (PaddingValues) -> Unit = { innerPadding ->
    if (!viewModel.backupLoaded.value) {
        // Centers the picker button within the area left by the scaffold's innerPadding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ACTION_PICK with the generic binary MIME type lets the user choose a backup file,
            // and the choice comes back to the activity's result handling under request code 1.
            Button(onClick = {
                val pickJPCIntent = Intent(Intent.ACTION_PICK)
                pickJPCIntent.type = "application/octet-stream"
                startActivityForResult(pickJPCIntent, 1)
            }) {
                Text(stringResource(R.string.backup_no_file_text))
            }
        }
    } else {
        // Copied to a local so the null check below smart casts it to String. An error can only
        // show once backupLoaded is true, and it then takes the place of MainContent.
        val errorMessage = viewModel.errorMessage.value
        if (errorMessage != null) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = errorMessage,
                    color = MaterialTheme.colorScheme.error
                )
            }
        } else {
            // Passing innerPadding keeps the main content inside the area the scaffold leaves
            // free.
            MainContent(innerPadding)
        }
    }
}
