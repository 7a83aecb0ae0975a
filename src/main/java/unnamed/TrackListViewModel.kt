/*
 * Serves the track list from the track store: each reload queries the open folder's non-recording
 * entries, marks folders as groups, updates their distances, sorts them and publishes them to
 * items, along with the title and the folder list. The base class's hooks are mapped to track
 * operations: expandGroup renames a track, onQueryChanged creates a folder and deleteItems deletes
 * tracks; each change that goes through reload refreshes the list. convertToRoute does its lookup
 * and saving on the IO dispatcher and shows a toast afterwards.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.miberen.germany.R
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84

/**
 * View model of the track list: the tracks and track folders of the open folder, from tracks.db.
 */
class TrackListViewModel(application: Application) : RouteListViewModel2(application) {

    /**
     * The shared store from ExportHolder.getInstance; every query and change here goes through it.
     */
    val trackManager: ExportHolder = ExportHolder.getInstance(application)

    val items = MutableLiveData<ArrayList<ListItem>>()

    /**
     * The track folders; null while there are none to move to.
     */
    var folderList: ArrayList<ListItem>? = null

    /**
     * These four expose base-class state under this screen's names: summary, sortOrder,
     * setSortOrder and reload.
     */
    val selectionInfo: MutableLiveData<String> get() = summary

    val sortMode: SortMode get() = sortOrder

    fun applySortMode(mode: SortMode) = setSortOrder(mode)

    fun refresh() = reload()

    /**
     * Makes a route of the one selected track, its points reversed for the way back (trackBack),
     * as TrackTask does for the track list fragment, and shows the outcome.
     */
    fun convertToRoute(activity: Activity, trackBack: Boolean) {
        // singleOrNull gives null for no selection and for several, so only exactly one selected
        // track is converted.
        val trackId = selectedIds.singleOrNull() ?: return
        // Only the application context goes into the launched work, so it keeps no reference to
        // the activity.
        val ctx = activity.applicationContext
        scope.launch {
            val routeIds = withContext(Dispatchers.IO) {
                // A missing record, or one with no points, yields null, which shows the error
                // toast.
                trackManager.findRecord(0, trackId)?.let { record ->
                    val points = ArrayList<Any?>()
                    // Sections are joined in order into one list: sections of 3 and 2 points give
                    // a 5-point route, with the last point first when trackBack is set.
                    record.sections.forEach { points.addAll(it.points) }
                    if (trackBack) points.reverse()
                    if (points.isEmpty()) null else RouteDatabase.getInstance(ctx).saveRoutePoints(points, record.track.name, true)
                }
            }
            Toast.makeText(ctx, if (routeIds != null) R.string.route_saved else R.string.error_occurred, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getItemsLiveData(): MutableLiveData<*> = items

    override fun loadItemsInGroup(groupId: Long, query: String?): ArrayList<*> {
        // Only entries of this group with recording "0" are listed; the third argument is passed
        // through as given, and reload passes an ordering string there.
        val tracks = trackManager.queryTracks("parentId =? AND recording=?", arrayOf(groupId.toString(), "0"), query)
        // Folders become groups, so the base class can open them.
        tracks.forEach { it.isGroup = it.isFolder }
        return tracks
    }

    override fun reload() {
        // With no folder selected, the parent id -1 is queried.
        val list = ArrayList<ListItem>(loadItemsInGroup(selectedItem?.id ?: -1L, "itemType DESC, name") as ArrayList<Track>)
        val folders = trackManager.queryTracks("itemType=?", arrayOf("1"), "name")
        // Folders are queried across all parents, not only the open one.
        folderList = if (folders.isEmpty()) null else ArrayList<ListItem>(folders)
        updateDistances(list)
        sortList(list, sortOrder)
        title.value = selectedItem?.name ?: getApplication<Application>().getString(R.string.tracks)
        items.value = list
    }

    override fun sortList(list: ArrayList<*>, mode: SortMode) {
        @Suppress("UNCHECKED_CAST")
        when (mode) {
            // Descending on isFolder puts folders first; tracks follow longest first, so 12 km
            // comes before 5 km.
            SortMode.LengthDescending -> (list as ArrayList<Track>).sortWith(compareByDescending<Track> { it.isFolder }.thenByDescending { it.distance })
            SortMode.LengthShortFirst -> (list as ArrayList<Track>).sortWith(compareByDescending<Track> { it.isFolder }.thenBy { it.distance })
            else -> super.sortList(list, mode)
        }
    }

    override fun getItemDistance(item: ListItem): DistanceInfo {
        val bounds: BBox84? = trackManager.getBounds(longArrayOf(item.id))
        // A track is placed at the centre of its bounds; one without bounds falls back to the map
        // centre.
        return if (bounds != null) BBox84.centerOf(bounds) else AGeoPoint(mapCenter.latitude, mapCenter.longitude)
    }

    override fun expandGroup(id: Long, query: String) {
        // Here query is the new name; an unknown id returns without saving or reloading.
        val track = trackManager.getTrack(id) ?: return
        track.name = query
        trackManager.updateTrack(track)
        reload()
    }

    override fun onQueryChanged(query: String) {
        trackManager.createFolder(getApplication(), query)
        reload()
    }

    override fun formatCount(count: Int): String =
        resources.getQuantityString(R.plurals.tracks, count, count)

    override fun getLabel(): String = resources.getString(R.string.tracks)

    override fun notifyDataChanged() = reload()

    override fun deleteItems(ids: LongArray) = trackManager.deleteTracks(ids)
}
