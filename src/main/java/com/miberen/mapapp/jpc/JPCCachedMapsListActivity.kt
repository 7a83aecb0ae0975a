/*
 * Shows the user's cached maps as a Compose list, with a card for a running cache task above the
 * list in portrait or beside it in landscape. All screen state lives in a shared
 * CacheMapsViewModel, so it survives rotation: the selected download id, dialog flags, selected
 * task and cached map list. onResume builds a TaskObserver and onPause detaches it. startTask
 * reads the observer's current task and reloads the list. openDownloadProgress finds the selected
 * map, builds a layer for it, starts BulkDownloadProgressActivity and then finishes this activity.
 */
package com.miberen.mapapp.jpc

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.miberen.germany.R
import com.miberen.mapapp.BulkDownloadProgressActivity
import com.miberen.mapapp.lrt.AbstractCacheMapLongRunningTask
import com.miberen.mapapp.lrt.LongRunningTask
import kotlinx.coroutines.launch
import unnamed.ActivityEventListener
import unnamed.ActivityResultListener
import unnamed.CacheMapsViewModel
import unnamed.CachedMapsListContent
import unnamed.TaskObserver
import unnamed.TaskScreenHost
import unnamed.TopBarLambda
import unnamed.onItemClicked
import unnamed.onItemLongClicked
import java.text.DecimalFormat

/**
 * onPageSelected and onPageScrolled do nothing, so of the listener and host callbacks only
 * onActivityResult2 and startTask have any effect.
 */
class JPCCachedMapsListActivity : FragmentActivity(), ActivityResultListener, TaskScreenHost {

    /**
     * viewModels() gives a Lazy tied to this activity's ViewModelStore, and getViewModel reads it.
     * Every composable here therefore sees the same instance, and it is kept across configuration
     * changes.
     */
    private val viewModelLazy: Lazy<CacheMapsViewModel> =
        viewModels<CacheMapsViewModel>()
    val percentFormat = DecimalFormat("###.#%")
    /**
     * Built once per activity instance and handed to every TaskObserver that onResume creates.
     */
    private val taskListener = ActivityEventListener(this, 1)
    @JvmField
    var taskController: TaskObserver? = null

