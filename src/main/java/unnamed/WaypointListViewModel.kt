/*
 * Adapts the shared list view model to waypoints. reload reads the folders and the items of the
 * open folder from the WayPointManager, marks folders as groups, fills in distances, sorts by the
 * current order and publishes the result through items. Several base-class hooks are mapped onto
 * waypoint operations: expandGroup renames a folder and onQueryChanged creates one, both writing
 * through the manager and then reloading, while deleteItems only calls the manager.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.miberen.germany.R
import com.miberen.mapapp.model.WayPoint

/**
 * View model of the waypoint list: the waypoints and waypoint folders of the open folder.
 */
class WaypointListViewModel(application: Application) : RouteListViewModel2(application) {

    @JvmField val waypointManager: WayPointManager = WayPointManager.getInstance(application)

    val items = MutableLiveData<ArrayList<ListItem>>()

    /**
     * The waypoint folders; null while there are none to move to.
     */
    var folderList: ArrayList<ListItem>? = null

    val selectionInfo: MutableLiveData<String> get() = summary

    val sortMode: SortMode get() = sortOrder

    val selectedFolderIds: HashSet<Long> get() = selectedGroupIds

    var lastSelectedIds: Set<*>?
        get() = lastSelection
        set(value) { lastSelection = value }

    /**
     * The open folder, null on the top level.
     */
    val currentFolder: ListItem? get() = selectedItem

    val parentWaypoint: ListItem? get() = selectedItem

    fun applySortMode(mode: SortMode) = setSortOrder(mode)

    fun refresh() = reload()

    fun getSelectionText(count: Int): String = formatCount(count)

    fun setWaypoints(list: ArrayList<*>) {
        // Every element must be a WayPoint, or the cast in the following loop throws a
        // ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val points = list as ArrayList<ListItem>
        points.forEach { it.isGroup = (it as WayPoint).isFolder }
        updateDistances(points)
        sortList(points, sortOrder)
        items.value = points
    }

    override fun getItemsLiveData(): MutableLiveData<*> = items

    override fun loadItemsInGroup(groupId: Long, query: String?): ArrayList<*> {
        // Children are selected by parentId, and the top level uses -1, which is the column's
        // default in the waypoints table. reload passes "itemType DESC, name" as the query
        // argument.
        val points = waypointManager.getWayPoints("parentId =?", arrayOf(groupId.toString()), query, null)
        points.forEach { it.isGroup = it.isFolder }
        return points
    }

    override fun reload() {
        val folders = waypointManager.getFolders()
        // An empty folder list becomes null, which the field treats as "no folders to move to".
        folderList = if (folders.isEmpty()) null else folders
        // On the top level there is no selected item, so the title falls back to the waypoints
        // string.
        title.value = selectedItem?.name ?: getApplication<Application>().getString(R.string.waypoints)
        setWaypoints(loadItemsInGroup(selectedItem?.id ?: -1L, "itemType DESC, name"))
    }

    /**
     * Each item must be a WayPoint, which serves as its own DistanceInfo.
     */
    override fun getItemDistance(item: ListItem): DistanceInfo = item as WayPoint

    override fun expandGroup(id: Long, query: String) {
        // An unknown id returns early without renaming or reloading.
        val folder = waypointManager.getWayPoint(id) ?: return
        folder.name = query
        waypointManager.updateWayPoint(folder)
        reload()
    }

    override fun onQueryChanged(query: String) {
        // Every call adds a new folder named after the query; calling it twice with the same text
        // creates two folders.
        waypointManager.addWayPoint(WayPointManager.createFolderWayPoint(getApplication(), query), false)
        reload()
    }

    override fun formatCount(count: Int): String =
        resources.getQuantityString(R.plurals.waypoints, count, count)

    override fun getLabel(): String = resources.getString(R.string.waypoints)

    override fun notifyDataChanged() = reload()

    override fun deleteItems(ids: LongArray) = waypointManager.deletePoints(ids)
}
