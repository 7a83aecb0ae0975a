/*
 * Builds the Compose UI of the backup activity. Invoking an instance runs ScreenHost, which
 * registers a back handler and wraps an inner Scaffold in ContentScaffold. That Scaffold pairs a
 * top bar, holding the BackupComposables title and a back icon, with the BackupComposables backup
 * tab as its body. Both the back action and a tap on the icon finish the activity.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import com.miberen.mapapp.backup.JPCBackupActivity

/**
 * Content of [JPCBackupActivity]: a themed scaffold with a top bar holding a back icon.
 */
class BackupScreenLambda(val activity: JPCBackupActivity) {
    @Composable
    operator fun invoke() {
        // Uses the activity captured at construction, so callers pass no arguments.
        ScreenHost(this@BackupScreenLambda.activity)
    }

    @Composable
    fun ScreenHost(jb: JPCBackupActivity) {
        BackHandler(onBack = { jb.finish() })

        ContentScaffold(jb, false) {
            ScreenContent(jb)
        }
    }

    @Composable
    private fun ScreenContent(activity: JPCBackupActivity) {
        Scaffold(topBar = { TopBarContent(activity) }) { _ ->
            BackupComposables.ComposeTabBackup(activity)
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun TopBarContent(activity: JPCBackupActivity) {
        TopAppBar(
            title = { BackupComposables.Title() }, navigationIcon = { BackIcon(activity) })
    }

    @Composable
    private fun BackIcon(activity: JPCBackupActivity) {
        // The auto-mirrored arrow flips direction in right-to-left layouts.
        val backIcon = Icons.AutoMirrored.Filled.ArrowBack

        // Padding comes before clickable, so the 8 dp start gap is not part of the tappable area.
        Icon(
            imageVector = backIcon,
            contentDescription = stringResource(R.string.back),
            modifier = Modifier
                .padding(start = 8.dp)
                .clickable { activity.finish() },
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
