package unnamed

import com.miberen.mapapp.CacheMapSpecifyZoomActivity

/**
 * The zoom range seek bar of the cache-area screen (kind 6): a moved thumb becomes the first or
 * last zoom level to cache, the description and the preview follow it, and the tiles of the new
 * range are counted.
 */
class SeekbarChangeHandler(
    private val activity: CacheMapSpecifyZoomActivity,
    private val kind: Int
) : WizardPage {

    override fun onZoomMinChanged(zoomLevel: Int) {
        activity.zoomStart = zoomLevel
        CacheMapSpecifyZoomActivity.updateDescriptionAndZoom(activity, zoomLevel, activity.zoomMax, zoomLevel)
        activity.startBBoxDownload(zoomLevel, activity.zoomMax)
    }

    override fun onZoomMaxChanged(zoomLevel: Int) {
        activity.zoomMax = zoomLevel
        CacheMapSpecifyZoomActivity.updateDescriptionAndZoom(activity, activity.zoomStart, zoomLevel, zoomLevel)
        activity.startBBoxDownload(activity.zoomStart, zoomLevel)
    }

    override fun onSeekStarted() {
    }
}
