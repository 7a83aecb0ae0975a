/*
 * Lists tracks through TrackListViewModel with the same lifecycle as the other lists: onCreate
 * applies the saved sort order, onResume refreshes and onPause saves the sort mode. Selected
 * tracks open through MapAppHelper, and a tap opens EditTrackActivity. Moving tracks into a folder
 * writes every track inside one database transaction.
 */
package com.miberen.mapapp.lists

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import com.miberen.germany.R
import com.miberen.mapapp.EditTrackActivity
import unnamed.CallbackAdapter
import unnamed.ItemListActivity
import unnamed.RouteListViewModel2
import unnamed.SortMode
import unnamed.TrackListViewModel
import unnamed.MapAppHelper
import unnamed.ActionModeCallback
import unnamed.WaypointActionModeCallback

class TrackListActivity : ItemListActivity() {

    val trackViewModel: TrackListViewModel by viewModels()

    override val itemType: Int = 2

    override val viewModel: RouteListViewModel2
        get() = trackViewModel

    override fun reload() {
        val trackIds = trackViewModel.selectedIds.toLongArray()
        MapAppHelper.openTracks(this, trackIds, true)
    }

    /**
     * An empty selection leaves the block early and also skips clearSelection. Otherwise the
     * selection is cleared after the move, whatever its outcome.
     */
    override fun moveItems(folderId: Long) {
        val vm = trackViewModel

        val trackMgr = vm.trackManager

        vm.selectedIds.let {
            if (it.isEmpty()) return@let
            val tracks = trackMgr.getTracksByIds(it.toLongArray().toList())
            tracks?.let {
                tracks.iterator().forEach {
                    it.parentId = folderId
                }

                // setTransactionSuccessful is reached only after every updateTrack has returned,
                // so the endTransaction in finally commits all parentId changes together or none
                // of them. The finally block also ends the transaction if showing the toast
                // throws.
                trackMgr.database.beginTransaction()
                try {
                    try {
                        for (t in tracks) {
                            trackMgr.updateTrack(t)
                        }
                        trackMgr.database.setTransactionSuccessful()
                    } catch (e: Exception) {
                        // a failing update rolls back the whole move
                        Toast.makeText(this, e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
                    }
                } finally {
                    trackMgr.database.endTransaction()
                }
                // Reloads after both success and failure, so the list shows what the database
                // holds.
                vm.refresh()
            }

            vm.clearSelection()
        }
    }

    override fun createActionModeCallback(): ActionModeCallback = WaypointActionModeCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null result keeps the view model's default. The key matches the one onPause writes.
        loadSortOrder("trackListSortOrder")?.let { sm ->
            trackViewModel.applySortMode(sm)
        }

        trackViewModel.items.observe(this) { list ->
            fillAdapter(list)
            setEmptyState(list.isEmpty())
        }

        trackViewModel.selectionInfo.observe(this) { msg ->
            updateSelectionInfo(msg)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        // The entry is added after the base menu is built and is skipped when sortMenu is null.
        sortMenu?.add(Menu.NONE, MENU_SORT_LENGTH, Menu.NONE, R.string.length)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            MENU_SORT_LENGTH -> {
                // Length sorting is always descending here.
                trackViewModel.applySortMode(SortMode.LengthDescending)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        val editor = getPreferences(Context.MODE_PRIVATE).edit()
        if (editor != null) {
            // The mode is saved as an ordinal, so the order of the SortMode constants must stay
            // stable.
            editor.putInt("trackListSortOrder", trackViewModel.sortMode.ordinal)
            editor.apply()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.let {
            // The move item is shown only when the view model has a folder list.
            it.findItem(MENU_MOVE_TO).isVisible = trackViewModel.folderList != null
        }
        super.onPrepareOptionsMenu(menu)
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each return from other screens, such as the track editor.
        trackViewModel.refresh()
    }

    override fun itemListener() = CallbackAdapter(this, 21)

    override fun selectItem(id: Long) {
        startActivity(Intent(this, EditTrackActivity::class.java).apply {
            putExtra("trackId", id)
        })
    }

    companion object {
        private const val MENU_MOVE_TO = 133
        private const val MENU_SORT_LENGTH = 135
    }
}
