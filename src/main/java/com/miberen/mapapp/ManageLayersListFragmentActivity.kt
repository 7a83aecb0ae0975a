/*
 * Hosts ManageLayersListFragment and, when the layout has a detail container, a
 * LayerDetailFragment beside it; otherwise a selected layer opens
 * ManageLayerDetailsFragmentActivity. The filter menu item opens a MultiChoiceDialogFragment whose
 * answer comes back through onSelectionChosen. That method builds a new FilterConfig, updates the
 * filter label and menu icon, and makes the list fragment reload. Other menu items open dialogs,
 * activities or storage settings, or start file tasks through a TaskObserver that exists only
 * between onResume and onPause. Activity results go to PermissionUtils, and onActivityResult2
 * starts deletion of pendingDelete's directory.
 */
package com.miberen.mapapp

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.miberen.germany.R
import com.miberen.mapapp.jpc.ManageCachedDataActivity
import com.miberen.mapapp.lrt.DeleteDirTask
import com.miberen.mapapp.lrt.DeleteFilesTask
import com.miberen.mapapp.lrt.FindFilesTask
import java.io.File
import java.io.IOException
import unnamed.ActionCoroutine2
import unnamed.ActivityResultHandler
import unnamed.ActivityResultListener
import unnamed.AddMapDialog
import unnamed.AdsState
import unnamed.DialogButtonListener
import unnamed.DialogUtils
import unnamed.DispatchingClickListener
import unnamed.EdgeToEdgeHelper
import unnamed.FadeOutListener
import unnamed.FileRecord
import unnamed.LayerDatabase
import unnamed.LayerDetailFragment
import unnamed.LayerStoreCoroutine
import unnamed.ManageLayersCallbacks
import unnamed.MultiChoiceDialogFragment
import unnamed.PermissionUtils
import unnamed.ResetLayersListener
import unnamed.SelectionCallback2
import unnamed.TaskObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.core.os.bundleOf

/**
 * The layer store display/management as list.
 */
