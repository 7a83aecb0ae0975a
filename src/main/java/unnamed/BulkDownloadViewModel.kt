package unnamed

import androidx.lifecycle.ViewModel
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.manager.BulkDownloadManager.CachedMapInfo

/**
 * Keeps the download to start and its layer across configuration changes of the progress screen.
 */
class BulkDownloadViewModel : ViewModel() {
    var startInfo: CachedMapInfo? = null
    var layer: TiledMapLayer? = null
}