    override fun onPageSelected(position: Int) {}
    override fun onPageScrolled(position: Int) {}
    /**
     * Any other result code is ignored, and data is never read.
     */
    override fun onActivityResult2(resultCode: Int, data: Intent?) {
        // result code 4 reopens the download progress of the selected map
        if (resultCode == 4) {
            openDownloadProgress(this@JPCCachedMapsListActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        val viewModel = getViewModel()

        // getLong already returns -1 when the key is missing, and the elvis covers an intent with
        // no extras at all. Either way -1 means nothing is preselected.
        val item: Long =
            intent.extras?.getLong("selected_blkDlId", -1L)
                ?: -1L
        if (item != -1L) {
            // A passed id (the map just cached) preselects that download and opens the map dialog
            // (its name) on first composition.
            viewModel.selectedDownloadId.value = item
            viewModel.showDialog.value = true
        }

        // The list's content: top bar, list and its dialogs.
        setContent { CachedMapsListContent(this, 0)() }
    }

    override fun onPause() {
        super.onPause()
        // Detaching here pairs with the fresh observer built in onResume, so an observer is tied
        // to this activity only while it is in the foreground.
        taskController?.detach()
    }

    override fun onResume() {
        super.onResume()
        // This activity is passed both as the activity and as the host; through TaskScreenHost,
        // startTask is the method a host provides.
        taskController =
            TaskObserver(this@JPCCachedMapsListActivity, taskListener, this@JPCCachedMapsListActivity)
    }

    @Composable
    fun ActiveCacheTaskView(task: LongRunningTask) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            colors = CardDefaults.elevatedCardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 4.dp
            ),
        ) {
            Text(
                text = task.toString(),
                modifier = Modifier.padding(16.dp),
            )
        }
    }

    override fun startTask() {
        val viewModel = getViewModel()

        val task = taskController?.getCurrentTask()
        // This stays null unless the current task is both a listed cache task and an
        // AbstractCacheMapLongRunningTask. For example, with no running task the call becomes
        // loadBulkdownloads(this, null).
        var cacheId: Long? = null

        // A task whose class name is not in cacheTaskClassNames is ignored, and selectedTask keeps
        // whatever value it had before.
        if (task != null && CacheMapsViewModel.cacheTaskClassNames.contains(task.taskClassName)) {
            viewModel.selectedTask.value = task
            if (task is AbstractCacheMapLongRunningTask) {
                cacheId = task.getCacheId()
            }
        }
        // Running in viewModelScope lets the launch outlive a rotation of this activity.
        viewModel.viewModelScope.launch {
            viewModel.loadBulkdownloads(this@JPCCachedMapsListActivity, cacheId)
        }
    }

    @Composable
    fun CachedMapsListView() {
        // With an empty list, only the centered no_cached_maps text is drawn and no LazyColumn is
        // built.
        val cachedMaps = getViewModel().cachedMaps

        if (cachedMaps.isEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(id = R.string.no_cached_maps),
                )
            }
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // One card is drawn per entry, in list order. A click and a long click pass
                    // that same entry to onItemClicked and onItemLongClicked.
                    items(cachedMaps.size) { index ->
                        val item = cachedMaps[index]

                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .combinedClickable(onLongClick = { onItemLongClicked(item) }, onClick = { onItemClicked(item) })
                                .padding(8.dp),
                            colors = CardDefaults.elevatedCardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
                            elevation = CardDefaults.cardElevation(
                                defaultElevation = 4.dp
                            )

                        ) {
                            Text(
                                text = item.cachedMapInfo.name.orEmpty(),
                                modifier = Modifier.padding(16.dp),
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun DeleteConfirmDialog() {
        // Dismissing the dialog and pressing Cancel both just clear showDeleteConfirm. The confirm
        // button and the body text come from CachedMapsListContent with the selectors 5 and 6.
        AlertDialog(
            onDismissRequest = { getViewModel().showDeleteConfirm.value = false },
            confirmButton = { CachedMapsListContent(this, 5)() },
            dismissButton = {
                TextButton(onClick = { getViewModel().showDeleteConfirm.value = false }) {
                    Text(text = stringResource(id = android.R.string.cancel))
                }
            },
            text = { CachedMapsListContent(this, 6)() },
        )
    }

    @Composable
    fun DeleteIntersectionDialog() {
        // This dialog has a single OK button. Both that button and dismissing clear
        // showDeleteConfirm, the same flag DeleteConfirmDialog uses.
        AlertDialog(
            onDismissRequest = { getViewModel().showDeleteConfirm.value = false },
            confirmButton = {
                TextButton(onClick = { getViewModel().showDeleteConfirm.value = false }) {
                    Text(text = stringResource(id = android.R.string.ok))
                }
            },
            title = {
                Text(text = stringResource(id = android.R.string.dialog_alert_title))
            },
        )
    }

    @Composable
    fun ErrorView(message: String) {
        // A full-width bar in the theme's error color, with the message centered in white.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.error)
                .padding(16.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(
                text = message,
                color = Color.White,
            )
        }
    }

    @Composable
    fun MainContentLandscape() {
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // When a task is present, the task card and the list split the width equally. With no
            // task, the list's weight alone gives it the whole row.
            val task = getViewModel().selectedTask.value
            if (task != null) {
                Column(modifier = Modifier.weight(1f)) {
                    ActiveCacheTaskView(task)
                }
            }
            Column(modifier = Modifier.weight(1f)) {
                CachedMapsListView()
            }
        }
    }

    @Composable
    fun MainContentPortrait() {
        val task = getViewModel().selectedTask.value
        // AnimatedVisibility keeps composing its content while the card animates out, and by then
        // task may already be null. The inner check prevents that and also gives the smart cast.
        AnimatedVisibility(visible = task != null) {
            if (task != null) {
                ActiveCacheTaskView(task)
            }
        }
        CachedMapsListView()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun TopBar() {
        // The title is the activity's title, and the back arrow finishes the activity. The actions
        // come from TopBarLambda, cast to a RowScope composable.
        TopAppBar(
            title = {
                Text(text = title.toString())
            },
            navigationIcon = {
                IconButton(onClick = { finish() }) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null,
                    )
                }
            },
            actions = TopBarLambda(this, 0) as @Composable RowScope.() -> Unit,
        )
    }

    fun getViewModel(): CacheMapsViewModel {
        return viewModelLazy.value
    }

    fun openDownloadProgress(activity: Activity) {
        val viewModel = getViewModel()
        // Returns quietly when no download is selected, or when the selected id is no longer in
        // cachedMaps.
        val selectedDownloadId = viewModel.selectedDownloadId.value ?: return

        // Get the selected download item from cachedMaps
        val selectedCachedMapInfoWrapper = viewModel.cachedMaps.firstOrNull {
            it.cachedMapInfo.id == selectedDownloadId
        } ?: return

        val blkDlInfo = selectedCachedMapInfoWrapper.cachedMapInfo

        // When the activity is finishing or destroyed, nothing further happens: no layer is
        // created and no activity is started.
        if (!activity.isFinishing && !activity.isDestroyed) {
            val ctx = activity.applicationContext

            // The layer is created with the application context. A null result shows a toast and
            // leaves the user on this list.
            val tcInfo = viewModel.shapeImportState.createLayer(ctx, blkDlInfo)
            if (tcInfo == null) {
                Toast.makeText(activity, "tcInfo is null!", Toast.LENGTH_SHORT).show()
                return
            }

            // Start BulkDownloadProgressActivity and send the ID of the selected CachedMapInfo
            val intent = Intent(activity, BulkDownloadProgressActivity::class.java).apply {
                // This extra key differs from the selected_blkDlId key that onCreate reads. It
                // carries the id of the same selected map.
                putExtra("toRestart_blDlInfoId", blkDlInfo.id)
            }
            activity.startActivity(intent)
            // finish() is called on this activity, not on the activity parameter. When called from
            // onActivityResult2 the two are the same object.
            finish()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
