package unnamed

import android.os.SystemClock
import android.view.MotionEvent
import com.miberen.mapapp.ScreenTileMapView2
import kotlin.math.log2
import kotlin.math.roundToInt

/**
 * Turns the map view's touch gestures into map moves: one-finger pans, pinch zoom (shown by
 * scaling while the fingers are down, settled on the nearest zoom level at the end) and two-finger
 * rotation.
 */
class TouchHandler(private val view: ScreenTileMapView2) {

    /** true while a pinch is in progress */
    var gestureActive = false

    private var startScale = 1f
    private var pinchScale = 1f
    private val focus = ScreenPoint()

    fun onScroll(dx: Float, dy: Float) {
        view.panBy(-dx, -dy, false)
        view.invalidate()
    }

    fun onScaleBegin() {
        gestureActive = true
        startScale = view.getBaseScale()
        pinchScale = 1f
    }

    fun onScale(focusX: Float, focusY: Float, scale: Float, dx: Float, dy: Float) {
        pinchScale *= scale
        focus.x = focusX
        focus.y = focusY
        view.setBaseScale(startScale * pinchScale)
        if (dx != 0f || dy != 0f) view.panBy(-dx, -dy, false)
        view.invalidate()
    }

    fun onGestureEnd(x: Float, y: Float) {
        if (!gestureActive) return
        gestureActive = false
        view.setBaseScale(startScale)
        // Each doubling of the pinch span is one zoom level.
        val levels = log2(pinchScale).roundToInt()
        pinchScale = 1f
        if (levels == 0 || !view.zoomTo(view.getZoomLevel() + levels, ScreenPoint(focus.x, focus.y), true)) {
            view.invalidate()
        }
    }

    fun onLongPress(x: Float, y: Float) {
        // The map's callback gets the press as a down event at the pressed point. The gesture
        // detector drops the gesture, so lifting the held finger is no tap (which closes the sheet).
        val now = SystemClock.uptimeMillis()
        view.callback?.onLongPress(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.gestureDetector?.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, x, y, 0))
    }

    fun onRotate(x: Float, y: Float, delta: Float): Boolean {
        if (!view.rotationEnabled) return false
        // setMapRotation takes a heading and stores 360 - heading as the rotation.
        view.setMapRotation(360f - (view.getMapRotation() + delta), false, true)
        view.invalidate()
        return true
    }
}
