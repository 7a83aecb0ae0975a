/*
 * Base activity for the lists of saved items and folders, with subclasses supplying the view
 * model, item type, item listener and reload. onCreate inflates the layout, binds views and
 * observes the view model's title, selection flag and info text. Those observers start or finish
 * the selection action mode and show or hide the location line. The options menu drives creating
 * folders, importing files and sorting, and the results come back through onDialogResult and
 * onActivityResult2. fillAdapter builds a fresh adapter for each list, routing folder clicks to
 * navigation and other clicks to the subclass. The scroll position is cached per folder id in the
 * view model.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.SubMenu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miberen.germany.R
import com.miberen.mapapp.wizard.ImportGeoDataActivity
import com.miberen.mapapp.wizard.ImportSwitchActivity

/**
 * A list-activity
 */
abstract class ItemListActivity : BaseActivity(), EnterNameDialogListener,
    ActivityResultListener, ActionModeProvider {

    /**
     * Provider for a view-model.
     */
    abstract val viewModel: RouteListViewModel2

    /**
     * The item type.
     */
    abstract val itemType: Int

    /**
     * The container with the list.
     */
    lateinit var fileListContainer: FrameLayout

    /**
     * The RecyclerView with the items.
     */
    lateinit var recyclerView: RecyclerView

    /**
     * The 'empty' text view.
     */
    lateinit var emptyView: TextView

    /**
     * Header view for a folder.
     */
    lateinit var folderHeader: View

    /**
     * Left border for a folder.
     */
    lateinit var folderLeftBorder: View

    /**
     * Text for the header view of a folder.
     */
    lateinit var folderHeaderText: TextView

    /**
     * Container for location info.
     */
    lateinit var locationContainer: View

    /**
     * TextView for location info.
     */
    lateinit var locationText: TextView

    /**
     * Set only when the intent asks for ads; onDestroy and handleBackPress use it and do nothing
     * while it is null.
     */
    var adManager: MapController? = null
    @JvmField
    var actionMode: ActionMode? = null
    /**
     * Recreated on every onResume and unbound on every onPause, so it exists only while the
     * activity is in the foreground.
     */
    var locationTracker: ServiceBindingHandle? = null
    var sortMenu: SubMenu? = null
    /**
     * The launcher must be registered at construction, before the activity is created, which is
     * why it is a field initializer rather than being set up in onCreate.
     */
    val importLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // The file browser answers RESULT_OK with the picked file; 128 is the Import item's id.
        if (result.resultCode == Activity.RESULT_OK) onActivityResult2(128, result.data)
    }

    final override fun onPageSelected(position: Int) {}
    final override fun onPageScrolled(position: Int) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate and setContentView, and the insets are
        // applied to the content view only after the layout exists.
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            this.enableEdgeToEdge()
        }

        super.onCreate(savedInstanceState)

        val vm = viewModel

        setContentView(R.layout.list_items2)

        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val contentView = findViewById<ViewGroup>(android.R.id.content)
            EdgeToEdgeHelper.applyWindowInsets(contentView)
        }

        fileListContainer = findViewById(R.id.flist)

        recyclerView = findViewById(R.id.recyclerview)
        // Landscape uses a two-column grid; portrait uses a single-column list.
        val lm = if (resources.getBoolean(R.bool.landscape)) GridLayoutManager(
            this,
            2
        ) else LinearLayoutManager(this)
        recyclerView.layoutManager = lm

        emptyView = findViewById(android.R.id.empty)
        vm.title.observe(this) { m -> title = m }

        folderHeader = findViewById(R.id.folder_header_container)
        folderLeftBorder = findViewById(R.id.folder_left_border)
        folderHeaderText = findViewById(R.id.folder_header_tv)
        // The up arrow clears the selected folder, which returns the list to the top level.
        findViewById<AppCompatImageView>(R.id.iv_up).setOnClickListener {
            vm.select(null)
        }
        vm.selectionActive.observe(this) { active ->
            if (active) {
                // The null check keeps a repeated true from starting a second action mode on top
                // of the current one.
                if (actionMode == null) {
                    actionMode = startSupportActionMode(createActionModeCallback())
                }

            } else {
                // Finishing and nulling here keeps actionMode in step with the view model's flag.
                actionMode?.finish()
                actionMode = null
            }
        }

        locationContainer = findViewById(R.id.location)
        locationText = findViewById(R.id.tv_location)
        vm.infoText.observe(this) { m ->
            locationText.text = m
            // A null or empty info text hides the whole location row instead of showing an empty
            // line.
            if (m.isNullOrEmpty()) {
                locationContainer.visibility = View.GONE
            } else {
                locationContainer.visibility = View.VISIBLE
            }
        }

        if (intent.getBooleanExtra("show_ads", false)) {
            applicationContext.also { ctx ->
                val dbHelper = ActivityUtils.getDbHelper(ctx)
                // The store is kept in adManager even when ads are disabled, so the back press and
                // onDestroy still reach it.
                val adsManager = dbHelper.createLayerStore(ctx)!!
                if (adsManager.areAdsEnabled()) {
                    val adViewContainer = findViewById<LinearLayout>(R.id.adview_container)
                    if (adViewContainer != null) {
                        adsManager.showAndLoadAds(this, adViewContainer, null)
                    }
                    adsManager.loadAds(this)
                }
                this.adManager = adsManager
            }
        }
    }

    /**
     * Handles the "Back"-press: deselects the selected item, or else shows a pending
     * interstitial ad and closes the activity.
     */
    /**
     * The action mode of a selection; the waypoint and track lists add their own actions.
     */
    open fun createActionModeCallback(): ActionModeCallback = object : ActionModeCallback(this, recyclerView) {}

    /**
     * Inside a folder, the first back press goes up to the top level. At the top level, any
     * pending interstitial is shown once and its flag is cleared before the activity finishes.
     */
    fun handleBackPress() {
        val vm = viewModel
        val selected = vm.selectedItem
        if (selected != null) {
            vm.select(null)
        } else {
            adManager?.let {
                if (it.hasPendingInterstitial()) {
                    it.interstitialAd?.show(this)
                    it.setPendingInterstitial(false)
                }
            }
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu ids here are the codes that onOptionsItemSelected, onPrepareOptionsMenu,
        // onDialogResult and the import launcher match: 128 is Import, 129 is new folder, 130 is
        // the sort submenu, and 131 to 134 are the four sort modes.
        menu.add(Menu.NONE, 128, Menu.NONE, R.string.Import)
            .setIcon(R.drawable.jk_tb_import_vector_daynight)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menu.add(Menu.NONE, 129, 2, R.string.new_folder)
            .setIcon(R.drawable.jk_tb_new_folder_vector_daynight)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        sortMenu = menu.addSubMenu(Menu.NONE, 130, 4, R.string.order_by)
            .also {
                it.add(Menu.NONE, 131, Menu.NONE, R.string.date)
                it.add(Menu.NONE, 132, Menu.NONE, R.string.name)
                it.add(Menu.NONE, 133, Menu.NONE, R.string.distance)
                it.add(Menu.NONE, 134, Menu.NONE, R.string.distance_map_center)
                it.item.setIcon(R.drawable.jk_tb_sort_vector_daynight).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            }
        return true
    }

    final override fun onDestroy() {
        super.onDestroy()
        adManager?.destroy(this)
    }

    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed here and never reaches the default handling, so handleBackPress
        // alone decides between leaving a folder and closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val vm = viewModel
        when (item.itemId) {
            129 -> {
                // The new-folder dialog is given 129 as its action, the same value as the menu id,
                // with the name prefilled by the same string as its title.
                RenameDialog().also { d ->
                    d.setArguments(Bundle().also { b ->
                        b.putString("title", getString(R.string.new_folder))
                        b.putString("name.hint", getString(R.string.name))
                        b.putString("name.sug", getString(R.string.new_folder))
                        b.putInt("action", 129)
                    })
                    DialogUtils.showFragment(this, d, "dialog")
                }
                return true
            }

            128 -> {
                // The file extensions offered depend on the item type: 0 uses the general list, 2
                // uses tracks and 3 uses routes. Any other type launches nothing, though the item
                // still counts as handled.
                when (itemType) {
                    0 -> DialogUtils.launchImport(
                        this,
                        ImportGeoDataActivity.fileExtensions,
                        importLauncher
                    )

                    2 -> DialogUtils.launchImport(
                        this,
                        ImportGeoDataActivity.trackFileExtensions,
                        importLauncher
                    )

                    3 -> DialogUtils.launchImport(
                        this,
                        ImportGeoDataActivity.routeFileExtensions,
                        importLauncher
                    )
                }
            }

            131 -> vm.setSortOrder(SortMode.Date)
            132 -> vm.setSortOrder(SortMode.Name)
            133 -> vm.setSortOrder(SortMode.DistanceDeviceLocation)
            134 -> vm.setSortOrder(SortMode.DistanceMapCenter)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        locationTracker?.unbindService2()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val vm = viewModel
        // onPrepareOptionsMenu runs before the menu is shown, so these states follow the current
        // folder and sort order each time the menu opens.
        val cur = vm.sortOrder
        // Creating a folder is offered only at the top level, when no folder is selected.
        menu.findItem(
            129)
            ?.isVisible = vm.selectedItem == null

        // The active sort mode is disabled, so it cannot be picked again.
        menu.findItem(131)?.isEnabled = cur != SortMode.Date
        menu.findItem(132)?.isEnabled = cur != SortMode.Name
        menu.findItem(133)?.apply {
            // Sorting by distance from the device also needs a known last location in the view
            // model.
            isEnabled = cur != SortMode.DistanceDeviceLocation && vm.lastLocation != null
        }
        menu.findItem(134)?.isEnabled = cur != SortMode.DistanceMapCenter

        return true
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only this request code continues the pending start, and it does so whatever the grant
        // results are.
        if (requestCode == 34587) {
            DialogUtils.startAfterPermission(this, null)
        }
    }

    override fun onResume() {
        super.onResume()
        locationTracker = ServiceBindingHandle(this, null)
    }

    abstract fun selectItem(id: Long)

    /** The list's own listener of its rows (CallbackAdapter, ActionCallbackHandler): a click opens the item's details. */
    abstract fun itemListener(): ResultCallback2

    abstract fun reload()

    /**
     * Items in a group are ordered by itemType descending and then by name.
     */
    final override fun loadItems(level: Long) = viewModel.loadItemsInGroup(level, "itemType DESC, name")

    final override fun onDialogResult(requestCode: Int, tag: String, longs: LongArray?, data: Bundle?) {
        when (requestCode) {
            // Code 5 expands the group given by the first returned id under the given tag; a null
            // or empty id array is ignored.
            5 -> {
                longs ?: return

                val selectedId = longs.firstOrNull() ?: return
                viewModel.expandGroup(selectedId, tag)
            }

            // Code 129, the new-folder action, passes the dialog's tag to onQueryChanged.
            129 -> viewModel.onQueryChanged(tag)
        }
    }

    fun showItemActionDialog(export: Boolean) {

        val selectedIds = viewModel.selectedIds
        // With nothing selected, no dialog opens.
        if (selectedIds.isEmpty()) return

        ShareDialogFragment().apply {
            arguments = Bundle().apply {
                // The export flag is only added when it is true, so its absence means the full
                // share dialog.
                if (export) putBoolean("export_only", true)
                putInt("dbItemType", itemType)
                putLongArray("dbItemIDs", selectedIds.toLongArray())
            }
            DialogUtils.showFragment(this@ItemListActivity, this, "dialog")
        }
    }

    final override fun onActivityResult2(requestCode: Int, data: Intent?) {
        // Request code 2 is the confirmed delete: the selected items and folders are deleted, the
        // selection bar closes and the list reloads.
        if (requestCode == 2) {
            // The selected ids are cast to List<Long>; an element that is not a Long fails when it
            // is unboxed into the array.
            @Suppress("UNCHECKED_CAST")
            viewModel.deleteItems((viewModel.allSelectedIds as List<Long>).toLongArray())
            // Clearing the flag makes the selectionActive observer finish the action mode before
            // the list reloads.
            viewModel.selectionActive.value = false
            viewModel.reload()
        }
        // The picked file of the Import item goes to the app's import, as a file opened from
        // another app does.
        if (requestCode == 128) data?.data?.let {
            startActivity(Intent(this, ImportSwitchActivity::class.java).setData(it).putExtra("start_from_app", true))
        }
    }

    /**
     * Tries to load the sort order from the preferences.
     */
    fun loadSortOrder(key: String): SortMode? {
        val pref = getPreferences(Context.MODE_PRIVATE)
        // A stored value of -1, the default, means no order has been saved, and the method returns
        // null.
        val curVal = pref.getInt(key, -1)
        if (curVal == -1) return null

        // The stored int is the enum's ordinal; a value outside the range of SortMode.entries
        // throws IndexOutOfBoundsException.
        val sm = SortMode.entries[curVal]

        // Example: a saved DistanceDeviceLocation with no last known location comes back as
        // DistanceMapCenter, because distances from the device cannot be computed.
        return if (sm == SortMode.DistanceDeviceLocation && LocationProvider2.getLastKnownLocation(this) == null) {
            SortMode.DistanceMapCenter
        } else sm
    }

    fun scrollToSavedPosition() {
        val lm = recyclerView.layoutManager
        val vm = viewModel
        val cache = vm.cache
        // The top level is cached under the key -1. With no cached entry, the position stays -1
        // and no scroll happens.
        val key = vm.selectedItem?.id ?: -1L
        val pos = if (cache.containsKey(key)) cache[key]!! else -1
        if (pos != -1) {
            if (lm is LinearLayoutManager) {
                lm.scrollToPosition(pos)
            } else if (lm is GridLayoutManager) {
                lm.scrollToPosition(pos)
            }
        }
    }

    fun saveScrollPosition() {
        val lm = recyclerView.layoutManager
        val vm = viewModel
        if (lm is LinearLayoutManager) {
            val position = lm.findFirstVisibleItemPosition()
            // The first visible row is cached under lastSelectedId, the folder that
            // scrollToSavedPosition later looks up through its selected item.
            vm.cache[vm.lastSelectedId] = position
        } else if (lm is GridLayoutManager) {
            vm.cache[vm.lastSelectedId] = lm.findFirstVisibleItemPosition()
        }
    }
    /**
     * Shows the items; a click opens a folder or the item (itemListener), a long click starts the selection.
     */
    fun fillAdapter(list: List<ListItem>) {
        val vm = viewModel
        // A new adapter is built on every call; it shares the view model's selectedIds set with
        // it.
        recyclerView.adapter = ItemAdapter(list, vm.selectedIds, object : ResultCallback2 {
            override fun onItemChanged(item: ListItem) {}

            override fun onItemClicked(id: Long) {
                // An id that findItem cannot resolve is ignored.
                val item = vm.findItem(id) ?: return
                // Opening a folder starts no action mode; that is for selected items.
                if (item.isGroup) {
                    // Opening a folder also clears selection mode, so the observer closes any open
                    // action mode.
                    vm.select(item)
                    vm.selectionActive.value = false
                } else itemListener().onItemClicked(id)
            }

            override fun onSelectionChanged(selection: java.util.HashSet<*>, item: Any?) {
                // Without a selection before, an action mode still held was closed by the user.
                if (vm.summary.value == null) actionMode = null
                // An empty selection sets the flag to false, and the observer then finishes the
                // action mode.
                vm.selectionActive.value = selection.isNotEmpty()
                vm.updateSelection(selection, item as ListItem?)
            }
        })
        // The folder header shows only inside a folder, and the saved scroll position is restored
        // only after the new adapter is attached.
        folderHeader.visibility = if (vm.selectedItem != null) View.VISIBLE else View.GONE
        folderHeaderText.text = vm.selectedItem?.name
        scrollToSavedPosition()
    }

    fun setEmptyState(empty: Boolean) {
        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
    }

    fun updateSelectionInfo(msg: String?) {
        actionMode?.title = msg
        // invalidate makes the action mode re-prepare its menu, so its actions match the new
        // selection.
        actionMode?.invalidate()
    }
}
