package unnamed

import android.view.View
import com.miberen.mapapp.TileMapPreviewFragment

/**
 * Waits for the first layout of the preview's map view, keeps its size and tells the host.
 */
class LayoutChangeListener(private val fragment: TileMapPreviewFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        fragment.mapWidth = v.measuredWidth
        fragment.mapHeight = v.measuredHeight
        fragment.previewController?.updateMapPreview()
    }
}
