/*
 * Runs one step of a WMTS layer wizard, picked by caseIndex, against the given view model. Case 0
 * fetches capabilities off the main thread, then shows either an error or the layer list and moves
 * to the next page. Case 1 names the selected layer, pairs that name with a fresh UUID and jumps
 * to page 3. Case 2 jumps to page 2, and any other index steps back one page. Every page change is
 * followed by updatePageLabel.
 */
package unnamed

import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import com.miberen.mapapp.wizard.JPCAddWMTSLayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

class WmtsLayerLoadLambda(
    private val caseIndex: Int,
    private val viewModel: JPCAddWMTSLayerViewModel
) {
    suspend fun invokeSuspend() {
        when (caseIndex) {
            0 -> {
                val layers = viewModel.layerList
                // withContext suspends until the IO work returns, then the lines below resume in
                // the caller's context.
                val result = withContext(Dispatchers.IO, CollectorRef(viewModel, null, 15))
                // The flag is cleared before the branch, so it ends false on both the error and
                // the success path.
                viewModel.urlValidState.value = false
                val errorMessage = result.errMsg
                if (errorMessage != null) {
                    viewModel.errorState.value = errorMessage
                } else {
                    val capabilities = result.capsInfo
                    val supportedLayers = result.layerSupporting3857
                    // With no error and no capabilities, nothing else changes and the pager stays
                    // on its page.
                    if (capabilities != null) {
                        viewModel.capabilitiesState.value = capabilities
                        // The list is cleared first so a new fetch replaces the earlier layers
                        // instead of adding to them.
                        layers.clear()
                        @Suppress("UNCHECKED_CAST")
                        layers.addAll(supportedLayers as ArrayList<LayerInfo>)
                        JPCAddWMTSLayerViewModel.scrollToNextPage(viewModel)
                    }
                }
            }
            1 -> {
                viewModel.loadingState.value = true
                // A new UUID is drawn on each run, so repeating this step gives the layer a
                // different id.
                val uuid = UUID.randomUUID().toString()
                val selection = viewModel.selectedLayerState.value
                // Layer name falls back from title to identifier to the details name
                val layerInfo: Pair<String, String> = if (selection == null) {
                    Pair("WMTS Layer", uuid)
                } else {
                    val layer = selection.layer
                    var name = layer.title
                    if (name == null) {
                        name = layer.identifier
                        if (name == null) {
                            name = selection.meta.name
                            if (name == null) {
                                name = "WMTS Layer"
                            }
                        }
                    }
                    Pair(name, uuid)
                }
                viewModel.layerInfo = layerInfo
                viewModel.layerNameState.setTextAndPlaceCursorAtEnd(layerInfo.first)
                viewModel.pagerState.scrollToPage(3)
                viewModel.updatePageLabel()
            }
            2 -> {
                viewModel.pagerState.scrollToPage(2)
                viewModel.updatePageLabel()
            }
            else -> {
                val pagerState = viewModel.pagerState
                // On page 0 it returns without scrolling or relabelling; from page 2 it scrolls to
                // page 1.
                if (pagerState.currentPage <= 0) return
                val previousPage = pagerState.currentPage - 1
                pagerState.scrollToPage(previousPage)
                viewModel.updatePageLabel()
            }
        }
    }
}
