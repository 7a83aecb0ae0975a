/*
 * Shows the progress of a bulk map-tile download and lets the user stop it, restart it or leave it
 * running. onCreate reads from the intent either a download info to start or the id of a stored
 * download to restart. The info is loaded off the main thread, and onInfoLoaded keeps it and
 * creates the TaskObserver. startTask, the TaskScreenHost callback, builds a task from that info
 * and enqueues it, or attaches to the task already running. Tile callbacks are passed on to the
 * BulkDownloadProgressView grid, and showProgress fills the dial and counters from currentTask.
 */
package com.miberen.mapapp

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.text.format.DateUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import com.miberen.germany.BuildConfig
import com.miberen.germany.R
import com.miberen.mapapp.lrt.AbstractCacheMapLongRunningTask
import com.miberen.mapapp.lrt.CacheMapAlongTrackOrRouteLongRunningTask2
import com.miberen.mapapp.lrt.CacheMapBBoxLongRunningTask
import com.miberen.mapapp.lrt.LongRunningTask
import com.miberen.mapapp.manager.BulkDownloadManager
import com.miberen.mapapp.manager.BulkDownloadManager.CachedMapInfo
import com.miberen.mapapp.views.AdjustingTextView
import com.miberen.mapapp.views.CCirculaProgressView
import com.miberen.mapapp.views.CLabel
import com.miberen.mapapp.views.MultilineCLabel

import java.io.File
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Objects

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.ActivityResultListener
import unnamed.AdsState
import unnamed.AlertDialogFragment
import unnamed.BackgroundJob
import unnamed.MapDownloadTask
import unnamed.BulkDownloadViewModel
import unnamed.CacheMapType
import unnamed.DeferredActionRunner
import unnamed.DialogUtils
import unnamed.DistanceFormatter
import unnamed.DistanceValue
import unnamed.DownloadProgressListener
import unnamed.EdgeToEdgeHelper
import unnamed.CircularProgressValueView
import unnamed.RestartMode
import unnamed.TaskObserver
import unnamed.TaskScreenHost
import unnamed.TileProgressListener

/**
 * An activity to show the progress
 *
 */
