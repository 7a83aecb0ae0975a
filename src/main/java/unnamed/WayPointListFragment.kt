/*
 * Shows the waypoints and folders of the current folder in a ListView backed by WayPointManager.
 * queryItems queries the database on the IO dispatcher, then refills or creates the adapter on the
 * main thread, sorts it and calls the optional DataCallback. Moving, renaming and creating folders
 * write through the manager first and then reload the current folder. The "req_code" extra of the
 * launching intent switches the list between picking mode and multiple selection. It also selects
 * the action mode callback. The shared needsRefresh flag makes the next onResume reload the list.
 */
package unnamed

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Filter
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.view.ActionMode
import com.miberen.germany.R
import com.miberen.mapapp.AddWaypointFromCoordinatesActivity
import com.miberen.mapapp.EditWaypointActivity
import com.miberen.mapapp.model.WayPoint
import com.miberen.mapapp.wizard.ImportGeoDataActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists the stored waypoints and waypoint folders.
 */
class WayPointListFragment : WaypointFolderFragment(R.string.no_waypoints_yet), EnterNameDialogListener,
    ActionModeProvider, Filter.FilterListener {

    /**
     * Set in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var wayPointManager: WayPointManager

    /**
     * The data adapter.
     */
    var adapter: WayPointAdapter? = null

    /**
     * Read from the "req_code" extra, default 0. 1 means single choice and ignored waypoint
     * clicks; 0 picks SelectionActionModeCallback and any other value SelectActionModeCallback.
     */
    var requestCode = 0

    var inflater: LayoutInflater? = null

    var selectionHelper: ServiceBindingHandle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.intent?.let { intent ->
            requestCode = intent.getIntExtra("req_code", 0)
        }

        wayPointManager = WayPointManager.getInstance(requireContext().applicationContext)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // All entries use group 100; ids 104, 105, 108 and 131 to 133 are handled in
        // onOptionsItemSelected, while the others fall through to the base class there.
        menu.add(100, 104, Menu.NONE, R.string.Import)
            .setIcon(R.drawable.jk_tb_import_vector_daynight)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)

        menu.add(100, 105, Menu.NONE, R.string.add_waypoint)
            .setIcon(R.drawable.jk_tb_add_waypoint_vector_daynight)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)

        menu.add(100, 120, Menu.NONE, R.string.new_folder)
            .setIcon(R.drawable.jk_tb_new_folder_vector_daynight)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)

        // The three sub-entries map to sort orders 0 (date), 1 (name) and 2 (distance) in
        // onOptionsItemSelected.
        val subMenu = menu.addSubMenu(100, 130, Menu.NONE, R.string.order_by)
        subMenu.add(Menu.NONE, 131, Menu.NONE, R.string.date)
        subMenu.add(Menu.NONE, 132, Menu.NONE, R.string.name)
        subMenu.add(Menu.NONE, 133, Menu.NONE, R.string.distance)
        subMenu.item.setIcon(R.drawable.jk_tb_sort_vector_daynight)
        subMenu.item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)

        menu.add(100, 108, Menu.NONE, R.string.select_all)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        listRootView = super.onCreateView(inflater, container, savedInstanceState)

        this.inflater = inflater

        val m = getListView()
        m.choiceMode = if (requestCode == 1) ListView.CHOICE_MODE_SINGLE else ListView.CHOICE_MODE_MULTIPLE
        return listRoot
    }

    override fun moveItems(newParentId: Long) {
        // With nothing selected, nothing is written or reloaded.
        if (selectedItems.isEmpty()) {
            return
        }

        /* Move all selected items into the new parent folder. */
        selectedItems.forEach {
            val gi = it as WayPoint
            gi.parentId = newParentId
        }

        //  update in the database
        wayPointManager.updateWayPoints(selectedItems.map { it as WayPoint })
        // queryItems returns at once; the adapter is refilled and sorted with sortOrder later,
        // once the IO query finishes.
        queryItems(arrayOf(currentFolderId.toString()), null)
        sortAdapter(adapter, sortOrder)
        refreshTree()
    }

    /**
     * Reads the current folder again; the checked rows are restored once it is loaded.
     */
    fun refreshTree() {
        // queryItems calls onQueryFinished on this callback only after the adapter has been filled
        // and sorted.
        queryItems(arrayOf(currentFolderId.toString()), DataCallback(this, 0))
    }

    /**
     * Start the [EditWaypointActivity].
     *
     * @param gi The waypoint to edit.
     */
    override fun handleItem(gi: ListItem) {
        val wp = gi as WayPoint
        val intent = Intent(activity, EditWaypointActivity::class.java)
        // EditWaypointActivity receives only the id under "wpId", not the object.
        intent.putExtra("wpId", wp.id)
        startActivity(intent)
    }

    override fun getItemAt(index: Int): ListItem? {
        return adapter?.getItem(index)
    }

    override fun getItemName(qty: Int): String {
        // qty both picks the plural form and fills its placeholder.
        return resources.getQuantityString(R.plurals.waypoints, qty, qty)
    }

    override fun onItemClick(l: AdapterView<*>, v: View, position: Int, id: Long) {
        val item = adapter?.getItem(position)
        // In picking mode a click on a plain waypoint is swallowed; folders and all clicks in
        // other modes go to the base class.
        if (item != null && !item.isFolder && requestCode == 1) {
            return
        }
        super.onItemClick(l, v, position, id)
    }

    /**
     * This parameter shadows the requestCode field; here it is the request code of the returned
     * result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            16711715 -> {
                if (data != null) {
                    try {

                        // The returned ids are loaded on the IO dispatcher; each waypoint whose
                        // row is in the adapter gets checked, then onCheckedItemsRestored runs
                        // once. An empty array returns before anything starts.
                        data.getLongArrayExtra("sel.items")?.let { ids ->
                            if (ids.isEmpty()) return

                            CoroutineScope(Dispatchers.Main).launch {
                                val items = withContext(Dispatchers.IO) {
                                    wayPointManager.getWayPointsByIds(ids)
                                }
                                items.forEach { wp ->
                                    val index = indexOfItem(wp)
                                    if (index != -1) {
                                        getListView().setItemChecked(index, true)
                                    }
                                }
                                onCheckedItemsRestored()
                            }
                        }
                    } catch (e: Exception) {
                        // the selection is left unchanged
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // A new handle is created on every resume and unbound again in onPause.
        selectionHelper = ServiceBindingHandle(requireContext(), null)

        // needsRefresh lives in the companion, so it is shared by all instances and reset by the
        // first one to resume.
        if (needsRefresh) {
            refreshTree()
            needsRefresh = false
        }
    }

    override fun onPause() {
        super.onPause()
        selectionHelper?.unbindService2()
    }

    /**
     * Loads the contents of one folder, ordered by itemType descending and then by name.
     * loadItems uses the same query.
     */
    override fun loadChildItems(parentId: Long): ArrayList<WayPoint> {
        // The folder id is bound as the selection argument for "parentId =?".
        return wayPointManager.getWayPoints(
            "parentId =?",
            arrayOf(parentId.toString()),
            "itemType DESC, name",
            null
        )
    }

    override fun loadItemsByIds(ids: LongArray): ArrayList<WayPoint> {
        return wayPointManager.getWayPointsByIds(ids)
    }

    /**
     * filter is passed as the selection arguments, so its first element must be the parent folder
     * id.
     */
    override fun queryItems(filter: Array<String>, dataCallback: DataCallback?) {
        CoroutineScope(Dispatchers.Main).launch {

            val result = withContext(Dispatchers.IO) {
                wayPointManager.getWayPoints(
                    "parentId =?",
                    filter,
                    "itemType DESC, name",
                    null
                )
            }

            // If the fragment was removed during the query, the result is dropped; requireActivity
            // below would throw otherwise.
            if (!isAdded) return@launch

            val adaptInst = adapter
            // The first load creates the adapter and attaches it to the list; later loads replace
            // its contents in place.
            if (adaptInst == null) {
                adapter =
                    WayPointAdapter(requireActivity(), result)
                getListView().adapter = adapter
            } else {
                adaptInst.clear()
                adaptInst.addAll(result)
                adaptInst.notifyDataSetChanged()
            }
            sortAdapter(adapter, sortOrder)

            dataCallback?.onQueryFinished()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            104 -> {
                val activity = requireActivity()
                DialogUtils.openFileChooser(
                    activity,
                    ImportGeoDataActivity.trackFileExtensions,
                    null as ArrayList<String?>?
                )
                return true
            }

            105 -> {
                val intent = Intent(activity, AddWaypointFromCoordinatesActivity::class.java)
                activity?.startActivity(
                    intent,
                    ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
                )
                return true
            }

            108 -> {
                // Select all sorts every row into selectedFolders or selectedItems by isFolder and
                // checks it before the action mode is updated.
                val count = getListView().count
                for (i in 0 until count) {
                    val wp = getListView().getItemAtPosition(i) as WayPoint
                    if (wp.isFolder) {
                        selectedFolders.add(wp)
                    } else {
                        selectedItems.add(wp)
                    }
                    getListView().setItemChecked(i, true)
                }
                onCheckedItemsRestored()
                return true
            }

            // Each sort entry sorts the current adapter with a fixed order and does not reload.
            131 -> {
                sortAdapter(adapter, 0)
                return true
            }

            132 -> {
                sortAdapter(adapter, 1)
                return true
            }

            133 -> {
                sortAdapter(adapter, 2)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onFilterComplete(count: Int) {
        // Only an empty result changes the empty view text; a non-zero count leaves it as it was.
        if (count == 0) {
            emptyView.text = getString(R.string.no_items_matching_filter)
        }
    }

    override fun indexOfItem(gi: ListItem): Int {
        // -1 both when no adapter exists yet and when the id is not in it.
        return adapter?.findPositionByItemId(gi.id) ?: -1
    }

    override fun loadItems(itemId: Long): List<ListItem> {
        return wayPointManager.getWayPoints(
            "parentId =?",
            arrayOf(itemId.toString()),
            "itemType DESC, name",
            null
        )
    }

    override fun onDialogResult(requestCode: Int, result: String, checkedItemIds: LongArray?, bundle: Bundle?) {
        when (requestCode) {
            // Request 120 creates a folder named after the entered text, stores it and reloads the
            // current folder.
            120 -> {

                Toast.makeText(activity, result, Toast.LENGTH_SHORT).show()

                val gi = WayPointManager.createFolderWayPoint(requireActivity(), result)

                wayPointManager.addWayPoint(gi, false)
                queryItems(arrayOf(currentFolderId.toString()), null)
                sortAdapter(adapter, sortOrder)
            }

            201 -> {
                // Renaming needs exactly one checked id; if getWayPoint finds nothing, no name
                // changes but the folder is still reloaded.
                if (checkedItemIds != null && checkedItemIds.size == 1) {
                    wayPointManager.getWayPoint(checkedItemIds[0])?.let { gi ->
                        gi.name = result
                        wayPointManager.updateWayPoint(gi)
                    }
                    queryItems(arrayOf(currentFolderId.toString()), null)
                    sortAdapter(adapter, sortOrder)
                }
            }
        }
    }

    override fun createActionModeCallback(): ActionMode.Callback {
        // Only requestCode 0 gets SelectionActionModeCallback; picking mode and every other value
        // get SelectActionModeCallback.
        return if (requestCode == 0) SelectionActionModeCallback(this) else SelectActionModeCallback(this)
    }

    companion object {
        var needsRefresh = false

        val itemTypes = arrayListOf(1, 6, 7, 202)
    }
}
