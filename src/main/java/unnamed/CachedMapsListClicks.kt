package unnamed

import com.miberen.mapapp.jpc.JPCCachedMapsListActivity

/**
 * A click on a cached map row: selects the map, or clears the selection when it is the selected one.
 */
fun JPCCachedMapsListActivity.onItemClicked(item: DisplayedCachedMapInfo) {
    val viewModel = getViewModel()
    if (viewModel.selectedDownloadId.value == item.cachedMapInfo.id) {
        viewModel.clearSelection()
    } else {
        viewModel.selectedDownloadId.value = item.cachedMapInfo.id
    }
}

/**
 * A long click on a cached map row selects the map.
 */
fun JPCCachedMapsListActivity.onItemLongClicked(item: DisplayedCachedMapInfo) {
    getViewModel().selectedDownloadId.value = item.cachedMapInfo.id
}
