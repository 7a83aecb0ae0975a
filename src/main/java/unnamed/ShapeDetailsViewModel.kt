package unnamed

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShapeDetailsViewModel : ViewModel() {

    var pinnedIds: LongArray? = null
    var activeJob: ShapeDatabase? = null
    val titleState = mutableStateOf("")
    var selectedIndex: Int = -1
    val shapeItems = ArrayList<ListItem>()
    val selectedItemState = mutableStateOf<ListItem?>(null)
    val listItems = mutableStateListOf<ListItem>()
    val loadingState = mutableStateOf(false)
    val hasChangesState = mutableStateOf(true)
    val viewModelScope = CoroutineScope(Dispatchers.Main)
    var lastPosition: Int = -1

    /**
     * Does nothing when activeJob is null.
     */
    fun launchSave() {
        activeJob?.let { job ->
            viewModelScope.launch {
                job.save()
            }
        }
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
