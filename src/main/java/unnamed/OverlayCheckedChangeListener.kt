package unnamed

import android.widget.CompoundButton
import com.miberen.mapapp.CacheMapSpecifyZoomActivity
import com.miberen.mapapp.TiledMapLayer

/**
 * The layer choice of the cache-area screen: checking the base layer button (kind 0) or the
 * overlay button (kind 1) makes that layer the one to cache, fits the zoom range to it and counts
 * its tiles again.
 */
class OverlayCheckedChangeListener(
    private val activity: CacheMapSpecifyZoomActivity,
    private val overlay: TiledMapLayer,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (!isChecked) return
        val layer = if (kind == 0) activity.baseLayer else overlay
        activity.selectedLayer = layer
        layer?.let {
            activity.configureSeekbarRange(it)
            activity.startBBoxDownload(activity.seekBar.valueLow, activity.seekBar.valueHigh)
        }
    }
}
