package unnamed

import android.view.MotionEvent
import android.view.View

/**
 * Touches on a chart strip of the track details ([kind] 1: the speed axis of a
 * TrackDetailsFragment) move the walk: the touched fraction of the strip's width sets the walk's
 * seek bar, and the walk goes there as after a drag of the seek bar.
 */
class AxisTouchListener(private val target: Any, private val kind: Int) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val fragment = target as TrackDetailsFragment
        val action = event.actionMasked
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return action == MotionEvent.ACTION_UP
        }
        if (v.width <= 0) {
            return false
        }
        // Keeps a scrolling parent from taking over the drag.
        v.parent?.requestDisallowInterceptTouchEvent(true)
        val seekBar = fragment.seekbarWalk
        val progress = (event.x / v.width * seekBar.max).toInt().coerceIn(0, seekBar.max)
        seekBar.progress = progress
        SeekBarChangeHandler(fragment, 2).onProgressChanged(seekBar, progress, true)
        return true
    }
}
