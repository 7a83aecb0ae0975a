package unnamed

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import com.miberen.mapapp.TrackAnimationFullscreenActivity
import com.miberen.mapapp.model.AGeoPoint
import java.text.DateFormat
import kotlinx.coroutines.coroutineScope

/**
 * Plays one track segment back on the track animation screen. Each 20 ms tick (MapMessageHandler
 * kind 2) fills [point] at [playbackTime], tells [listener] and moves on by [speedFactor] * 50 ms.
 * The seek bar counts whole seconds since the segment's start; a drag of it moves the playback
 * (SeekBarChangeHandler kind 0), and [onTrackingChanged] is told when a drag starts and ends.
 */
class PlaybackTimer(
    @JvmField val activity: TrackAnimationFullscreenActivity,
    @JvmField val rootView: View,
    @JvmField val playButton: ImageButton,
    @JvmField val seekBar: SeekBar,
    @JvmField val onTrackingChanged: (Boolean) -> Any?,
    @JvmField val listener: TrackAnimationListener
) {
    @JvmField val context: Context = activity

    @JvmField var segment: TrackSegment? = null
    @JvmField val point = TrackPoint()

    /** The time shown by the next tick, epoch milliseconds. */
    @JvmField var playbackTime = 0L

    /** Playback speed as a multiple of real time / 10 (the speed button's factor). */
    @JvmField var speedFactor = 4
    @JvmField var playing = false

    /** Set to end the playback at the next tick. */
    @JvmField var stopRequested = false

    @JvmField val units = DistanceValue(null, null)
    @JvmField val timeFormatter: DateFormat = android.text.format.DateFormat.getTimeFormat(context)
    @JvmField var timeText: String? = null

    /** The distance text of [point]. */
    @JvmField var label: String? = null

    @JvmField val handlerLazy: Lazy<Handler> = lazy { MapMessageHandler(this) }

    init {
        seekBar.setOnSeekBarChangeListener(SeekBarChangeHandler(this, 0))
    }

    /**
     * Loads the points (ActivityActionLambda kind 2) as the segment to play and shows its start;
     * with autostart the playback begins.
     */
    suspend fun run(points: List<*>, paused: Boolean) {
        coroutineScope {
            ActivityActionLambda(this@PlaybackTimer, points, paused, 2).invoke(this)
        }
    }

    /** The position at the current playback time. */
    fun currentTime(): AGeoPoint = point.position

    /** The play button is selected while the playback stands. */
    fun updateControls() {
        playButton.isSelected = !playing
    }

    /**
     * Plays from [playbackTime]; from the start again when it stands at or past the end.
     */
    fun start() {
        val seg = segment ?: return
        if (playbackTime < seg.startTime || playbackTime >= seg.endTime) {
            playbackTime = seg.startTime
        }
        stopRequested = false
        playing = true
        updateControls()
        rootView.keepScreenOn = true
        handlerLazy.value.sendEmptyMessage(0)
    }

    /** Ends the playback at once. */
    fun stopPlayback() {
        handlerLazy.value.removeMessages(0)
        playing = false
        updateControls()
        rootView.keepScreenOn = false
    }

    /** Play/pause: a running playback ends at its next tick. */
    fun togglePlayback() {
        if (playing) {
            stopRequested = true
        } else {
            start()
        }
    }
}
