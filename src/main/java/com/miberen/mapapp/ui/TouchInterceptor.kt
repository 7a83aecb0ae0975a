package com.miberen.mapapp.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import unnamed.RemoveListener
import unnamed.SwitchGestureListener

/**
 * A list whose rows can be flung to the right to remove them: a row touched while a
 * [removeListener] is set becomes the [dragView] and is drawn faded; a fast fling that ends in the
 * right third of the row removes it (SwitchGestureListener kind 3).
 */
class TouchInterceptor(context: Context, attrs: AttributeSet?) : ListView(context, attrs) {

    @JvmField
    var dragView: View? = null

    @JvmField
    var dragPosition = INVALID_POSITION

    @JvmField
    var removeListener: RemoveListener? = null

    @JvmField
    val tempRect = Rect()

    private val gestureDetector = GestureDetector(context, SwitchGestureListener(this, 3))

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (removeListener != null && ev.action == MotionEvent.ACTION_DOWN) {
            val position = pointToPosition(ev.x.toInt(), ev.y.toInt())
            if (position != INVALID_POSITION) {
                dragPosition = position
                dragView = getChildAt(position - firstVisiblePosition)?.also { it.alpha = 0.5f }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (dragView != null) {
            gestureDetector.onTouchEvent(ev)
            if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
                stopDragging()
                restoreViews(false)
            }
        }
        return super.onTouchEvent(ev)
    }

    fun stopDragging() {
        dragView = null
    }

    /**
     * Shows every row unfaded again; after a removal the rows are built anew.
     */
    fun restoreViews(removed: Boolean) {
        for (i in 0 until childCount) {
            getChildAt(i).alpha = 1f
        }
        if (removed) {
            invalidateViews()
        }
    }
}
