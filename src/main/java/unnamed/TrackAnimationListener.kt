package unnamed

import com.miberen.mapapp.TrackAnimationFullscreenActivity

/**
 * Told by a PlaybackTimer where the playback stands; [kind] 0: a TrackAnimationFullscreenActivity
 * moves its marker and map there.
 */
class TrackAnimationListener(private val target: Any, private val kind: Int) {

    fun onPositionChanged(point: TrackPoint, distanceText: String, timeText: String?) {
        // Only kind 0 is built. The time goes to the marker's info text, the distance to the label.
        (target as TrackAnimationFullscreenActivity).showTrackPosition(point, timeText ?: "", distanceText)
    }
}
