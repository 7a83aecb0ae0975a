/*
 * Keeps the route list for one screen: reload queries RouteDatabase for the rows under the
 * selected group and for all folders, updates distances, sorts, sets the title and publishes the
 * list in items. The init block runs the first reload, and the copy, rename, folder and expand
 * actions write through routeManager and then call reload, so the shown list is rebuilt from the
 * database after each.
 */
package unnamed

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import android.content.ContentValues
import androidx.lifecycle.MutableLiveData
import com.miberen.germany.R
import com.miberen.mapapp.model.AGeoPoint
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RouteListViewModel(application: Application) : RouteListViewModel2(application) {
    val statusText: String = "" + ""

    val items = MutableLiveData<ArrayList<ListItem>>()
    val selectedItem = mutableStateOf<Any?>(null)

    @JvmField val routeManager: RouteDatabase = RouteDatabase.getInstance(application)

    /**
     * The route folders; null while there are none to move to.
     */
    var folderList: ArrayList<ListItem>? = null

    /**
     * viewModelScope ties this first load to the view model, so it is cancelled when the view
     * model is cleared.
     */
    init {
        viewModelScope.launch(
            block = { reload() }
        )
    }
    val selectionInfo: MutableLiveData<String> get() = summary

    val sortMode: SortMode get() = sortOrder

    fun applySortMode(mode: SortMode) = setSortOrder(mode)

    fun refresh() = reload()

    /**
     * The answer of the duplicate dialog: copies the route, reversed when checked.
     */
    fun applyDialogResult(routeId: Long, reverse: Boolean) {
        routeManager.copyRoute(routeId, reverse)
        reload()
    }

    /**
     * ContentValues keys are column names, so "name" and "desc" must match the route table's
     * columns.
     */
    fun updateNameAndDescription(routeId: Long, name: String, description: String) {
        val values = ContentValues()
        values.put("name", name)
        values.put("desc", description)
        routeManager.updateRouteValues(routeId, values)
        reload()
    }

    override fun getItemsLiveData(): MutableLiveData<*> = items

    /**
     * Selects rows whose parentId equals groupId and drops a leading "itemType DESC, " from the
     * order, so "itemType DESC, name" becomes "name".
     */
    override fun loadItemsInGroup(groupId: Long, query: String?): ArrayList<*> =
        routeManager.queryRoutes("parentId =?", arrayOf(groupId.toString()), query?.removePrefix("itemType DESC, "), null)

    override fun reload() {
        // With no selected group the id -1L is queried, and the title below falls back to the
        // routes string.
        @Suppress("UNCHECKED_CAST")
        val list = loadItemsInGroup((this as RouteListViewModel2).selectedItem?.id ?: -1L, "name") as ArrayList<ListItem>
        @Suppress("UNCHECKED_CAST")
        val folders = routeManager.queryRoutes("itemType=?", arrayOf("1"), "name", null) as ArrayList<ListItem>
        // An empty folder query is stored as null, the state in which there is nowhere to move a
        // route.
        folderList = if (folders.isEmpty()) null else folders
        updateDistances(list)
        sortList(list, sortOrder)
        title.value = (this as RouteListViewModel2).selectedItem?.name ?: resources.getString(R.string.routes)
        // Assigning items.value calls LiveData.setValue, which must run on the main thread.
        items.value = list
    }

    override fun sortList(list: ArrayList<*>, mode: SortMode) {
        @Suppress("UNCHECKED_CAST")
        when (mode) {
            // Groups come first because true sorts before false when descending; then larger
            // distances first, e.g. a folder, then 12, then 5.
            SortMode.LengthDescending -> (list as ArrayList<GpsTrackPoint>).sortWith(compareByDescending<GpsTrackPoint> { it.isGroup }.thenByDescending { it.distance })
            SortMode.LengthShortFirst -> (list as ArrayList<GpsTrackPoint>).sortWith(compareByDescending<GpsTrackPoint> { it.isGroup }.thenBy { it.distance })
            else -> super.sortList(list, mode)
        }
    }

    /**
     * Routes with no start point are measured from the current map centre instead.
     */
    override fun getItemDistance(item: ListItem): DistanceInfo =
        routeManager.getStartPoint(item.id) ?: AGeoPoint(mapCenter.latitude, mapCenter.longitude)

    override fun expandGroup(id: Long, query: String) {
        val values = ContentValues()
        values.put("name", query)
        routeManager.updateRouteValues(id, values)
        reload()
    }

    override fun onQueryChanged(query: String) {
        routeManager.createFolder(getApplication(), query)
        reload()
    }

    /**
     * count picks the plural form and is also the format argument.
     */
    override fun formatCount(count: Int): String =
        resources.getQuantityString(R.plurals.routes, count, count)

    override fun getLabel(): String = resources.getString(R.string.routes)

    override fun notifyDataChanged() = reload()

    override fun deleteItems(ids: LongArray) = routeManager.deleteRoutes(ids)
}