class ManageLayersListFragmentActivity : AppCompatActivity(), ManageLayersCallbacks,
    SelectionCallback2, ActivityResultListener {

    /**
     * True only when the inflated layout contains item_detail_container. In onLayerSelected it
     * decides between an in-place detail fragment and a new activity.
     */
    private var twoPane: Boolean = false
    /**
     * Taken from the layout in onCreate; the cast fails if item_list holds another fragment type.
     */
    lateinit var listFragment: ManageLayersListFragment
    private lateinit var filterTV: TextView
    /**
     * Found only in two-pane layouts, so it stays null in single-pane mode and every use goes
     * through ?.
     */
    private var emptyView: TextView? = null

    /**
     * Read by onActivityResult2 for REQ_CODE_DELETE_DIR; when it is null, that result starts
     * nothing. This class only reads it.
     */
    var pendingDelete: FileRecord? = null

    /**
     * Created in onResume and detached in onPause. Before the first resume it is null, and the
     * task-starting calls are skipped.
     */
    private var taskRunner: TaskObserver? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results other than RESULT_OK, or with request codes outside this list, are ignored here.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                4700, 4711, 4712, 4715, 4716, 4717, 4718 -> PermissionUtils.handleActivityResult(
                    this,
                    requestCode,
                    resultCode,
                    data,
                    ActivityResultHandler(this, requestCode, 0)
                )
            }
        }
    }

    override fun onActivityResult2(requestCode: Int, data: Intent?) {
        if (requestCode == REQ_CODE_DELETE_DIR) {
            pendingDelete?.also {
                // The task is named after DeleteDirTask's class name and gets the pending record's
                // file. It is not started if taskRunner is null.
                val task = DeleteDirTask(this, DeleteDirTask::class.java.name, it.file)
                taskRunner?.startTask(this, supportFragmentManager, task, false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ns_manage_layers_list_activity)

        // Insets are applied to the content root, and edge-to-edge is enabled, only when the
        // helper's flag is on.
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val rootLayout = findViewById<ViewGroup>(android.R.id.content)
            EdgeToEdgeHelper.applyWindowInsets(rootLayout)

            enableEdgeToEdge()
        }

        listFragment = supportFragmentManager.findFragmentById(R.id.item_list) as ManageLayersListFragment
        filterTV = findViewById(R.id.tv_filter)
        filterTV.setOnClickListener(DispatchingClickListener(this, 16))
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        // Two-pane mode depends only on whether the inflated layout has this container.
        if (findViewById<View?>(R.id.item_detail_container) != null) {
            twoPane = true
            emptyView = findViewById(R.id.tv_no_item)
            // The "ntmtv.hdn" flag from onSaveInstanceState keeps the placeholder hidden after
            // recreation once a layer has been shown.
            if (savedInstanceState != null && savedInstanceState.containsKey("ntmtv.hdn")) {
                emptyView?.visibility = View.GONE
            }
        }

        // Runs only on first creation, so a recreated activity does not select the layer again.
        // The extra defaults to 0, but hasExtra already guarantees it exists.
        if (savedInstanceState == null && intent?.hasExtra("layerId") == true) {
            intent?.also {
                onLayerSelected(it.getLongExtra("layerId", 0))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume: the observer is detached here and a new one is made on the next
        // resume.
        taskRunner?.detach()
    }

    override fun onResume() {
        super.onResume()
        taskRunner = TaskObserver(this, null, null)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The filter icon is swapped in onPrepareOptionsMenu according to the current filter.
        val mi = menu.add(Menu.NONE, MENU_FILTER, Menu.NONE, R.string.filter)
        mi.setIcon(R.drawable.jk_tb_filter_vector)
        mi.isCheckable = true
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        // REQ_CODE_ADD_MAP and REQ_CODE_CACHED_MENU serve as menu item ids, here and in
        // onOptionsItemSelected.
        val miAdd = menu.add(Menu.NONE, REQ_CODE_ADD_MAP, Menu.NONE, R.string.add_map)
        miAdd.setIcon(R.drawable.jk_tb_plus_vector)
        miAdd.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        menu.add(Menu.NONE, REQ_CODE_CACHED_MENU, Menu.NONE, R.string.cached_maps)

        // The storage item is added only on API 25 (N_MR1) and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            menu.add(Menu.NONE, MENU_DEVICE_STORAGE, Menu.NONE, R.string.manage_storage).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_NEVER)
        }

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(MENU_FILTER)?.also {
            val filterConfig = listFragment.filterConfig
            // Shows the active icon only when the fragment's filter has a flag set;
            // invalidateOptionsMenu in onSelectionChosen triggers this again.
            it.setIcon(if (filterConfig?.buildSelection() == null) R.drawable.jk_tb_filter_vector else R.drawable.jk_tb_filter_active_vector)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Permission results go to PermissionUtils first, then to the superclass.
        PermissionUtils.handleRequestPermissionsResult(this, requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only the hidden state is saved; onCreate reads it back.
        if (emptyView?.visibility == View.GONE) {
            outState.putBoolean("ntmtv.hdn", true)
        }
    }

    /**
     * Both page callbacks are required by the implemented interfaces and do nothing here.
     */
    override fun onPageScrolled(position: Int) {}

    override fun onPageSelected(position: Int) {}

    /**
     * A layer was selected in the list.
     *
     * @param layerId id of the selected layer
     */
    override fun onLayerSelected(layerId: Long) {
        // Two-pane: hides the placeholder and replaces the detail container's fragment with a new
        // LayerDetailFragment carrying the id. Single pane: starts the detail activity with the
        // same extra and a push-left transition.
        if (twoPane) {
            emptyView?.visibility = View.GONE

            val fragment = LayerDetailFragment()
            val args = Bundle()
            args.putLong("layerId", layerId)
            fragment.arguments = args

            supportFragmentManager.beginTransaction()
                .replace(R.id.item_detail_container, fragment)
                .commit()
        } else {
            val intent = Intent(this, ManageLayerDetailsFragmentActivity::class.java)
            intent.putExtra("layerId", layerId)
            startActivity(intent)
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
    }

    override fun onSelectionChosen(which: Int, selected: IntArray) {
        // selected holds the indices of checked dialog items in showFilterDialog's order: 0
        // overlays, 1 disabled items, 2 built-in. Example: [0, 2] sets overlays and builtinLayers,
        // so the label shows both and the list reloads with "overlay=? AND user_defined=?".
        if (which == ACTION_FILTER) {
            val config = ManageLayersListFragment.FilterConfig()
            config.overlays = selected?.contains(0) == true
            config.hiddenLayers = selected?.contains(1) == true
            config.builtinLayers = selected?.contains(2) == true

            val showFilterIndicator = config.buildSelection() != null

            if (showFilterIndicator) {
                filterTV.text = config.describe(this)
                // Fades in only when the label is not already visible, so repeated filtering does
                // not replay the animation.
                if (filterTV.visibility != View.VISIBLE) {
                    filterTV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in))
                    filterTV.visibility = View.VISIBLE
                }
                invalidateOptionsMenu()
            } else {
                if (filterTV.visibility != View.GONE) {
                    // A label that is not on screen is hidden at once. Otherwise a fade-out is
                    // handed to FadeOutListener, and the "inFadeOut" tag keeps a later call from
                    // starting it again.
                    if (!filterTV.isShown) {
                        filterTV.visibility = View.GONE
                    } else if (filterTV.tag == null || filterTV.tag != "inFadeOut") {
                        filterTV.tag = "inFadeOut"
                        val anim = AnimationUtils.loadAnimation(this, R.anim.fade_out)
                        anim.setAnimationListener(FadeOutListener(filterTV, 1))
                        filterTV.startAnimation(anim)
                    }
                }
                invalidateOptionsMenu()
            }
            // The new config replaces the fragment's, and loadLayers with its default id reloads
            // the whole list with it.
            listFragment.filterConfig = config
            listFragment.loadLayers()
        }
    }

    override fun onOptionsItemSelected(mi: MenuItem): Boolean {
        when (mi.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }

            MENU_FILTER -> {
                showFilterDialog()
                return true
            }

            MENU_RESET -> {
                val b = AlertDialog.Builder(this)
                b.setMessage("Really reset the layers? You will loose all changes you have made.")
                // Only the positive button acts, through ResetLayersListener; cancel just closes
                // the dialog.
                b.setPositiveButton(R.string.reset, ResetLayersListener(this))
                b.setNegativeButton(android.R.string.cancel, null)
                b.create().show()
                return true
            }

            MENU_OPEN_ADMIN -> {
                val layerStore = LayerDatabase.getInstance(this)
                val file = AdsState.getStorageRoot(this)
                // Runs LayerStoreCoroutine on a new main-thread scope with the layer store and the
                // storage root from AdsState.
                CoroutineScope(Dispatchers.Main).launch(block = LayerStoreCoroutine(this, layerStore, file, null, 21))
                return true
            }

            REQ_CODE_CACHED_MENU -> {
                startActivity(Intent(this, ManageCachedDataActivity::class.java))
                return true
            }

            REQ_CODE_ADD_MAP -> {
                DialogUtils.showDialog(this, AddMapDialog(), "dialog")
                return true
            }

            MENU_COPY_DB -> {
                try {
                    // Copies layers.db into a fixed shared directory only if that directory
                    // exists; an IOException is ignored.
                    val dbfile = applicationContext.getDatabasePath("layers.db")
                    val target = File("/mnt/shared/genymotion_shared")
                    if (target.exists()) {
                        DialogUtils.copyFile(dbfile, target)
                    }
                } catch (e: IOException) {
                    // copying is optional
                }
                return true
            }

            // The try is this branch's value. If starting the storage screen fails, its message is
            // shown as a toast, and the method still returns true below.
            MENU_DEVICE_STORAGE -> try {
                val i = Intent("android.os.storage.action.MANAGE_STORAGE")
                startActivity(i)
            } catch (e: Exception) {
                Toast.makeText(this, e.localizedMessage, Toast.LENGTH_SHORT).show()
            }

            MENU_MANAGE_APP_STORAGE -> {
                CoroutineScope(Dispatchers.Main).launch { ActionCoroutine2(this@ManageLayersListFragmentActivity, 11).run() }
            }

            MENU_CHECK_FILES -> {
                // File scans and deletions over the storage root go through taskRunner and are
                // skipped when it is null.
                FindFilesTask(
                    this,
                    AdsState.getStorageRoot(this)
                ).also { task ->
                    taskRunner?.startTask(this, supportFragmentManager, task)
                }
            }

            MENU_DELETE_FILES -> {
                DeleteFilesTask(
                    this,
                    AdsState.getStorageRoot(this)
                ).also { task ->
                    taskRunner?.startTask(this, supportFragmentManager, task)
                }
            }

            else -> return super.onOptionsItemSelected(mi)
        }
        // Every handled id ends here with true; only unknown ids reach the superclass.
        return true
    }

    /**
     * Builds the filter dialog's arguments: the title, three labels whose order matches the
     * indices read in onSelectionChosen, their checked states and the positive button text.
     */
    fun showFilterDialog() {
        val dialog = MultiChoiceDialogFragment()
        // ACTION_FILTER comes back as `which` in onSelectionChosen.
        val args = bundleOf("action" to ACTION_FILTER)
        args.putString("title", getString(R.string.filter))
        args.putStringArray(
            "slct.arr", arrayOf(
                getString(R.string.overlays),
                getString(R.string.disabled_items),
                getString(R.string.built_in),
            )
        )
        // All entries stay unchecked when the fragment has no filter yet.
        val states = BooleanArray(3)
        listFragment.filterConfig?.let { fl ->
            states[0] = fl.overlays
            states[1] = fl.hiddenLayers
            states[2] = fl.builtinLayers
        }
        args.putBooleanArray("slct.states.arr", states)
        args.putString("bt.pos.txt", getString(R.string.apply))
        dialog.arguments = args
        DialogUtils.showDialog(this, dialog, "dialog")
    }

    /**
     * Menu ids and request codes share this block. ACTION_FILTER is a dialog action id, compared
     * only with onSelectionChosen's which.
     */
    companion object {
        const val NO_ACTION = 0

        private const val ACTION_FILTER = 1
        private const val MENU_FILTER = 10
        private const val REQ_CODE_DELETE_DIR = 134
        private const val REQ_CODE_CACHED_MENU = 30
        private const val REQ_CODE_ADD_MAP = 2300
        private const val MENU_COPY_DB: Int = 18
        private const val MENU_DEVICE_STORAGE: Int = 17
        const val MENU_MANAGE_APP_STORAGE: Int = 14
        private const val MENU_RESET = 11
        private const val MENU_OPEN_ADMIN = 12
        private const val MENU_CHECK_FILES = 15
        private const val MENU_DELETE_FILES = 16
    }
}
