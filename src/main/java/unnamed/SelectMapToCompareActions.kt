package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A picked layer of the compare-map list: stored as the selection, then the dialog closes (as the
 * fragment's own list rows do).
 */
fun SelectMapToCompareFragment.onLayerSelected(item: LayerRecord) {
    lifecycleScope.launch(Dispatchers.Main) {
        viewModel.setSelection(item.id)
        dismissAllowingStateLoss()
    }
}
