/*
 * Renders the Compose pieces of the cached maps list screen, picking one piece by the case index
 * given at construction. Case 0 adds a disabled back handler and a content scaffold whose body is
 * case 3. Case 3 builds a scaffold whose top bar is case 4, then shows at most one dialog based on
 * the activity's view model flags. The other cases supply dialog buttons, the back arrow and the
 * delete confirmation body, and each click goes to a lambda object built with the activity and its
 * own case index.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.miberen.germany.R
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity

/**
 * Implements the composable function type, so an instance can be passed wherever composable
 * content is expected; the nested CachedMapsListContent(activity, n)() calls build a new instance
 * and invoke it at once.
 */
class CachedMapsListContent(
    val activity: JPCCachedMapsListActivity,
    val caseIndex: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each index renders one piece; any value not matched below, such as 6 or -1, falls
        // through to the delete confirmation body.
        when (caseIndex) {
            0 -> { // JPCCachedMapsListActivity.onCreate.<anonymous>
                // The first argument is the enabled flag, so this handler does not intercept back
                // presses and the default back behaviour applies.
                BackHandler(false, ActivityClickLambda(activity, 1))
                ContentScaffold(activity, false) { CachedMapsListContent(activity, 3)() }
            }

            1 -> { // JPCCachedMapsListActivity.deleteIntersectionDialog.<anonymous>
                // Clicks go to the activity lambda with index 2, and the label is drawn by the
                // shared content lambda with the current composer.
                TextButton(ActivityClickLambda(activity, 2), content = { ComposableLambdas2.contentLambda11(this, currentComposer, 0) })
            }

            2 -> { // JPCCachedMapsListActivity.topBar.<anonymous>
                // Padding comes before clickable in the chain, so the 8 dp start inset sits
                // outside the tappable area.
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    stringResource(R.string.back),
                    Modifier
                        .padding(start = 8.dp)
                        .clickable(onClick = ActivityClickLambda(activity, 4))
                )
            }

            // The top bar is built through case 4, which delegates to activity.TopBar().
            3 -> {
                // JPCCachedMapsListActivity.onCreate.<anonymous>.<anonymous>
                Scaffold(
                    topBar = { CachedMapsListContent(activity, 4)() },
                    content = TopBarLambda(activity, 1) as @Composable (PaddingValues) -> Unit,
                )
                // The flags are checked in a fixed order: if both showDeleteConfirm and showDialog
                // are true, only the delete confirmation appears.
                val mapsListContent = activity.getViewModel()
                if (mapsListContent.showDeleteConfirm.value) {
                    activity.DeleteConfirmDialog()
                } else if (mapsListContent.showDeleteIntersectionDialog.value) {
                    activity.DeleteIntersectionDialog()
                } else if (mapsListContent.showDialog.value) {
                    val id = mapsListContent.selectedDownloadId.value
                    // The map dialog is shown only while a download id is selected, and once the list
                    // has loaded, so its field holds that map's name. If the flag is set but the id is
                    // null, no dialog appears.
                    if (id != null && mapsListContent.bulkdownloads.value != null) {
                        // Label of the selected map, falling back to a generic name
                        val selectedId = mapsListContent.selectedDownloadId.value
                        // Starts from the generic map string, so the dialog still has a label when
                        // no cached map matches.
                        var mapName = activity.getString(R.string.map)
                        if (selectedId != null) {
                            // Takes the first cached map whose id equals the selection; if several
                            // share that id, later ones are ignored.
                            val item = mapsListContent.cachedMaps.firstOrNull { it.cachedMapInfo.id == selectedId }
                            if (item != null) {
                                // A null name gives the generic string.
                                mapName = item.cachedMapInfo.name ?: mapName
                            }
                        }
                        // The confirm callback takes the entered text and is built with the
                        // selected id; dismissal goes to the activity lambda with index 6.
                        @Suppress("UNCHECKED_CAST")
                        NewFolderNameDialog(
                            mapName,
                            MultiCaseLambda(activity, activity, 19, id) as (String) -> Unit,
                            ActivityClickLambda(activity, 6),
                        )
                    }
                }
            }

            4 -> {
                // JPCCachedMapsListActivity.onCreate.<anonymous>.<anonymous>.<anonymous>
                activity.TopBar()
            }

            // Same button shape as case 1, but clicks use index 3 and the label comes from a
            // different content lambda.
            5 -> {
                // JPCCachedMapsListActivity.deleteConfirmDialog.<anonymous>
                TextButton(ActivityClickLambda(activity, 3), content = { ComposableLambdas2.contentLambda10(this, currentComposer, 0) })
            }

            else -> {

                // JPCCachedMapsListActivity.deleteConfirmDialog.<anonymous>
                val mapsListContent = activity.getViewModel()
                // Puts 16 dp between the message and the optional checkbox row.
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        stringResource(R.string.dlg_delete_confirm_msg),
                        style = MaterialTheme.typography.labelLarge
                    )
                    // Delegated read of a Compose state, so a change to the flag recomposes this
                    // body.
                    val deleteCachedData by mapsListContent.deleteCachedData
                    if (mapsListContent.showDeleteCachedDataCheckbox.value) {
                    // The whole row is toggleable with the checkbox role, so a tap on the box or
                    // on its label sends the new value to the dispatcher with index 5.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .toggleable(
                                value = deleteCachedData,
                                role = Role.Checkbox,
                                onValueChange = { CallbackDispatcher(activity, 5).invoke(it) },
                            )
                            .padding(vertical = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (mapsListContent.showDeleteCachedDataCheckbox.value) {
                            // A null change handler leaves tap handling to the row, which avoids a
                            // second handler on the box.
                            Checkbox(mapsListContent.deleteCachedData.value, null)
                        }
                        Text(
                            stringResource(R.string.delete_cached_data),
                            modifier = Modifier.padding(start = 8.dp),
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                    }
                }
            }
        }
    }
}
