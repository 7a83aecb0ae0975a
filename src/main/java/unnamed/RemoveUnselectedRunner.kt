package unnamed

import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Applies the stop choices of the used-stop-locations dialog. Any change of the choices after
 * they were seeded counts as a selection. Each time the dialog is destroyed (isBusy turns true
 * again after its view was created), the unselected stops are removed from the tracking
 * service's stops. It runs until the view model is cleared.
 */
class RemoveUnselectedRunner(private val vm: SelectionViewModel) {

    fun start() {
        vm.viewModelScope.launch {
            snapshotFlow { vm.selectedItems.toMap() }.drop(1).collect {
                vm.hasChanges = true
                vm.selectionActive = true
            }
        }
        vm.viewModelScope.launch {
            while (true) {
                vm.isBusy.first { !it }
                vm.isBusy.first { it }
                vm.removeUnselected(UsedStopLocationsDialogFragment.stopCallback)
            }
        }
    }
}
