package unnamed

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ShapeDetailsViewModel : ViewModel() {

    var pinnedIds: LongArray? = null
    @JvmField
    var activeJob: ShapeDatabase? = null
    val titleState = mutableStateOf("")
    var selectedIndex: Int = -1
    val shapeItems = ArrayList<ListItem>()
    val selectedItemState = mutableStateOf<ListItem?>(null)
    val listItems = mutableStateListOf<ListItem>()
    /** Whether the new folder dialog is asked for (MoveDbItemActions 4 and 3, cleared by CallbackDispatcher 8). */
    @JvmField val loadingState = mutableStateOf(false)
    val hasChangesState = mutableStateOf(true)
    val viewModelScope = CoroutineScope(Dispatchers.Main)
    var lastPosition: Int = -1

    override fun onCleared() {
        viewModelScope.cancel()
        super.onCleared()
    }

    /**
     * Loads the folders of the selected folder (the top level when none is selected). Does
     * nothing when activeJob is null.
     */
    fun launchSave() {
        activeJob?.let { job ->
            viewModelScope.launch {
                listItems.clear()
                listItems.addAll(job.findByParentId(selectedItemState.value?.id ?: -1L).filter { it.folder })
            }
        }
    }

    /**
     * Shows the parent folder of the item (the top level for an item at the top or none) and
     * loads its folders.
     */
    fun navigateUp(item: ListItem?) {
        selectedItemState.value = item?.takeIf { it.parentId != -1L }?.let { activeJob?.findShapeById(it.parentId) }
        launchSave()
    }

    /**
     * With no selected item the id is -1, so any parentId other than -1 counts as a change.
     */
    fun updateHasChanges() {
        val oldPinned = selectedItemState.value?.id ?: -1L
        val pinnedNow = shapeItems.map { it.parentId }
        // An empty shapeItems always gives false.
        hasChangesState.value = pinnedNow.any { oldPinned != it }
    }

}
