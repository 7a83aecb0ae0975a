package unnamed

import android.view.MotionEvent

/**
 * Told of a confirmed single tap; returns true when it handled the tap.
 */
interface TapListener {
    fun onSingleTapConfirmed(e: MotionEvent): Boolean
}
