package unnamed

import android.view.MotionEvent
import kotlin.math.atan2

/**
 * State of a two-finger rotation: the two pointers followed, the angle between them when the
 * second finger came down and at the last report, and their midpoint ([focus]).
 */
class PinchRotateTracker(@JvmField val listener: TouchHandler) {
    @JvmField var firstPointerId = -1
    @JvmField var secondPointerId = -1
    @JvmField var active = false
    @JvmField var rotating = false
    @JvmField var startAngle = 0.0
    @JvmField var lastAngle = 0.0
    @JvmField var ignoreSmallChanges = true
    @JvmField val focus = ScreenPoint()

    fun hasBothPointers(event: MotionEvent): Boolean =
        event.findPointerIndex(firstPointerId) >= 0 && event.findPointerIndex(secondPointerId) >= 0

    fun computeFocus(event: MotionEvent, out: ScreenPoint) {
        val i1 = event.findPointerIndex(firstPointerId)
        val i2 = event.findPointerIndex(secondPointerId)
        out.x = (event.getX(i1) + event.getX(i2)) / 2f
        out.y = (event.getY(i1) + event.getY(i2)) / 2f
    }

    /** The angle of the line from the first to the second pointer, in radians. */
    fun computeAngle(event: MotionEvent): Double {
        val i1 = event.findPointerIndex(firstPointerId)
        val i2 = event.findPointerIndex(secondPointerId)
        return atan2((event.getY(i2) - event.getY(i1)).toDouble(), (event.getX(i2) - event.getX(i1)).toDouble())
    }
}
