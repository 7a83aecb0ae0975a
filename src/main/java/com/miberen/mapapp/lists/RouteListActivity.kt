/*
 * Lists routes through RouteListViewModel, which the shared list base class sees as viewModel.
 * onCreate applies the saved sort order and observes the items and the selection text, onResume
 * refreshes the list, and onPause saves the sort mode under the key that onCreate reads. On reload
 * the selected ids go to the map activity, and the edit dialog opened by selectItem reports back
 * through onDialogResult.
 */
package com.miberen.mapapp.lists

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import com.miberen.germany.R
import com.miberen.mapapp.GermanyMapAppSpecifics
import kotlinx.coroutines.launch
import unnamed.CallbackAdapter
import unnamed.AddressUtils
import unnamed.DialogResultListener
import unnamed.DialogUtils
import unnamed.FragmentUtils
import unnamed.ItemListActivity
import unnamed.RouteListViewModel2
import unnamed.GpsTrackPoint
import unnamed.RouteListViewModel
import unnamed.SortMode
import unnamed.AlertDialogListener

class RouteListActivity : ItemListActivity(), DialogResultListener, AlertDialogListener {

    val routeViewModel: RouteListViewModel by viewModels()

    override val itemType: Int = 3

    override val viewModel: RouteListViewModel2 get() {
        return routeViewModel
    }

    override fun reload() {
        val intent = Intent(this, (FragmentUtils.getAppSpecifics(this) as GermanyMapAppSpecifics).mapActivity)
        intent.action = Intent.ACTION_VIEW
        // If the map activity is already on top, it receives this intent in onNewIntent instead of
        // a new instance being started.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("com.miberen.view.what", "com.miberen.view.route")
        intent.putExtra("routeIds", routeViewModel.selectedIds.toLongArray())
        startActivity(intent)
    }

    /**
     * A null bundle is ignored, and a missing routeId key reads as 0. The update runs as a
     * coroutine on the view model's scope.
     */
    override fun onDialogResult(requestCode: Int, checked: Boolean, data: Bundle?) {
        data?.let {
            val routeId = data.getLong("routeId")
            val vm = routeViewModel
            vm.scope.launch {
                vm.applyDialogResult(routeId, checked)
            }
        }
    }

    override fun moveItems(folderId: Long) {
        val vm = routeViewModel
        val routeMgr = vm.routeManager

        // return@let leaves the whole block, so an empty selection also skips clearSelection.
        // Otherwise every route found gets the new parentId, all of them are written in one
        // updateParentIds call, the list reloads and the selection is cleared.
        vm.selectedIds.let {
            if (it.isEmpty()) return@let
            val routes = routeMgr.getRoutesByIds(it.toLongArray().toList()) as ArrayList<GpsTrackPoint>
            routes?.let {
                routes.iterator().forEach {
                    it.parentId = folderId
                }

                routeMgr.updateParentIds(routes)
                vm.refresh()
            }

            vm.clearSelection()
        }
    }

    /**
     * Other request codes, and bundles without ret.itemId, are ignored. input must hold at least
     * two entries, the name first and then the description.
     */
    override fun onDialogResult(requestCode: Int, input: kotlin.Array<String>, targetFragmentData: Bundle) {
        if (requestCode == REQ_EDIT_NAME && targetFragmentData.containsKey("ret.itemId")) {
            val routeId = targetFragmentData.getLong("ret.itemId")
            val vm = routeViewModel
            val name = input[0]
            val description = input[1]
            vm.scope.launch {
                vm.updateNameAndDescription(routeId, name, description)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null result keeps the view model's own sort mode. The key must match the one onPause
        // writes.
        loadSortOrder("routeListSortOrder")?.let {
            routeViewModel.applySortMode(it)
        }

        routeViewModel.items.observe(this) { list ->
            fillAdapter(list)
            // An empty list switches the screen to its empty state.
            setEmptyState(list.isEmpty())
        }

        routeViewModel.selectionInfo.observe(this) { msg ->
            updateSelectionInfo(msg)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The base menu is built first so that sortMenu exists. When sortMenu is null, no length
        // entry is added.
        super.onCreateOptionsMenu(menu)

        sortMenu?.add(Menu.NONE, MENU_SORT_LENGTH, Menu.NONE, R.string.length)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            MENU_SORT_LENGTH -> {
                // Length sorting is always descending, and every other id falls through to the
                // base class.
                routeViewModel.applySortMode(SortMode.LengthDescending)
                return true
            }

        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        val editor = getPreferences(Context.MODE_PRIVATE).edit()
        if (editor != null) {
            // The mode is stored as the enum ordinal, so reordering the SortMode constants changes
            // what saved values mean.
            editor.putInt("routeListSortOrder", routeViewModel.sortMode.ordinal)
            editor.apply()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(MENU_MOVE_TO).isVisible = routeViewModel.folderList != null
        super.onPrepareOptionsMenu(menu)
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return, so changes made in other screens show up.
        routeViewModel.refresh()
    }

    override fun itemListener() = CallbackAdapter(this, 20)

    override fun selectItem(id: Long) {
        // An id that the view model cannot find opens no dialog.
        val item = routeViewModel.findItem(id) as GpsTrackPoint?
        if (item != null) {
            // REQ_EDIT_NAME routes the dialog's result back to onDialogResult.
            DialogUtils.showDialog(this, AddressUtils.createEditDialog(this, item, REQ_EDIT_NAME, 0), "dialog")
        }
    }

    companion object {
        private const val REQ_EDIT_NAME = 4
        /**
         * onPrepareOptionsMenu looks up the move item by this number, so it must match that item's
         * id in the menu.
         */
        private const val MENU_MOVE_TO = 133
        private const val MENU_SORT_LENGTH = 135
    }
}
