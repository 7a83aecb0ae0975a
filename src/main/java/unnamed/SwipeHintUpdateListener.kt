package unnamed

import android.animation.ValueAnimator
import android.view.MotionEvent
import com.miberen.mapapp.TrackDetailsFragmentActivity

/**
 * Moves the fake touch of the segment hint from startX to endX as the animation runs.
 */
class SwipeHintUpdateListener(
    private val activity: TrackDetailsFragmentActivity,
    private val startX: Float,
    private val endX: Float,
    private val y: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val x = startX + (endX - startX) * animation.animatedFraction
        activity.viewPager.dispatchTouchEvent(TrackDetailsFragmentActivity.createTouchEvent(x, y, MotionEvent.ACTION_MOVE))
    }
}
