package unnamed

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the state of the map dataset list screen. All lists and flags are Compose state, so writes
 * should happen on the main thread.
 */
class MapDatasetsViewModel(app: Application) : AndroidViewModel(app) {

    val dbHelper = MapDatabaseHelper.instanceHolder.getInstance(app.applicationContext) as MapDatabaseHelper

    val busy = mutableStateOf(false)

    val entries = mutableStateListOf<MapDataSet>()

    val selectedId: MutableState<Long?> = mutableStateOf(null)

    // the data set whose deletion waits for confirmation; the list marks it and shows the dialog
    val itemToDelete: MutableState<MapDataSet?> = mutableStateOf(null)

    val selectedItems = mutableStateListOf<MapDataSet>()

    val selectionMode = mutableStateOf(false)

    val showDialog = mutableStateOf(false)

    val loaded = mutableStateOf(false)

    val deleteConfirmMessage = mutableStateOf<String?>(null)

    init {
        // Loading runs on Main because it mutates the snapshot list. If the load throws, the error
        // is only printed, loaded stays false and entries may stay empty.
        viewModelScope.launch(Dispatchers.Main) {
            try {
                entries.addAll(dbHelper.loadMapCollections())
                loaded.value = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Asks to confirm the deletion of the selection, marked by [dataSet]; null drops the question.
     */
    fun selectDataSetDeletion(dataSet: MapDataSet?) {
        itemToDelete.value = dataSet
        deleteConfirmMessage.value = dataSet?.cachedLabel
    }

    /**
     * Deletes the selected data sets (with the data sets of selected collections) off the main
     * thread, then reloads the list and ends the selection.
     */
    fun onDataSetDeletion(scope: CoroutineScope) {
        selectDataSetDeletion(null)
        scope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO, DatasetDeleter(this@MapDatasetsViewModel, null, 0) as suspend CoroutineScope.() -> Unit)
            selectedItems.clear()
            selectionMode.value = false
            entries.clear()
            entries.addAll(dbHelper.loadMapCollections())
        }
    }

    /**
     * Counts the selected items while in selection mode. A collection counts as the number of its
     * child datasets (-1 if that query fails).
     */
    fun countMapDatasets(): Int {
        var result = 0
        // Outside selection mode this returns 0, even if selectedItems still holds items.
        if (selectionMode.value) {
            selectedItems.forEach { item ->
                if (DataSetUtils.isCollection(item)) {
                    val parentId = item.id
                    // A failed count adds -1. For example, one plain item and one collection whose
                    // query fails give 0.
                    result += try {
                        dbHelper.database.compileStatement("SELECT COUNT(_id) FROM mapdatasets WHERE parentId=$parentId")
                            .use { it.simpleQueryForLong().toInt() }
                    } catch (e: Exception) {
                        -1
                    }
                } else {
                    result += 1
                }
            }
        }
        return result
    }
}
