package unnamed

import android.view.MotionEvent

/**
 * A host of a map preview that handles single taps on the preview.
 */
interface PositionOverlay {
    fun onSingleTapConfirmed(e: MotionEvent): Boolean
}
