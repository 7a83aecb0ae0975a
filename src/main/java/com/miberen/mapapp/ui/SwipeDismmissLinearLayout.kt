/*
 * A LinearLayout that passes its touch stream to a ViewDragHelper, which is driven by a
 * SwipeDismissCallback. The helper is created in `onFinishInflate`. The layout asks it whether to
 * intercept, feeds it every touch, and keeps settling animations going from `computeScroll`. It
 * also records its width and screen position whenever its size changes.
 */
package com.miberen.mapapp.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

import unnamed.DismissListener
import unnamed.DragState
import unnamed.SwipeDismissCallback

class SwipeDismmissLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Equals 800.0, stored as a Double.
     */
    @JvmField val dismissDistance = 400.0 * 2


    @JvmField var dragHelper: ViewDragHelper? = null

    @JvmField var pendingOffset = 0
    @JvmField var lastWidth = 0
    val screenLocation: IntArray = IntArray(2)
    @JvmField val swipeEdge = DragState.Right

    var dismissListener: DismissListener?
        get() = null
        set(value) {}


    /**
     * The helper is called once per animation frame and reposts itself while the settle is still
     * running.
     */
    override fun computeScroll() {
        if (dragHelper?.continueSettling(true) == true) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onFinishInflate() {
        // Until inflation finishes the helper is null. Before that, interception returns false and
        // touches are still consumed.
        dragHelper = ViewDragHelper.create(this, 1.0f, SwipeDismissCallback(this))
        super.onFinishInflate()

        val left = left
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return dragHelper?.shouldInterceptTouchEvent(ev) ?: false
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        getLocationOnScreen(screenLocation)
        when (swipeEdge) {
            DragState.Left, DragState.Right -> {}
        }
        lastWidth = w
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Every touch is consumed, even when no helper exists.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper?.processTouchEvent(event)
        return true
    }
}
