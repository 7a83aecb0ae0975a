package com.miberen.mapapp.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import unnamed.SwitchGestureListener

/**
 * Image view that zooms by pinching (1x to 5x); a double tap returns to 1x.
 */
class PinchZoomImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /** Set on a tap that may still become a double tap; SwitchGestureListener keeps it. */
    @JvmField
    var singleTapPending = false

    /** Set by SwitchGestureListener when a double tap ends. */
    @JvmField
    var doubleTapDetected = false

    private val gestureDetector = GestureDetector(context, SwitchGestureListener(this, 0))

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scale = (scaleX * detector.scaleFactor).coerceIn(1f, 5f)
            scaleX = scale
            scaleY = scale
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        if (doubleTapDetected) {
            doubleTapDetected = false
            scaleX = 1f
            scaleY = 1f
        }
        return true
    }
}
