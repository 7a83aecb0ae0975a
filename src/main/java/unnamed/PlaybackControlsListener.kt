package unnamed

import com.miberen.mapapp.TrackAnimationFullscreenActivity

/**
 * Controls of the track animation screen: the zoom buttons zoom its map, and the speed button's
 * factor (read by the button's click handler through [host]) sets the playback speed.
 */
class PlaybackControlsListener(@JvmField val host: TrackAnimationFullscreenActivity) :
    ZoomClickListener, FactorChangedListener {

    override fun onZoomClick() {
    }

    override fun onZoomInClick(longClick: Boolean) {
        host.mapView.zoomIn(null)
    }

    override fun onZoomOutClick(longClick: Boolean) {
        host.mapView.zoomOut()
    }
}
