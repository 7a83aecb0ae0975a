package unnamed

import android.view.View
import com.miberen.mapapp.CacheMapSpecifyZoomActivity

/**
 * The buttons of the cache-area screen: cancel (kind 0) closes it, the action button (kind 1)
 * starts caching.
 */
class ZoomActivityClickListener(
    private val activity: CacheMapSpecifyZoomActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.finish()
            else -> activity.startDownload()
        }
    }
}
