package unnamed

import android.content.Context
import android.widget.FrameLayout
import com.miberen.mapapp.ui.SMZoomControls

/**
 * The zoom buttons drawn over a map: shows the zoom level and enables or disables the zoom-in
 * and zoom-out buttons.
 */
class ZoomButtonsOverlay(ctx: Context) : FrameLayout(ctx) {

    private val zoomControls = SMZoomControls(ctx, null)

    init {
        addView(zoomControls)
    }

    fun setStatus(zoomLevel: Int, zoomInEnabled: Boolean, zoomOutEnabled: Boolean) {
        zoomControls.setZoomLevel(zoomLevel)
        zoomControls.setIsZoomInEnabled(zoomInEnabled)
        zoomControls.setIsZoomOutEnabled(zoomOutEnabled)
    }
}
