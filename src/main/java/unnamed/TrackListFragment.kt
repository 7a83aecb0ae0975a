/*
 * Lists tracks and track folders within WaypointFolderFragment's folder navigation. Items come
 * from the ExportHolder held in trackMan, which onCreateView assigns, so the loading methods need
 * the view to exist first. Tapping a track opens EditTrackActivity. Moving, renaming and creating
 * folders write through trackMan, then requery the current folder and apply the sort order again.
 * For date-range statistics, the options item opens a DateRangeDialogFragment with request 303.
 * onActivityResult then queries the tracks in the chosen range and opens TrackStatsDialogFragment
 * with their ids.
 */
package unnamed

import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.view.ActionMode
import com.miberen.germany.R
import com.miberen.mapapp.EditTrackActivity
import com.miberen.mapapp.wizard.ImportGeoDataActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList

/**
 * Track list fragment
 */
open class TrackListFragment : WaypointFolderFragment(R.string.no_tracks_yet), EnterNameDialogListener, ActionModeProvider {
    lateinit var inflater: LayoutInflater
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var trackMan: ExportHolder
    /**
     * getItemAt returns null while this is unset, but indexOfItem dereferences it with !! and
     * throws.
     */
    var listAdapter: RouteListAdapter? = null

    /**
     * Move the currently selected objects to the folder represented by the id.
     *
     * @param folderId the id of the target folder
     */
    override fun moveItems(folderId: Long) {
        // With no selection, nothing is written and the list is not reloaded.
        if (selectedItems.isEmpty()) {
            return
        }

        // The old parent ids are saved in selection order before any change, so the rollback below
        // restores item i from index i.
        val oldParentIds = selectedItems.map { (it as Track).parentId }
        // The in-memory tracks are moved first; the database writes follow inside one transaction.
        for (selItem in selectedItems) {
            (selItem as Track).parentId = folderId
        }

        val db = trackMan.database
        db.beginTransaction()
        try {
            try {
                // A single ContentValues is reused; each put replaces the previous parentId before
                // that track's update by _id.
                val values = ContentValues()
                for (selItem in selectedItems) {
                    val track = selItem as Track
                    values.put("parentId", track.parentId)
                    db.update("tracks", values, "_id=?", arrayOf(track.id.toString()))
                }
                // Reached only when every update succeeded; without this call endTransaction rolls
                // back all the updates.
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                // a failed update rolls back the whole move and restores the in-memory parent ids
                selectedItems.forEachIndexed { i, selItem -> (selItem as Track).parentId = oldParentIds[i] }
                // Shows the exception's localized message, or its toString when there is no such
                // message.
                Toast.makeText(activity, e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
            }
        } finally {
            db.endTransaction()
        }
        // Reload the current folder and apply the current sort order again,
        // so the list reflects the moved items.
        queryItems(arrayOf(currentFolderId.toString()), null)
        sortAdapter(listAdapter, sortOrder)
        onCheckedItemsRestored()
    }

    override fun handleItem(item: ListItem) {
        val intent = Intent(activity, EditTrackActivity::class.java)
        // The cast assumes every item in this list is a Track; the editor receives the track's id
        // as the trackId extra.
        intent.putExtra("trackId", (item as Track).id)
        startActivity(intent)
    }

    override fun getItemAt(position: Int): ListItem? {
        return listAdapter?.getItem(position)
    }

    override fun indexOfItem(item: ListItem): Int {
        // Throws if the adapter has not been set yet.
        return listAdapter!!.findPositionByItemId((item as Track).id)
    }

    override fun loadItems(forId: Long): List<ListItem> {
        // Rows are ordered by itemType descending, then by name.
        return trackMan.queryTracks("parentId =?", arrayOf(forId.toString()), "itemType DESC, name")
    }

    override fun getItemName(itemCount: Int): String {
        return resources.getQuantityString(R.plurals.tracks, itemCount, itemCount)
    }

    override fun loadItemsByIds(itemIds: LongArray?): ArrayList<Track>? {
        // A null or empty array returns null without a query; longArrayOf(), for example, gives
        // null.
        return if (itemIds?.isNotEmpty() == true) {
            trackMan.getTracksByIds(itemIds.asList())
        } else {
            null
        }
    }

    override fun loadChildItems(forId: Long): ArrayList<Track> {
        // Same query and order as loadItems, typed as a list of Track.
        return trackMan.queryTracks("parentId =?", arrayOf(forId.toString()), "itemType DESC, name")
    }

    override fun queryItems(args: Array<String>?, callback: DataCallback?) {
        // args must not be null. It is spread as varargs, and the callers in this class pass the
        // current folder id. Each call launches on a new main-thread scope.
        CoroutineScope(Dispatchers.Main).launch { TrackData.trackListFromFolderId(this@TrackListFragment, callback, *args!!) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK is ignored, whatever the request code.
        if (resultCode != android.app.Activity.RESULT_OK) return

        when (requestCode) {
            303 -> {
                data?.let { resultData ->
                    val startTs = resultData.getLongExtra("start_ts", -1L)
                    val endTs = resultData.getLongExtra("end_ts", -1L)

                    // Both bounds are inclusive: with start 1000 and end 2000, tracks at time 1000
                    // and at 2000 are included. Only their ids are passed on.
                    val trackIds = trackMan.queryTracks("time >=? AND time <=?", arrayOf(startTs.toString(), endTs.toString()), "time ASC").map { it.id }
                    val dlg = TrackStatsDialogFragment().apply {
                        arguments = Bundle().apply {
                            putLongArray("trackIds", trackIds.toLongArray())
                        }
                    }
                    DialogUtils.showDialog(activity, dlg, "dialog")
                }
            }

            16711715 -> {
                // The checked ids are read before the launch, so the deletion uses the selection
                // as it stood when the result arrived.
                val itemIds = checkedItemIds
                CoroutineScope(Dispatchers.Main).launch { TrackData.deleteTracksAndFoldersById(this@TrackListFragment, *itemIds) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The options menu is requested only when optionsMenuEnabled is set.
        setHasOptionsMenu(optionsMenuEnabled)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        menu.add(MENU_GROUP_CUSTOM, MENU_ID_IMPORT, Menu.NONE, R.string.import_track).setIcon(R.drawable.jk_tb_import_vector_daynight)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menu.add(MENU_GROUP_CUSTOM, MENU_ID_NEW_FOLDER, Menu.NONE, R.string.new_folder).setIcon(R.drawable.jk_tb_new_folder_vector_daynight)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)

        val orderMenu = menu.addSubMenu(MENU_GROUP_CUSTOM, MENU_ID_ORDER_BY, Menu.NONE, R.string.order_by)
        orderMenu.add(Menu.NONE, MENU_ID_ORDER_BY_DATE, Menu.NONE, R.string.date)
        orderMenu.add(Menu.NONE, MENU_ID_ORDER_BY_NAME, Menu.NONE, R.string.name)
        orderMenu.add(Menu.NONE, MENU_ID_ORDER_BY_DISTANCE, Menu.NONE, R.string.distance)
        // getItem returns the parent-menu entry that owns the submenu, so the icon and the toolbar
        // placement apply to the order-by entry.
        val orderByMenuItem = orderMenu.getItem()
        orderByMenuItem.setIcon(R.drawable.jk_tb_sort_vector_daynight)
        orderByMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.inflater = inflater

        trackMan = ExportHolder.getInstance(requireContext().applicationContext)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The order-by entries map to sort codes: date 0, name 1, distance 2.
        return when (item.itemId) {
            MENU_ID_NEW_FOLDER -> {
                // The base class handles this item; request code 120 in onDialogResult has the same
                // value as MENU_ID_NEW_FOLDER.
                super.onOptionsItemSelected(item)
            }

            MENU_ID_IMPORT -> {
                // The file chooser is limited to the track file extensions listed by
                // ImportGeoDataActivity.
                DialogUtils.openFileChooser(requireActivity(), ImportGeoDataActivity.trackFileExtensions, null)
                true
            }

            MENU_ID_ORDER_BY_NAME -> {
                sortAdapter(listAdapter, 1)
                true
            }
            MENU_ID_ORDER_BY_DATE -> {
                sortAdapter(listAdapter, 0)
                true
            }
            MENU_ID_ORDER_BY_DISTANCE -> {
                sortAdapter(listAdapter, 2)
                true
            }
            MENU_ID_STATS_PER_DATE -> {
                val frag = DateRangeDialogFragment().apply {
                    arguments = Bundle().apply {
                        // The range dialog starts at the earliest and latest track times. Request
                        // 303, with this fragment as target, routes its result to
                        // onActivityResult.
                        putLong("start_ts", trackMan.queryTimeBound(Limit.MIN))
                        putLong("end_ts", trackMan.queryTimeBound(Limit.MAX))
                    }
                    setTargetFragment(this@TrackListFragment, 303)
                }
                DialogUtils.showDialog(activity, frag, "dialog")
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // initialLoadPending lives in the companion object and is shared by all instances. This
        // runs only on the first resume of any instance in the process; after that the flag stays
        // false.
        if (initialLoadPending) {
            onCheckedItemsRestored()
            initialLoadPending = false
        }
    }

    override fun createActionModeCallback(): ActionMode.Callback {
        return SelectionActionModeCallback(this)
    }


    override fun onDialogResult(requestCode: Int, input: String, ids: LongArray?, data: Bundle?) {
        when (requestCode) {
            120 -> {
                // Request 120 creates a folder named after the input, then reloads and re-sorts
                // the current folder.
                Toast.makeText(activity, input, Toast.LENGTH_SHORT).show()
                trackMan.createFolder(requireContext(), input)

                queryItems(arrayOf(currentFolderId.toString()), null)
                sortAdapter(listAdapter, sortOrder)
            }

            201 -> {
                // Renaming needs exactly one id; otherwise this returns without reloading the
                // list.
                if (ids == null || ids.size != 1) return
                val track = trackMan.getTrack(ids[0])
                // If no stored track matches the id, the update is skipped but the list is still
                // reloaded.
                track?.let {
                    it.name = input
                    trackMan.updateTrack(it)
                }

                queryItems(arrayOf(currentFolderId.toString()), null)
                sortAdapter(listAdapter, sortOrder)
            }
        }
    }

    companion object {
        @JvmField
        val FOLDER_TYPES = listOf(202, 2)

        @JvmField
        var initialLoadPending = true

        @JvmStatic
        fun createRouteFromTrack(fragment: TrackListFragment, trackId: Long, force: Boolean) {
            // Does nothing when the fragment is not attached to an activity.
            val act = fragment.activity ?: return
            val ctx = act.applicationContext

            // When the requested orientation leaves the choice open, it is locked to the current
            // one. A landscape configuration sets SCREEN_ORIENTATION_LANDSCAPE, portrait sets
            // SCREEN_ORIENTATION_PORTRAIT, and square sets it unspecified.
            if (act.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED || act.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND || act.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER) {
                when (act.resources.configuration.orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    Configuration.ORIENTATION_PORTRAIT -> act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    Configuration.ORIENTATION_SQUARE -> act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                }
            } else {
                act.requestedOrientation = act.requestedOrientation
            }

            val callback = TrackListCallback(fragment, 1)

            // The task runs on the main dispatcher with the application context and the
            // ExportHolder instance for that context.
            CoroutineScope(Dispatchers.Main).launch(block = TrackTask(ctx, callback, ExportHolder.getInstance(ctx), trackId, force))
        }

        /**
         * The three order-by ids, 131 to 133, are added inside the submenu whose id is
         * MENU_ID_ORDER_BY.
         */
        const val MENU_GROUP_CUSTOM = 101
        const val MENU_ID_IMPORT = 100
        const val MENU_ID_NEW_FOLDER = 120
        const val MENU_ID_ORDER_BY = 130
        const val MENU_ID_ORDER_BY_DATE = 131
        const val MENU_ID_ORDER_BY_NAME = 132
        const val MENU_ID_ORDER_BY_DISTANCE = 133
        const val MENU_ID_STATS_PER_DATE = 140
    }
}