class BulkDownloadProgressActivity : AppCompatActivity(), TaskScreenHost, TileProgressListener,
    ActivityResultListener {

    /**
     * Holds the layer the task is built on and the start info; createTask returns null while the
     * layer is still unset.
     */
    private val viewModel by viewModels<BulkDownloadViewModel>()

    /**
     * Created only in onInfoLoaded, so it is null until the info has loaded; every use is
     * null-safe and does nothing in that case.
     */
    private var taskController: TaskObserver? = null

    private lateinit var storageDir: File

    lateinit var rootView: View
    lateinit var progressView: BulkDownloadProgressView

    lateinit var detailsView: TextView
    lateinit var dfProgressView: CCirculaProgressView
    private lateinit var timeRemainLabel: CLabel
    private lateinit var tilesCountLabel: MultilineCLabel
    private lateinit var tilesLoadedLabel: CLabel
    private lateinit var tilesExistingLabel: CLabel
    private lateinit var tilesFailedLabel: CLabel
    private lateinit var bytesLoadedLabel: CLabel
    private lateinit var freeSpaceLabel: CLabel
    private lateinit var netSpeedLabel: CLabel

    /**
     * Set only by attachTask; showProgress does nothing while it is null, and the RESTART menu
     * action prepares and starts this task again.
     */
    var currentTask: AbstractCacheMapLongRunningTask? = null
    /**
     * Drives the single menu item: STOP at start, DISABLED after a stop or successful restart
     * click; onPrepareOptionsMenu picks icon and title from it.
     */
    var state: RestartMode = RestartMode.STOP
    /**
     * Formats tile counts with '.' as the grouping separator in every locale, e.g. 12345 is shown
     * as 12.345.
     */
    private val decimalFormat = (NumberFormat.getInstance() as DecimalFormat).apply {
        decimalFormatSymbols = this.decimalFormatSymbols.apply {
            groupingSeparator = '.'
        }
    }
    private val distanceValue = DistanceValue(null, null)

    private var active = true

    /**
     * Filled by onInfoLoaded; startTask builds from the start info and reads the restart info only
     * when there is no start info.
     */
    private var pendingStartInfo: CachedMapInfo? = null
    private var pendingRestartInfo: CachedMapInfo? = null

    /**
     * Handed to the TaskObserver in onInfoLoaded; the local val named callback in onCreate shadows
     * this field.
     */
    private val callback = DownloadProgressListener(this)

    /**
     * Cancels the currently running task and closes the activity.
     */
    override fun onPageSelected(position: Int) {
        // The task is taken from the observer, not from currentTask, so a running task is
        // cancelled even if this screen never attached it.
        taskController?.getCurrentTask()?.cancel()

        finish()
    }

    /**
     * Not needed.
     */
    override fun onPageScrolled(position: Int) {}

    /**
     * "Run in background": the task keeps running, only the screen is closed.
     */
    override fun onActivityResult2(requestCode: Int, data: Intent?) {
        finish()
    }

    /**
     * These four tile callbacks arrive because attachTask registers this activity as the task's
     * progress listener; each is passed straight to the grid view.
     */
    override fun onTileLoaded(level: Int, path: String, tileX: Long, tileY: Long) {
        progressView.onTileLoaded(level, path, tileX, tileY)
    }

    override fun onTileFailed(x: Long, y: Long, level: Int) {
        progressView.onTileFailed(x, y, level)
    }

    override fun onGridInit(level: Int, minX: Long, minY: Long, maxX: Long, maxY: Long) {
        progressView.onGridInit(level, minX, minY, maxX, maxY)
    }

    override fun onTileStarted(x: Long, y: Long, level: Int) {
        progressView.onTileStarted(x, y, level)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // showProgress reports the usable space of this directory as free space.
        storageDir = AdsState.getStorageDir(this)
        setContentView(R.layout.frag_bulkdownload_with_dfields_progress)
        rootView = findViewById(android.R.id.content)

        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            EdgeToEdgeHelper.applyWindowInsets(rootView)
            enableEdgeToEdge()
        }

        progressView = findViewById(R.id.bulkdownloadprogressview)

        detailsView = findViewById(R.id.details)

        dfProgressView = findViewById(R.id.df_progress)
        // The dial shows a percentage, so its unit is fixed to %.
        dfProgressView.unitView?.text = "%"
        (dfProgressView.valueView as CircularProgressValueView).setColorRemain(
            ContextCompat.getColor(
                this, R.color.black_111
            )
        )
        val dfValTypeface = Typeface.DEFAULT_BOLD

        timeRemainLabel = findViewById(R.id.df_time_remain)

        (timeRemainLabel.valueView as AdjustingTextView).typeface = dfValTypeface
        timeRemainLabel.unitView?.text = ""

        tilesCountLabel = findViewById<MultilineCLabel>(R.id.df_tiles_count)
        (tilesCountLabel.valueView as AdjustingTextView).typeface = dfValTypeface

        tilesLoadedLabel = findViewById<CLabel>(R.id.df_tiles_loaded)
        (tilesLoadedLabel.valueView as AdjustingTextView).typeface = dfValTypeface

        tilesExistingLabel = findViewById<CLabel>(R.id.df_tiles_existing)
        (tilesExistingLabel.valueView as AdjustingTextView).typeface = dfValTypeface

        tilesFailedLabel = findViewById<CLabel>(R.id.df_tiles_failed)
        (tilesFailedLabel.valueView as AdjustingTextView).typeface = dfValTypeface

        bytesLoadedLabel = findViewById<CLabel>(R.id.df_bytes_loaded)
        (bytesLoadedLabel.valueView as AdjustingTextView).typeface = dfValTypeface

        freeSpaceLabel = findViewById<CLabel>(R.id.df_free_space)
        (freeSpaceLabel.valueView as AdjustingTextView).typeface = dfValTypeface

        netSpeedLabel = findViewById<CLabel>(R.id.df_net_speed)
        (netSpeedLabel.valueView as AdjustingTextView).typeface = dfValTypeface

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // The keep-display preference defaults to true, so the screen stays on unless the user
        // turned it off.
        if (prefs.getBoolean("cb_keep_display_active", true)) {
            rootView.keepScreenOn = true
        }

        // A function reference used as the load callback by both loaders.
        val callback = ::onInfoLoaded

        val intent = getIntent()
        viewModel.startInfo = intent.getParcelableExtra("toStart_blDlInfo")
        val restartId = intent.getLongExtra("toRestart_blDlInfoId", -1)

        val appContext = applicationContext

        // A start info takes precedence over a restart id, and -1 means no id was given. The extra
        // is removed so later reads of this intent see no start info. Loading runs in a
        // main-thread coroutine, and its storage work moves to the IO dispatcher inside
        // loadFromInfo and loadFromId.
        viewModel.startInfo?.let { startInfo ->

            intent.removeExtra("toStart_blDlInfo")
            CoroutineScope(Dispatchers.Main).launch {
                loadFromInfo(callback, viewModel, appContext, startInfo)
            }

        } ?: run {

            if (restartId != -1L) {
                CoroutineScope(Dispatchers.Main).launch {
                    loadFromId(callback, viewModel, appContext, restartId)
                }
            } else {
                // With neither given, the observer is created without infos, so startTask builds
                // no task and attaches to the running one, or shows a toast and closes if there is
                // none.
                callback(null, null)
            }

        }
    }

    /**
     * Keeps the infos to start or restart and sets up the task controller.
     */
    private fun onInfoLoaded(startInfo: CachedMapInfo?, restartInfo: CachedMapInfo?) {
        pendingStartInfo = startInfo
        pendingRestartInfo = restartInfo
        // Both infos are stored before the observer is built, so they are already set if startTask
        // is reached through it.
        taskController = TaskObserver(this, callback, this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // There is a single item with id Menu.FIRST; onPrepareOptionsMenu changes its icon and
        // title and onOptionsItemSelected acts on it.
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.stop).setIcon(R.drawable.ic_stop_state)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the observer when the screen goes away; the task itself is not cancelled here.
        taskController?.detach()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the screen at once only when the observer allows leaving; otherwise,
            // including while no observer exists yet, a dialog offers running in background or
            // stopping.
            taskController?.let {
                if (it.canLeave()) {
                    finish()
                    return true
                }
            }

            val dlg = AlertDialogFragment()
            val args = Bundle()
            args.putString("msg", getString(R.string.op_in_progress))
            args.putString("bt.pos.txt", getString(R.string.run_in_bg))
            args.putString("bt.neg.txt", getString(R.string.stop))
            args.putInt("action", 45654)

            dlg.arguments = args

            // The key is consumed whether or not the screen closes, so the default back handling
            // never runs.
            DialogUtils.showDialog(this, dlg, "dialog")
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(mi: MenuItem): Boolean {
        if (mi.itemId == Menu.FIRST) {
            // The single item acts by state: RESTART stops the prepared task, STOP cancels
            // the running one, DISABLED ignores the click. The click is consumed in every state.
            when (state) {

                RestartMode.RESTART -> {
                    currentTask?.let { task ->
                        task.prepare()

                        taskController?.let { observer ->
                            if (-1 == observer.startTask(this, supportFragmentManager, task)) {
                                return true
                            }
                        }

                        state = RestartMode.DISABLED
                        invalidateOptionsMenu()
                    }
                }

                RestartMode.STOP -> {
                    // With no current task nothing is cancelled and state stays STOP.
                    taskController?.getCurrentTask()?.let {
                        it.cancel()

                        state = RestartMode.DISABLED
                        invalidateOptionsMenu()
                    }
                }

                RestartMode.DISABLED -> return true
            }

            return true
        }
        return false
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val mi = menu.findItem(Menu.FIRST)
        when (state) {

            RestartMode.RESTART -> {
                mi.setIcon(R.drawable.ic_play_circle_outline_white_24dp)
                mi.setTitle(R.string.restart)
            }

            RestartMode.STOP -> {
                mi.setIcon(R.drawable.ic_stop_red_24dp)
                mi.setTitle(R.string.stop)
            }

            RestartMode.DISABLED -> {
                mi.setIcon(R.drawable.ic_stop_gray_24dp)
                mi.isEnabled = false
            }

            else -> return false
        }
        return true
    }

    /**
     * @param info The BulkDownload-Info to create the new task
     * @return a new instance of the task (not running)
     */
    private fun createTask(info: CachedMapInfo): AbstractCacheMapLongRunningTask? {
        // Without a loaded layer no task can be built, and the null makes startTask fall back to
        // the running task.
        val layer = viewModel.layer ?: return null
        // Infos of type track or route become along-path tasks; every other type is downloaded as
        // a bounding box.
        if ("track" == info.type || "route" == info.type) {
            val cmType = if ("track" == info.type) CacheMapType.Track else CacheMapType.Route
            // The radius preference is stored as a string; a non-numeric value such as "abc"
            // throws NumberFormatException and falls back to 1, which is passed as tileSizeScale.
            val radius: Int = try {
                PreferenceManager.getDefaultSharedPreferences(this)
                    .getString(
                        "list_cache_along_path_radius",
                        "1"
                    )?.toInt() ?: 1
            } catch (e: Exception) {
                if (BuildConfig.DEBUG) {
                    Logger.logE("", e)
                }
                1
            }

            return CacheMapAlongTrackOrRouteLongRunningTask2(
                activity = this,
                type = cmType,
                layer = layer,
                minZoom = info.zoomStart,
                maxZoom = info.zoomEnd,
                trackOrRouteId = info.itemId,
                cacheId = info.id,
                tileSizeScale = radius
            )
        }

        // requireNonNull throws when a bounding-box info has no bbox, so such an info must carry
        // one.
        return CacheMapBBoxLongRunningTask(
            activity = this,
            layer = layer,
            bbox = Objects.requireNonNull(info.bbox)!!,
            minZoom = info.zoomStart,
            maxZoom = info.zoomEnd,
            cacheId = info.id
        )
    }

    /**
     * The callback for starting/restarting the Task
     */
    override fun startTask() {
        // Left while the info loaded (e.g. "Run in background"): the task still starts, then the
        // observer is released.
        if (isDestroyed) Handler(mainLooper).post { taskController?.detach() }
        var task: AbstractCacheMapLongRunningTask? = null
        // The elvis chain reads the restart info only when there is no start info; a start info
        // whose task can't be built does not fall back to it.
        pendingStartInfo?.let { startInfo ->
            task = createTask(startInfo)
        } ?: pendingRestartInfo?.let { restartInfo ->
            task = createTask(restartInfo)
        }

        val controller = taskController

        task?.let { theTask ->

            controller?.let {
                // When the observer reports that leaving is not possible, the new task is not
                // enqueued.
                if (!it.canLeave()) return

                // A RemoteException leaves the task unqueued and is logged only in debug builds.
                try {
                    it.service?.enqueue(theTask)
                } catch (e: RemoteException) {
                    if (BuildConfig.DEBUG) {
                        Logger.logE(msg = "", t = e)
                    }
                }

            }
        } ?: run {

            // With no task built, the running task is attached instead; with nothing running the
            // user is told and the screen closes.
            if (!attachTask(controller?.getCurrentTask())) {
                Toast.makeText(this, R.string.no_tasks_running, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * Assign the given task to the progressview.
     */
    fun attachTask(task: LongRunningTask?): Boolean {
        // Only cache-map tasks can feed the grid, so every other task type is rejected like null.
        if (task == null || task !is AbstractCacheMapLongRunningTask) {
            return false
        }

        // Registering this activity sends the task's tile callbacks through the overrides above to
        // the grid.
        task.setProgressListener(this)
        // When the task already knows its tile range, the grid is set up for it now, so a task
        // attached mid-run is drawn at its current zoom.
        task.getTileRange()?.let { info ->
            progressView.onGridInit(info.zoom, info.minX, info.minY, info.maxX, info.maxY)
        }

        currentTask = task
        rootView.post(DeferredActionRunner(this, 17))

        return true
    }

    /**
     * Shows done of total on the dial and the current task's counts, speed, free space and
     * remaining time (posted by ProgressUpdateRunnable); the outcome itself is shown by
     * DownloadFinishedRunnable.
     */
    fun showProgress(success: Boolean, done: Long, total: Long) {
        val task = currentTask ?: return
        val dial = dfProgressView.valueView as CircularProgressValueView
        // For example, 30 done of 120 total gives 25.0; a total of 0 gives 0 instead of dividing
        // by zero.
        dial.setCurrentProgress(if (total > 0) 100.0 * done / total else 0.0)
        (tilesCountLabel.valueView as TextView).text = decimalFormat.format(task.getTotalCount())
        (tilesLoadedLabel.valueView as TextView).text = decimalFormat.format(task.getDownloadedCount())
        (tilesExistingLabel.valueView as TextView).text = decimalFormat.format(task.getSkippedCount())
        (tilesFailedLabel.valueView as TextView).text = decimalFormat.format(task.getFailedCount())
        (bytesLoadedLabel.valueView as TextView).text = DistanceFormatter.formatBytes(this, task.getBytesDownloaded())
        (netSpeedLabel.valueView as TextView).text = DistanceFormatter.formatBytes(this, task.getBytesPerSecond().toLong()) + "/s"
        (freeSpaceLabel.valueView as TextView).text = DistanceFormatter.formatBytes(this, storageDir.usableSpace)
        // The estimate is treated as milliseconds: 125000 becomes 125 s and shows as 02:05, while
        // a negative value means no estimate and shows "-".
        val remain = task.estimateRemainingTime()
        (timeRemainLabel.valueView as TextView).text = if (remain < 0) "-" else DateUtils.formatElapsedTime(remain / 1000)
    }

    /**
     * Records the download to start as a cached map (with its layer), then hands the stored info
     * on as start info.
     */
    private suspend fun loadFromInfo(
        callback: (CachedMapInfo?, CachedMapInfo?) -> Unit, viewModel: BulkDownloadViewModel, ctx: Context, info: CachedMapInfo
    ) {
        // The MapDownloadTask is passed into the background job, and its layer is read only after
        // the job has finished.
        val download = MapDownloadTask(ctx, null)
        val stored = withContext(Dispatchers.IO, BackgroundJob(download, ctx, info, null, 2) as suspend CoroutineScope.() -> Any?) as CachedMapInfo?
        viewModel.layer = download.layer
        // If the job yields no stored info, the original info is passed on, so the download can
        // still start.
        callback(stored ?: info, null)
    }

    /**
     * Loads the stored download with the given id and its layer, then hands it on as restart info.
     */
    private suspend fun loadFromId(
        callback: (CachedMapInfo?, CachedMapInfo?) -> Unit, viewModel: BulkDownloadViewModel, ctx: Context, id: Long
    ) {
        val info = withContext(Dispatchers.IO) {
            // The layer is looked up only for a found info; an unknown id leaves the layer unset
            // and passes null, so startTask attaches to the running task instead.
            BulkDownloadManager.getInstance(ctx).getCachedMapInfo(id)?.also { viewModel.layer = BulkDownloadManager.getTiledMapLayer(ctx, it) }
        }
        callback(null, info)
    }

    companion object {

        const val NO_FLAGS = 0
    }
}
