package unnamed

import android.content.Intent
import com.miberen.mapapp.CachedMapDetailsActivity
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity

/**
 * A click on a cached map row opens its details.
 */
fun JPCCachedMapsListActivity.onItemClicked(item: DisplayedCachedMapInfo) {
    startActivity(Intent(this, CachedMapDetailsActivity::class.java).putExtra("blk_id", item.cachedMapInfo.id))
}

/**
 * A long click on a cached map row selects the map (the top bar's menu acts on it), or clears the
 * selection when it is the selected one.
 */
fun JPCCachedMapsListActivity.onItemLongClicked(item: DisplayedCachedMapInfo) {
    val viewModel = getViewModel()
    if (viewModel.selectedDownloadId.value == item.cachedMapInfo.id) {
        viewModel.clearSelection()
    } else {
        viewModel.selectedDownloadId.value = item.cachedMapInfo.id
    }
}
