package unnamed

import android.content.Context
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewConfiguration

/**
 * Touch state of the map view: pan anchor, pinch span and focus, the rotation tracker and the
 * long-press timer. The view reads and writes these fields while it handles the events.
 */
class TouchGestureHandler(context: Context, @JvmField val listener: TouchHandler, width: Int, height: Int) {

    @JvmField var longPressEnabled = false
    @JvmField val longPressArea = RectF(0f, 0f, width.toFloat(), height.toFloat())
    @JvmField val messageHandler = Handler(Looper.getMainLooper()) { msg ->
        // The long press is reported at the down position.
        if (msg.what == MSG_LONG_PRESS) listener.onLongPress(downX, downY)
        true
    }
    val touchSlopSquare: Int
    val minSpan: Float
    val geometry = GeometryHelper()
    val pointerFilter = PointerFilter(longPressArea)
    val midPoint = ScreenPoint()
    val rotationTracker = PinchRotateTracker(listener)

    var lastX = 0f
    var lastY = 0f
    var pinching = false
    var resetPanStart = false
    var pinchStarted = false
    var focusX = 0f
    var focusY = 0f
    var span = 0f
    var lastSpan = 0f
    var lastFocusX = 0f
    var lastFocusY = 0f

    init {
        val config = ViewConfiguration.get(context)
        val slop = config.scaledTouchSlop
        touchSlopSquare = slop * slop
        minSpan = slop * 2f
    }

    /** Pointers outside the view's area (e.g. from an edge swipe) take no part in a pinch. */
    class PointerFilter(private val area: RectF) {
        fun shouldIgnore(event: MotionEvent): Boolean {
            for (i in 0 until minOf(2, event.pointerCount)) {
                if (!area.contains(event.getX(i), event.getY(i))) return true
            }
            return false
        }
    }

    companion object {
        private const val MSG_LONG_PRESS = 123
        var downX = 0f
        var downY = 0f
        val tapTimeout = ViewConfiguration.getTapTimeout().toLong()
        val longPressTimeout = ViewConfiguration.getLongPressTimeout().toLong()
    }
}
