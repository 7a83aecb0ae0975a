/*
 * Holds the Compose state for a shape list screen: the listed entries, the selection, the loaded
 * shape and its center, dialog and menu flags, and thumbnails. reload and select read from the
 * repository on the IO dispatcher and write their results on the main thread. Sorting follows
 * sortOrder, which onSortOrderSelected changes and onCleared saves to privatePrefs, so
 * privatePrefs must be assigned before the model is cleared. countShapes feeds both
 * updateSelectionState and updateDeleteMessage.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Build
import android.os.Vibrator
import java.io.File
import android.os.VibratorManager
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.GermanyMapAppSpecifics
import com.miberen.mapapp.model.AGeoPoint
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShapeListViewModel(application: Application) :
    AndroidViewModel(application) {
    @JvmField
    val repository = ShapeRepository.getInstance(application.applicationContext)
    lateinit var privatePrefs: SharedPreferences
    val isEnabled = AppSettings.enabled
    val isLoading = mutableStateOf(true)
    val searchResults = mutableStateListOf<DbItemRef>()
    val currentEntry = mutableStateOf<DbItemRef?>(null)
    @JvmField
    val selectedEntry = mutableStateOf<DbItemRef?>(null)
    /** The loaded shape of the selected entry, shown in the details pane. */
    val selectedPoint = mutableStateOf<GeoFeatureCollection?>(null)
    val selectedCenter = mutableStateOf<AGeoPoint?>(null)
    @JvmField
    val selectAll = mutableStateOf(false)
    @JvmField
    val entries = mutableStateListOf<DbItemRef>()
    @JvmField
    val currentItem = mutableStateOf<DbItemRef?>(null)
    @JvmField
    val deleteMessage = mutableStateOf<String?>(null)
    @JvmField
    val entryName = mutableStateOf("")
    @JvmField
    val entryDescription = mutableStateOf("")
    @JvmField
    val showMenu = mutableStateOf(false)
    @JvmField
    val showDialog = mutableStateOf(false)
    val noneSelected = mutableStateOf(false)
    @JvmField
    val showSearch = mutableStateOf(false)
    @JvmField
    val showDetails = mutableStateOf(false)
    val pinnedInfoVisible = mutableStateOf(false)
    val sortOrderDialogVisible = mutableStateOf(false)
    /** The entry whose deletion waits for confirmation; the delete dialog shows while it is set. */
    val confirmDeleteItem = mutableStateOf<DbItemRef?>(null)
    val cache = HashMap<DbItemRef, String>()
    /**
     * Thumbnails are cached using the tile cache root from AppSettings together with a tilecache
     * directory under the app's files dir.
     */
    val bitmapCache = BitmapCache(AppSettings.getTileCacheRoot(application), File(application.filesDir, "tilecache"))
    /**
     * Maps a shape id to its loaded thumbnail; as a snapshot state map, each change recomposes the
     * readers.
     */
    val checkedStates = mutableStateMapOf<Long, Bitmap?>()
    val hasSelection = mutableStateOf(false)
    val lastLocation = LocationProvider2.getLastKnownLocation(application.applicationContext)
    val sortOrder = mutableStateOf(SortMode.Date)
    /**
     * From API 31 the default vibrator comes from VibratorManager; older releases use
     * VIBRATOR_SERVICE directly.
     */
    private val vibrator: Vibrator =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) (application.applicationContext.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator else application.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    // the last map position is stored in microdegrees
    val mapCenter = PreferenceManager.getDefaultSharedPreferences(application.applicationContext).let { prefs ->
        AGeoPoint(prefs.getInt("map.lat", 0) / 1E6, prefs.getInt("map.lon", 0) / 1E6)
    }
    private val helper = GeoCalculator()
    /**
     * Holds the running shape load from select, so that a newer selection can cancel it.
     */
    private var selectJob: Job? = null

    /**
     * Maps sortOrder by ordinal: 0 and 1 use ListItemComparator with 4 and 5, 2 and 3 use the dist
     * and distMapCenter keys, and any other ordinal falls back to 5.
     */
    private fun sortEntries(entries: List<DbItemRef>) =
        entries.sortedWith(
            when (sortOrder.value.ordinal) {
                0 -> ListItemComparator(4)
                1 -> ListItemComparator(5)
                2 -> ListItemComparator("dist")
                3 -> ListItemComparator("distMapCenter")
                else -> ListItemComparator(5)
            }
        )

    /** Applies the picked sort order to the entries shown. */
    fun onSortOrderSelected(mode: SortMode) {
        sortOrder.value = mode
        // The copy is sorted first, because entries is emptied on the next line and its items
        // would otherwise be lost.
        val sorted = sortEntries(entries.toList())
        entries.clear()
        entries.addAll(sorted)
    }

    /**
     * Loads the entries of the selected folder (of the selected shape's folder; the top level,
     * parentId -1, while nothing is selected) on IO in the current sort order, then shows them
     * and clears the loading flag on the main thread.
     */
    fun reload() {
        viewModelScope.launch(Dispatchers.Main) {
            // A selected folder lists its own children and a selected shape lists its siblings:
            // selecting folder 3 loads parentId 3, while selecting a shape with parentId 7 loads
            // 7.
            val parentId = selectedEntry.value?.let { if (it.folder) it.id else it.parentId } ?: -1L
            val loaded = withContext(Dispatchers.IO) { sortEntries(repository.findByParentId(parentId)) }
            // Results replace searchResults, not entries, so onSortOrderSelected does not reorder
            // this list.
            searchResults.clear()
            searchResults.addAll(loaded)
            isLoading.value = false
        }
    }

    /**
     * Returns 0 unless selectAll is set. Then each selected entry adds the count of shapes whose
     * parentId is its id, and each unselected entry adds 1. Example: a selected entry holding 3
     * shapes plus two unselected entries gives 5.
     */
    fun countShapes(): Int {
        var result = 0
        if (selectAll.value) {
            entries.forEach { e ->
                if (e.selected) {
                    // -1 is added when the shapes could not be counted
                    val count = try {
                        repository.database.compileStatement("SELECT COUNT(_id) FROM shapes WHERE parentId=" + e.id)
                            .use { it.simpleQueryForLong().toInt() }
                    } catch (ex: Exception) {
                        -1
                    }
                    result += count
                } else {
                    result += 1
                }
            }
        }
        return result
    }

    /**
     * With an item, the shape and its bounding box are read on IO; the shape and the box's center
     * are published on the main thread. If calcCenter returns null, selectedCenter keeps its
     * previous value.
     */
    fun select(context: Context, item: DbItemRef?) {
        selectedEntry.value = item
        // Cancelling the previous load keeps a slower, earlier shape from overwriting the one just
        // chosen.
        selectJob?.cancel()
        if (item != null) {
            selectJob = viewModelScope.launch(Dispatchers.Main) {
                // The box is filled from the shape's bounds only when both a shape and its
                // bounding box exist; otherwise it stays as allocated.
                val bbox = BoundingBox.allocate()
                selectedPoint.value = withContext(Dispatchers.IO) {
                    repository.loadShape(context, item.id)?.also { shape -> shape.getBBox()?.let { b ->
                        bbox.minX = b.west; bbox.maxX = b.east; bbox.minY = b.south; bbox.maxY = b.north
                    } }
                }
                bbox.calcCenter()?.also { newPoint ->
                    selectedCenter.value = AGeoPoint(newPoint)
                }
            }
        } else {
            // Deselecting clears the shape and the center at once, without waiting for the
            // cancelled job.
            selectedPoint.value = null
            selectedCenter.value = null
        }
    }

    /**
     * Builds the delete confirmation text from countShapes and the number of selected entries.
     * With no selected entry, only the shape count is shown; otherwise the folder count is
     * appended in parentheses after it.
     */
    fun updateDeleteMessage(context: Context) {
        val countShapes = countShapes()
        val selection = entries.filter { it.selected }
        val folderCount = selection.size
        val appContext = context.applicationContext
        deleteMessage.value = try {
            if (folderCount == 0) {
                appContext.getString(
                    R.string.qst_delete_0, appContext.resources.getQuantityString(
                        R.plurals.shapes, countShapes, countShapes
                    )
                )
            } else {
                val shapes =
                    appContext.resources.getQuantityString(R.plurals.shapes, countShapes, countShapes)
                val folders = appContext.resources.getQuantityString(R.plurals.folders, folderCount, folderCount)
                appContext.getString(R.string.qst_delete_0,"$shapes ($folders)")
            }
        } catch (e: Exception) {
            // Any failure while formatting, such as a resource lookup error, falls back to the
            // generic confirmation message.
            appContext.getString(R.string.dlg_delete_confirm_msg)
        }
    }

    fun openViewer(context: Context) {
        // Opens the selected entry, or else the first listed entry; with neither, nothing is
        // started.
        val current = selectedEntry.value ?: entries.firstOrNull() ?: return

        // Requires getAppSpecifics to return GermanyMapAppSpecifics to reach its map activity; any
        // other type throws ClassCastException here.
        context.startActivity(Intent(context, (ServiceLocator.getAppSpecifics(context) as GermanyMapAppSpecifics).mapActivity).apply {
            action = Intent.ACTION_VIEW
            // The map activity receives a view action, the vector type marker and the shape id as
            // extras.
            putExtra("com.miberen.view.what", "com.miberen.view.vector_ft")
            putExtra("shapeId", current.id)
        })
    }

    /**
     * Copies the name and description of the entry being edited into the editor fields. That is
     * the first entry when selectAll is set, otherwise the selected one; with neither, the fields
     * keep their values.
     */
    fun updateCurrent() {
        (
            if (selectAll.value) entries.firstOrNull() else selectedEntry.value
            )?.also { currentEntryValue ->
            entryName.value = currentEntryValue.name
            // A null description shows as an empty field.
            entryDescription.value = currentEntryValue.description ?: ""
            currentItem.value = currentEntryValue
        }
    }

    fun updateSelectionState() {
        // An empty list also counts as none selected.
        noneSelected.value = !entries.any { it.selected }
        // Because countShapes returns 0 while selectAll is off, hasSelection is then false
        // whatever is selected.
        hasSelection.value = countShapes() > 0
    }

    /** Keeps the thumbnail loaded for the shape with the given id, which shows it in the list. */
    fun shapeCheckedStateUpdate(id: Long, bitmap: Bitmap) {
        checkedStates[id] = bitmap
    }

    /**
     * privatePrefs is lateinit, so it must be assigned before the model is cleared, or this
     * throws. The stored value is the enum ordinal, matching the mapping in sortEntries.
     */
    override fun onCleared() {
        super.onCleared()
        privatePrefs.edit {
            putInt("sortOrder", sortOrder.value.ordinal)
        }
    }
}
