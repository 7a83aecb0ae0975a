/*
 * Lists the cached maps held by the bulk manager in a grid and lets the user select, rename,
 * delete or reopen them for download. onCreate restores the id to preselect and sets up the views.
 * onResume makes this activity the bulk manager's callback, creates a fresh TaskObserver and calls
 * reloadMaps; onPause undoes both, so longTaskHelper is only usable between onResume and onPause.
 * reloadMaps rebuilds the adapter, whose selection events flow through onSelectionChanged and
 * updateSelection into the action mode. Deletions pass through dialog and activity results into
 * deleteBulkDownload, which starts a task on the observer, and range-removed events trigger
 * another reload.
 */
package com.miberen.mapapp

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewSwitcher

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.view.ActionMode
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.miberen.germany.R
import com.miberen.mapapp.lrt.CacheMapBBoxLongRunningTask
import com.miberen.mapapp.lrt.DeleteBulkdownloadDataTask
import com.miberen.mapapp.lrt.FakeTask
import com.miberen.mapapp.lrt.LongRunningTask
import com.miberen.mapapp.manager.BulkDownloadManager.CachedMapInfo
import com.miberen.mapapp.manager.ILayerManager.LayerId
import com.miberen.mapapp.model.BBox84

import java.io.File
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.ActivityEventListener
import unnamed.ActivityUtils
import unnamed.AlertDialogFragment
import unnamed.AlertDialogListener
import unnamed.DialogUtils
import unnamed.MapAppSpecifics
import unnamed.BaseActivity
import unnamed.BulkManager
import unnamed.CachedMapsActionMode
import unnamed.CachedMapsRecyclerAdapter
import unnamed.CachedMapsTaskRunnable
import unnamed.EdgeToEdgeHelper
import unnamed.EnterNameDialogListener
import unnamed.ILongRunningTaskService
import unnamed.ItemListener
import unnamed.LayerDatabase
import unnamed.LayerProvider
import unnamed.ListItemKind
import unnamed.MapFileFilter
import unnamed.MessageRunnable
import unnamed.ProgressDialogFragment
import unnamed.RangeListener
import unnamed.SelectionListener
import unnamed.TaskObserver
import unnamed.TaskScreenHost
import unnamed.ActivityResultListener

/**
 * Shows the list of cached maps.
 */
