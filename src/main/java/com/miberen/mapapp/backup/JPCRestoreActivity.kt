/*
 * Shows a Compose screen for restoring a backup, keeping its state in a RestoreViewModel. On first
 * creation it initializes the app module's layer factory and, if the launching intent has a
 * "backup_file_uri" extra, passes that Uri to the view model's importFile. The Scaffold's content
 * comes from restoreScaffoldContent, and the confirmation dialog is drawn over it whenever
 * viewModel.showDialog is true. Results from other activities with request code 1 or 2 go through
 * the same importFile path.
 */
package com.miberen.mapapp.backup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import unnamed.ActivityUtils
import unnamed.MultiRoleHolder
import unnamed.RestoreActivityAction
import unnamed.RestoreViewModel
import unnamed.inlineLabelAndValue
import unnamed.metaInfoCardContent
import unnamed.restoreOptionCardContent
import unnamed.restoreScaffoldContent

/**
 * Activity to restore a backup file.
 */
class JPCRestoreActivity : ComponentActivity() {

    /**
     * viewModels() ties the view model to this activity, so it outlives recreation such as
     * rotation; the savedInstanceState check in onCreate relies on this to avoid importing twice.
     */
    val viewModel: RestoreViewModel by viewModels()

    companion object {
        const val DEFAULT_RESULT = 0
    }
    @Composable
    fun MainContent(padding: PaddingValues){
        // The layout comes from a boolean resource, not the current orientation, so resource
        // qualifiers decide which variant is used.
        val isLandscape = resources.getBoolean(R.bool.landscape)

        if (isLandscape) {
            MainContentLandscape(padding)
        } else {
            MainContentPortrait(padding)
        }
    }

    @Composable
    fun MainContentLandscape(padding: PaddingValues) {
        // Both columns have weight 1f, so they split the width equally and the two cards sit side
        // by side.
        Row (
            modifier = Modifier.fillMaxWidth().padding(padding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                MetaInfoCard()
            }
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                RestoreOptionCard()
            }
        }
    }

    @Composable
    fun MainContentPortrait(padding: PaddingValues) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            MetaInfoCard()
            RestoreOptionCard()
        }
    }

    @Composable
    fun MetaInfoCard() {
        Column (
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ){
            Card(modifier = Modifier.padding(8.dp).fillMaxWidth()) {
                // metaInfoCardContent() returns a lambda, which is invoked with the Card's
                // ColumnScope receiver.
                metaInfoCardContent()(this)
            }
        }

        // The restore button appears only when a backup file is loaded and no restore is running.
        if (viewModel.hasBackupFile.value && !viewModel.isRestoring.value) {
            Card(
                modifier = Modifier.padding(8.dp).fillMaxWidth(),
                content = {
                    Button(onClick = RestoreActivityAction(this@JPCRestoreActivity, 2) as () -> Unit, modifier = Modifier.padding(8.dp)) {
                        Text(stringResource(R.string.restore))
                    }
                }
            )
        }
    }

    @Composable
    fun RestoreConfirmDialog() {
        // Dismissing the dialog and pressing cancel both run the action with 3, so they behave
        // alike; only confirm uses 1.
        AlertDialog(
            onDismissRequest = {
                RestoreActivityAction(this, 3).invoke()
            },
            confirmButton = {
                Button(onClick = RestoreActivityAction(this, 1) as () -> Unit) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = {
                Button(onClick = RestoreActivityAction(this, 3) as () -> Unit) { Text(stringResource(android.R.string.cancel)) }
            },
            icon = {},
            title = { Text(stringResource(R.string.restore)) },
            text = {},
        )
    }

    @Composable
    fun RestoreInfoLabelAndValue(
        label: String,
        value: String,
    ){
        // The label uses labelMedium and the value uses bodyMedium from the current theme.
        inlineLabelAndValue(label, value, MaterialTheme.typography.labelMedium, MaterialTheme.typography.bodyMedium)
    }

    @Composable
    fun RestoreOptionCard() {
        Card(modifier = Modifier.padding(8.dp).fillMaxWidth()) {
            // Same pattern as the meta info card: the returned lambda runs with the Card's scope.
            restoreOptionCardContent()(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is called before super.onCreate, so edge-to-edge display is on before any content
        // is set.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Only on first creation: after recreation the saved state is non-null, so the factory is
        // not initialized again. The "!!" throws if the factory is null.
        if (savedInstanceState == null) {
            // Unpaid, the screen says so and closes (MultiRoleHolder.onLoadResult), as RestoreActivity does.
            ActivityUtils.getAppModule(this).createLayerFactory(application)!!.initialize(application, MultiRoleHolder(this, 0))

            // If the extra is present but holds no Uri, importFile receives null.
            if (intent.hasExtra("backup_file_uri")) {
                viewModel.importFile(
                    this,
                    intent.getParcelableExtra<Uri>("backup_file_uri")
                )
            }
        }

        setContent {
            Scaffold { paddingValues ->
                restoreScaffoldContent()(paddingValues)
            }
            // This sits after the Scaffold in the same setContent, so the dialog draws over the
            // screen while showDialog is true.
            if (viewModel.showDialog.value) RestoreConfirmDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only successful results count. Request codes 1 and 2 both import the returned Intent's
        // data Uri, and a null Intent does nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1, 2 -> {
                    data?.run {
                        viewModel.importFile(this@JPCRestoreActivity, this.data)
                    }
                }
            }
        }
    }
}
