/*
 * Lists waypoints and folders through WaypointListViewModel and adds an add-waypoint action and a
 * select-all entry to the shared list menu. onCreate restores the sort order, onPause saves it,
 * onResume refreshes the list, and a tap opens EditWaypointActivity. Selected ids are sent to the
 * map activity only when the selection is not empty. Select-all marks folders and top-level
 * waypoints in the view model's selection sets and then refreshes.
 */
package com.miberen.mapapp.lists

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import com.miberen.germany.R
import com.miberen.mapapp.AddWaypointFromCoordinatesActivity
import com.miberen.mapapp.EditWaypointActivity
import com.miberen.mapapp.GermanyMapAppSpecifics
import com.miberen.mapapp.model.WayPoint
import unnamed.ActionCallbackHandler
import unnamed.FragmentUtils
import unnamed.ItemListActivity
import unnamed.RouteListViewModel2
import unnamed.WaypointListViewModel
import unnamed.ActionModeCallback
import unnamed.WaypointActionModeCallback

class WaypointListActivity : ItemListActivity() {

    val waypointViewModel: WaypointListViewModel by viewModels()

    override val itemType: Int
        get() = 0

    override val viewModel: RouteListViewModel2
        get() = waypointViewModel

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The order values 1 and 6 place these entries among the base items, and the base menu is
        // built after them.
        menu.add(Menu.NONE, MENU_ADD_WAYPOINT, 1, R.string.add_waypoint)
            .setIcon(R.drawable.jk_tb_add_waypoint_vector_daynight)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menu.add(Menu.NONE, MENU_SELECT_ALL, 6, R.string.select_all)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(MENU_MOVE_TO).isVisible = waypointViewModel.folderList != null

        val selectAllItem = menu.findItem(MENU_SELECT_ALL)
        val list = waypointViewModel.items.value
        // Select-all is hidden both before the first list emission and when the list is empty.
        selectAllItem.isVisible = if (list != null) !list.isEmpty() else false
        super.onPrepareOptionsMenu(menu)
        return true
    }

    override fun itemListener() = ActionCallbackHandler(this, 1)

    override fun selectItem(id: Long) {
        startActivity(Intent(this, EditWaypointActivity::class.java).apply {
            putExtra("wpId", id)
        })
    }

    override fun reload() {
        val ids = waypointViewModel.selectedIds
        if (!ids.isEmpty()) {
            // Nothing is launched for an empty selection. The app-specific object must be a
            // GermanyMapAppSpecifics for the cast to succeed.
            val intent = Intent(this, (FragmentUtils.getAppSpecifics(this) as GermanyMapAppSpecifics).mapActivity)
            intent.action = Intent.ACTION_VIEW
            intent.putExtra("com.miberen.view.what", "com.miberen.view.wpoints_ids")
            intent.putExtra("wps_ids", ids.toLongArray())
            startActivity(intent)
        }
    }

    override fun moveItems(folderId: Long) {
        val vm = waypointViewModel
        val wpMgr = vm.waypointManager

        vm.selectedIds.let {
            // return@let on an empty selection also skips clearSelection. Otherwise the waypoints
            // are reparented, written in one updateWayPoints call, and the list reloads.
            if (it.isEmpty()) return@let
            val wps = wpMgr.getWayPointsByIds(it.toLongArray())
            wps?.let {
                wps.iterator().forEach {
                    it.parentId = folderId
                }

                wpMgr.updateWayPoints(wps)
                vm.refresh()
            }

            vm.clearSelection()
        }
    }

    override fun createActionModeCallback(): ActionModeCallback = WaypointActionModeCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadSortOrder("wpListSortOrder")?.let { sm ->
            waypointViewModel.applySortMode(sm)
        }

        waypointViewModel.items.observe(this) { list ->
            fillAdapter(list)
            setEmptyState(list.isEmpty())
        }

        waypointViewModel.selectionInfo.observe(this) { msg ->
            updateSelectionInfo(msg)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            MENU_ADD_WAYPOINT -> {
                val intent = Intent(this, AddWaypointFromCoordinatesActivity::class.java)
                val folder = waypointViewModel.currentFolder
                // The folderId extra is sent only while a folder is open and is left out at the
                // top level.
                if (folder != null) {
                    intent.putExtra("folderId", folder.id)
                }
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
                return true
            }

            MENU_SELECT_ALL -> {
                val vm = waypointViewModel

                // The adds below go straight into the set returned by selectedIds, which is the
                // selection that the selection text counts.
                val currVisibleIds = vm.selectedIds
                val currListItems = vm.items.value

                currListItems?.let {
                    val idsToSelect = HashSet<Long>()

                    // Folders go to selectedFolderIds, and waypoints are added only when their
                    // parentId is -1. For example, with folder 5, waypoint 7 with parentId -1 and
                    // waypoint 9 with parentId 5, folder 5 and waypoint 7 are added, idsToSelect
                    // becomes {5, 7}, and waypoint 9 stays unselected.
                    for (i in currListItems) {
                        val wp = i as WayPoint
                        if (wp.isFolder) {
                            vm.selectedFolderIds.add(wp.id)
                            idsToSelect.add(wp.id)
                            continue
                        }

                        // only waypoints on the top level
                        if (wp.parentId == -1L) {
                            currVisibleIds.add(wp.id)
                            idsToSelect.add(wp.id)
                        }
                    }

                    // When nothing qualified, no view model state changes. The selection text
                    // counts selectedIds, so folders added to selectedFolderIds here are not
                    // included in that number.
                    if (!idsToSelect.isEmpty()) {
                        vm.lastSelectedIds = idsToSelect
                        vm.selectionInfo.value = vm.getSelectionText(currVisibleIds.size)
                        vm.refresh()
                    }
                }

                // The item counts as handled even when the list is null.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        val editor = getPreferences(Context.MODE_PRIVATE).edit()
        if (editor != null) {
            // The mode is saved as the enum ordinal under the key that onCreate passes to
            // loadSortOrder.
            editor.putInt("wpListSortOrder", waypointViewModel.sortMode.ordinal)
            editor.apply()
        }
    }

    override fun onResume() {
        super.onResume()
        waypointViewModel.refresh()
    }

    companion object {
        private const val MENU_ADD_WAYPOINT = 100
        private const val MENU_SELECT_ALL = 101
        /**
         * onPrepareOptionsMenu looks up the move item by this number, so it must match that item's
         * id.
         */
        private const val MENU_MOVE_TO = 133
    }
}