@Suppress("unused")
class CachedMapsListActivity : BaseActivity(), ActivityResultListener,
    SelectionListener<CachedMapInfo>, AlertDialogListener, EnterNameDialogListener,
    ItemListener<CachedMapInfo>, RangeListener,
    TaskScreenHost {

    /**
     * Set in onCreate from the application context; menu item 3 casts it to LayerDatabase to load
     * the current layer.
     */
    lateinit var layerMan: LayerProvider

    /**
     * Source of all cached map infos; its callback points to this activity only while it is
     * resumed.
     */
    lateinit var bulkMan: BulkManager

    /**
     * Child 0 shows the list and child 1 the empty state; reloadMaps picks the child after each
     * load.
     */
    lateinit var viewSwitcher: ViewSwitcher
    lateinit var recyclerView: RecyclerView
    lateinit var emptyView: TextView

    /**
     * Replaced in every onResume and detached in onPause; being lateinit, any use before the first
     * onResume throws.
     */
    lateinit var longTaskHelper: TaskObserver
    /**
     * Passed together with this activity to each new TaskObserver built in onResume.
     */
    val observer = ActivityEventListener(this, 0)

    /**
     * Replaced by every reloadMaps call and null until the first load has run.
     */
    @JvmField
    var cachedMapsAdapter: CachedMapsRecyclerAdapter? = null

    /**
     * Non-null while at least one item is selected; created in updateSelection and reset in
     * clearSelection.
     */
    @JvmField
    var actionMode: ActionMode? = null
    /**
     * Kept beside the mode so updateSelection can push the current ids into it.
     */
    @JvmField
    var actionModeCallback: CachedMapsActionMode? = null

    /**
     * Id of the bulk download to select, -1 if none.
     */
    var selectedBlkDlId = -1L

    /**
     * Last selection reported by the adapter; onSaveInstanceState keeps only one element of it.
     */
    @JvmField var selectedIds: Set<Long> = HashSet()

    override fun onCreate(savedInstanceState: Bundle?) {

        // Edge-to-edge is enabled before setContentView, and the insets are applied after the
        // content view exists.
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        // The intent extra is the default, but a saved state wins: a saved state without the key
        // resets the id to -1 even if the intent carried one.
        selectedBlkDlId = intent.extras?.getLong("selected_blkDlId", -1L) ?: -1L
        if (savedInstanceState != null) {
            selectedBlkDlId = if (savedInstanceState.containsKey("selected_blkDlId")) {
                savedInstanceState.getLong("selected_blkDlId")
            } else -1L
        }

        bulkMan = BulkManager.getInstance(this)

        val ctx: Context = this.applicationContext
        // The layer manager is looked up with the application context, not the activity.
        layerMan = MapAppSpecifics.getLayerManager(ctx)

        setContentView(R.layout.list_cached_maps)

        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val contentView = findViewById<ViewGroup>(android.R.id.content)
            EdgeToEdgeHelper.applyWindowInsets(contentView)
        }

        val thumbSize = resources.getDimensionPixelSize(R.dimen.thumbs_size_cache_maps)

        val root: RelativeLayout = findViewById(R.id.root)

        viewSwitcher = findViewById(R.id.viewswitcher_root)
        recyclerView = findViewById(android.R.id.list)
        // Two grid columns when the landscape boolean resource is true, one otherwise.
        recyclerView.layoutManager =
            GridLayoutManager(this, if (resources.getBoolean(R.bool.landscape)) 2 else 1)
        emptyView = findViewById<TextView>(android.R.id.empty).apply {
            setText(R.string.no_cached_maps)
        }
    }

    /**
     * Returning false means the options menu is not displayed.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Items are matched by raw ids 1 to 5; every matched branch returns true even when its
        // work is skipped or fails, and other ids go to the superclass.
        return when (item.itemId) {
            1 -> {
                // Both fake-task items start through the task observer, unlike item 3, which
                // enqueues on the service directly.
                val task: LongRunningTask = FakeTask(this, 50000, 1000, 500)
                longTaskHelper.startTask(this, supportFragmentManager, task)
                true
            }

            2 -> {
                val task: LongRunningTask = FakeTask(this, 1, 1, 250)
                longTaskHelper.startTask(this, supportFragmentManager, task)
                true
            }

            3 -> {
                // Reads the current layer id from default preferences, -1 if unset; if no layer
                // loads, the item is consumed and nothing else happens.
                val layerId: Long =
                    PreferenceManager.getDefaultSharedPreferences(this).getLong("map.layer.id", -1L)
                val layer = (layerMan as LayerDatabase).loadLayer(this, LayerId(layerId, null), null)
                    ?: return true

                val bbox = BBox84(51.0, 7.0, 50.0, 6.0)

                val task: LongRunningTask =
                    CacheMapBBoxLongRunningTask(this, layer, bbox, 2, 16, -1L)

                // The idle check comes after the task is built but before it is enqueued, so a
                // busy service only yields a toast.
                if (!longTaskHelper.isIdle()) {
                    Toast.makeText(this, R.string.err_service_not_idle, Toast.LENGTH_SHORT)
                        .show()
                    return true
                }
                try {
                    // If the service is not bound, ils is null and nothing is enqueued, yet the
                    // progress dialog below is still shown.
                    val ils = longTaskHelper.service

                    ils?.enqueue(task)
                } catch (e: RemoteException) {
                    // the progress dialog is shown anyway
                }
                showTaskProgress(task)

                true
            }

            4 -> {
                try {
                    // Copies the bulk downloads database file into a fixed shared folder under the
                    // same name; an IOException is ignored.
                    val from = this.getDatabasePath("bulkdownloads.db")
                    val to = File("/mnt/shared/genymotion_shared", from.name)
                    ActivityUtils.copyFile(from, to)
                    true
                } catch (e: IOException) {
                    true
                }
            }

            5 -> {
                // Deletes the files in the thumbs cache folder accepted by MapFileFilter(0) and
                // toasts how many were listed; if the folder can't be listed, no toast appears.
                val f = File(cacheDir, "thumbs")
                f.listFiles(MapFileFilter(0))?.let { cachedFiles ->
                    cachedFiles.forEach {
                        it.delete()
                    }
                    Toast.makeText(
                        this,
                        "${cachedFiles.size} thumbs deleted",
                        Toast.LENGTH_SHORT
                    ).show()
                    true
                } ?: true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the callback and detaching the observer keep bulk manager and task events from
        // reaching a paused activity; onResume restores both.
        bulkMan.callback = null
        longTaskHelper.detach()
    }

    override fun onResume() {
        super.onResume()
        bulkMan.callback = this
        // A new TaskObserver is built on each resume because the previous one was detached in
        // onPause.
        longTaskHelper = TaskObserver(this, observer, this)
        reloadMaps()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only one selected id survives recreation, and with several selected, which one depends
        // on the set's iteration order; onCreate reads it back under the same key and reloadMaps
        // reselects it.
        if (selectedIds.isNotEmpty()) {
            outState.putLong("selected_blkDlId", selectedIds.first())
        }
    }

    /**
     * Opens the bulk download progress page to restart the download of the given map.
     */
    fun openBulkDownloadProgress(info: CachedMapInfo) {

        try {
            // Does nothing once the activity is finishing or destroyed.
            if (!isFinishing && !isDestroyed) {

                // If no tiled layer can be found for the info, a toast is shown and no activity
                // starts.
                val tcInfo =
                    BulkManager.getTiledMapLayer(this, info) ?: run {
                        Toast.makeText(this, "tcInfo is null!", Toast.LENGTH_SHORT).show()
                        return
                    }

                val i = Intent(this, BulkDownloadProgressActivity::class.java)
                // The progress activity receives only the info id, under toRestart_blDlInfoId.
                i.putExtra("toRestart_blDlInfoId", info.id)
                startActivity(i)
            }
        } catch (e: Exception) {
            // Any exception, including one from getTiledMapLayer, is shown as a long toast.
            Toast.makeText(this, ActivityUtils.getErrorMessage("", e), Toast.LENGTH_LONG).show()
        }
    }

    override fun onItemClicked(info: CachedMapInfo) {
    }

    override fun onItemDeleted(deletedId: Long) {
    }

    /**
     * Updates the current selection and the action mode.
     */
    fun updateSelection(selectedItems: Set<Long>) {
        this.selectedIds = selectedItems
        // A non-empty selection creates the action mode once and then refreshes its ids, its title
        // (the selected count) and its menu; an empty selection ends the mode.
        if (selectedItems.isNotEmpty()) {
            if (actionMode == null) {
                CachedMapsActionMode(this).let { cb ->
                    actionMode = startSupportActionMode(cb)
                    actionModeCallback = cb
                }
            }
            // toLongArray makes a new array, so later changes to the set do not reach the
            // callback.
            actionModeCallback?.selectedIds = selectedItems.toLongArray()
            actionMode?.let { am ->
                am.title = selectedItems.size.toString()
                am.invalidate()
            }

        } else {
            clearSelection()
        }
    }

    fun clearSelection() {
        // Does nothing when no mode is active; nulling both fields lets the next non-empty
        // selection start a fresh mode.
        actionMode?.let { am ->
            am.finish()
            actionMode = null
            actionModeCallback = null
        }
    }

    /**
     * Starts the task deleting the cached map with the given id.
     */
    fun deleteBulkDownload(intersectingIDs: LongArray?, id: Long) {

        // A finishing activity or an id unknown to bulkMan starts no task; intersectingIDs,
        // possibly null, is handed to the task as is.
        if (!isFinishing && !isDestroyed) {
            bulkMan.getCachedMapInfo(id)?.let {
                val task: LongRunningTask = DeleteBulkdownloadDataTask(this, it, intersectingIDs)
                longTaskHelper.startTask(this, supportFragmentManager, task)
            }
        }
    }

    /**
     * Load the saved maps from the DB and build the UI.
     */
    fun reloadMaps() {
        // Launches on the main dispatcher, so the body starts on the main thread, where the view
        // updates below must run.
        CoroutineScope(Dispatchers.Main).launch {
            bulkMan.findAll(this@CachedMapsListActivity).run {
                // A new adapter is built on every reload and stored in cachedMapsAdapter.
                val adapter =
                    CachedMapsRecyclerAdapter(
                        this@CachedMapsListActivity, this@CachedMapsListActivity
                    ).apply {
                        setSelectionListener(this@CachedMapsListActivity)
                    }
                cachedMapsAdapter = adapter

                for (info in this) {
                    // addSorted places each info in the adapter's own order, whatever order
                    // findAll returns.
                    adapter.addSorted(info)
                }

                // With items, the list child is shown; with none, child 1 and the empty text are
                // shown and the new adapter is not attached.
                if (adapter.getItemCount() > 0) {
                    recyclerView.adapter = adapter
                    viewSwitcher.displayedChild = 0
                    emptyView.visibility = View.GONE

                    // The pending id is applied once and reset to -1, so later reloads do not
                    // reselect it.
                    if (selectedBlkDlId != -1L) {
                        adapter.setSelectionById(selectedBlkDlId)
                        selectedBlkDlId = -1L
                    }

                } else {
                    viewSwitcher.displayedChild = 1
                    emptyView.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onActivityResult2(requestCode: Int, data: Intent?) {
        // Request 2 carries a download id and optional intersecting ids and ends in
        // deleteBulkDownload; request 4 carries an _id and reopens that download's progress; a
        // missing or -1 id is ignored in both.
        when (requestCode) {
            2 -> {
                data?.let {
                    // These keys match the returnData that onDialogResult builds for the
                    // intersecting-maps warning.
                    if (it.hasExtra("com.miberen.mapapp.blkDlId")) {
                        val blkDlId = it.getLongExtra("com.miberen.mapapp.blkDlId", -1L)
                        if (blkDlId != -1L) {
                            val intersectingIDs: LongArray? =
                                if (it.hasExtra("com.miberen.mapapp.intersectingIDs")) {
                                    it.getLongArrayExtra("com.miberen.mapapp.intersectingIDs")
                                } else null
                            deleteBulkDownload(intersectingIDs, blkDlId)
                        }
                    }
                }
            }

            4 -> {
                data?.let {
                    val id = it.getLongExtra("_id", -1L)
                    if (id != -1L) {
                        val info = bulkMan.getCachedMapInfo(id)
                        info?.let { ci ->
                            openBulkDownloadProgress(ci)
                        }
                    }
                }
            }
        }
    }

    /**
     * If a cache task is running, shows its state.
     */
    override fun startTask() {
        // With no current task nothing happens; only tasks whose class name is in
        // cacheTaskClassNames get a CachedMapsTaskRunnable posted to the view switcher, which runs
        // it later on the UI thread.
        longTaskHelper.getCurrentTask()?.run {
            val managed = cacheTaskClassNames.contains(taskClassName)
            if (managed) {
                viewSwitcher.post(CachedMapsTaskRunnable(this@CachedMapsListActivity, this, 0))
            }
        }
    }

    /**
     * Shows the progress dialog for the given task.
     *
     * @param task The task to observe.
     */
    fun showTaskProgress(task: LongRunningTask) {

        val od = ProgressDialogFragment().apply {
            // Not cancelable, so the user can't dismiss the dialog while the task runs.
            isCancelable = false
        }
        val args = Bundle()
        // The task's class name is passed as the task id the dialog uses.
        args.putString("task.id", task.taskClassName)
        args.putString("task.title", task.getTitle(this))
        args.putString("task.msg", null)
        // Only the two cache task classes get a visible details button.
        when (task.taskClassName) {
            "com.miberen.mapapp.lrt.CacheMapBBoxLongRunningTask",
            "com.miberen.mapapp.lrt.CacheMapAlongTrackOrRouteLongRunningTask2" -> {
                args.putBoolean("action_bt_vis", true)
                args.putString("action_bt_txt", getString(R.string.show_details))
            }

            else -> args.putBoolean("action_bt_vis", false)
        }
        args.putBoolean("task.intermediate", false)
        od.arguments = args
        od.show(supportFragmentManager, "pgr_frg")
        // The list is disabled while the dialog shows; this method does not enable it again.
        recyclerView.isEnabled = false
    }

    override fun onSelectionChanged(newSelection: HashSet<Long>, item: CachedMapInfo) {
        // The clicked item is not used; only the new id set is passed on.
        updateSelection(newSelection)
    }

    override fun onRangeAdded(kind: ListItemKind, ids: LongArray?) {
        when (kind) {
            ListItemKind.BLK_DOWNLOAD -> {
                // Posting runs the message with the added ids on the UI thread, after messages
                // already queued.
                recyclerView.post(MessageRunnable(0, this, ids))
            }

            else -> {}
        }
    }

    override fun onRangeRemoved(kind: ListItemKind, ids: LongArray?) {
        when (kind) {
            ListItemKind.BLK_DOWNLOAD -> {
                // Removed downloads trigger a full reload rather than an adapter update.
                reloadMaps()
            }

            else -> {}
        }
    }

    override fun onDialogResult(tag: Int, status: Boolean, extras: Bundle?) {
        // Only tag 1 with a download id is handled. A positive answer for an id bulkMan still
        // holds deletes at once when nothing intersects it and otherwise shows a second warning; a
        // negative answer or an unknown id cancels the id in bulkMan.
        if (tag == 1) {
            if (extras != null && extras.containsKey("com.miberen.mapapp.blkDlId")) {
                val id = extras.getLong("com.miberen.mapapp.blkDlId", -1L)
                if (id != -1L) {
                    if (status && bulkMan.contains(id)) {
                        try {
                            val intersectingIDs = bulkMan.intersectingIds(id)
                            if (intersectingIDs.isEmpty()) {
                                deleteBulkDownload(null, id)
                            } else {
                                // The warning stores the id and the intersecting ids in returnData
                                // with action 2, under the same keys that onActivityResult2 reads
                                // for request 2.
                                AlertDialogFragment().apply {
                                    val args = Bundle()
                                    args.putString(
                                        "title",
                                        this@CachedMapsListActivity.getString(R.string.delete)
                                    )
                                    args.putString(
                                        "msg",
                                        this@CachedMapsListActivity.getString(R.string.dlg_wrn_cached_maps_intersects)
                                    )
                                    args.putString(
                                        "bt.pos.txt",
                                        this@CachedMapsListActivity.getString(R.string.continue_anyway)
                                    )
                                    val dialogResult = Intent().apply {
                                        putExtra("com.miberen.mapapp.blkDlId", id)
                                        putExtra("com.miberen.mapapp.intersectingIDs", intersectingIDs)
                                    }
                                    args.putParcelable("returnData", dialogResult)
                                    args.putInt("action", 2)
                                    arguments = args
                                    DialogUtils.showDialogFragment(this@CachedMapsListActivity, this, "dialog")
                                }
                            }
                        } catch (e: Exception) {
                            // Failures from intersectingIds or from showing the warning end in an
                            // error dialog with the negative button hidden.
                            AlertDialogFragment().apply {
                                val args = Bundle()
                                args.putString(
                                    "title",
                                    this@CachedMapsListActivity.getString(R.string.error_occurred)
                                )
                                args.putString("msg", ActivityUtils.getErrorMessage("", e))
                                args.putBoolean("bt.neg.visible", false)
                                arguments = args
                                DialogUtils.showDialogFragment(
                                    this@CachedMapsListActivity,
                                    this,
                                    "dialog"
                                )
                            }
                        }
                    } else {
                        bulkMan.cancel(id)
                    }
                }
            }
        }
    }

    override fun onDialogResult(
        dialogId: Int,
        newName: String,
        mapIds: LongArray?,
        extras: Bundle?
    ) {
        // Dialog 3 renames the first id in mapIds to the trimmed name; further ids are ignored,
        // and a null or empty array does nothing.
        when (dialogId) {
            3 -> {
                mapIds?.let { ids ->
                    if (ids.isNotEmpty()) {
                        val id = ids[0]
                        val values = ContentValues().apply {
                            put("name", newName.trim())
                        }
                        bulkMan.update(id, values)
                    }
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
        // nothing
    }

    override fun onPageScrolled(position: Int) {
        // nothing
    }

    companion object {
        /**
         * Class names of the tasks whose progress startTask shows on this screen, compared as
         * exact strings with taskClassName.
         */
        val cacheTaskClassNames: List<String> = listOf(
            "com.miberen.mapapp.lrt.CacheMapBBoxLongRunningTask",
            "com.miberen.mapapp.lrt.CacheMapAlongTrackOrRouteLongRunningTask2",
            "com.miberen.mapapp.lrt.DeleteBulkdownloadTask",
            "com.miberen.mapapp.lrt.FakeTask"
        )
    }
}
