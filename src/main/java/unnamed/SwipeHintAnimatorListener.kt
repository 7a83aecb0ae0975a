package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.MotionEvent
import com.miberen.mapapp.TrackDetailsFragmentActivity

/**
 * Starts the fake swipe of the segment hint with a touch down at (x, y) and cancels it at the
 * end, so the pager springs back to its page.
 */
class SwipeHintAnimatorListener(
    private val activity: TrackDetailsFragmentActivity,
    private val x: Float,
    private val y: Float
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        activity.viewPager.dispatchTouchEvent(TrackDetailsFragmentActivity.createTouchEvent(x, y, MotionEvent.ACTION_DOWN))
    }

    override fun onAnimationEnd(animation: Animator) {
        activity.viewPager.dispatchTouchEvent(TrackDetailsFragmentActivity.createTouchEvent(x, y, MotionEvent.ACTION_CANCEL))
        activity.hintShown = true
    }
}
