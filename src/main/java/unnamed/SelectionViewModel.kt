/*
 * Tracks a multi-select list: selectedItems maps entry ids to a flag that toggleSelection flips,
 * also marking the selection active and changed, and removeUnselected drops unselected ids from a
 * TrackingBinder's points and raises isBusy.
 */
package unnamed

import android.app.Application
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import com.miberen.germany.R
import kotlinx.coroutines.flow.MutableStateFlow

class SelectionViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    var selectionActive = false
    @JvmField
    var hasChanges = false
    @JvmField val selectedItems = mutableStateMapOf<Long, Boolean>()
    @JvmField val applyLabel = mutableStateOf(application.getString(R.string.apply))
    val isBusy = MutableStateFlow(false)
    var limit = 10

    /**
     * An id not yet in the map counts as selected, so its first toggle stores false.
     */
    fun toggleSelection(id: Long) {
        // toggle the selection for the given entry
        selectedItems[id] = !(selectedItems[id] ?: true)
        // and update the hasChanges marker.
        hasChanges = true
        applyLabel.value = getApplication<Application>().applicationContext.getString(R.string.apply)

        selectionActive = true
    }

    /**
     * Removes the entries of [binder] whose ids are unselected and marks the selection as applied.
     */
    fun removeUnselected(binder: TrackingBinder?) {
        if (selectionActive) {
            // Only ids stored as false are removed: map {1:true, 2:false} with points 1, 2, 3
            // keeps 1 and 3, since 3 never entered the map.
            val uns = selectedItems.filterNot { it.value }.keys
            if (uns.isNotEmpty()) {
                binder?.points?.let { lst ->
                    synchronized(lst) {
                        val filtered = lst.filterNot { uns.contains(it.id) }
                        // An emptied list is stored as null.
                        binder.points = filtered.ifEmpty { null }
                    }
                }
            }
        }
        // isBusy is raised even when nothing was removed or the selection was never active.
        isBusy.value = true
    }
}
