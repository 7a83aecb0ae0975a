/*
 * Draws a grab handle: an optional padded background rectangle plus a two-line chevron whose tip
 * is offset from the centre by gripRatio × gripLength. The tip moves horizontally for Left/Right
 * positions and vertically otherwise. Touches go to a GestureDetector with a
 * DragHandleGestureListener, whose vertical flag is kept in sync by the `position` setter.
 * `animateHandle` runs a 250 ms ValueAnimator from ±1 to 0 with listeners bound to this view.
 * `requestState` checks the openable/closable flags before recording a new direction.
 */
package com.miberen.mapapp.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.content.ContextCompat

import com.miberen.germany.R

import unnamed.DragHandleGestureListener
import unnamed.HandleCallback
import unnamed.HandlePosition
import unnamed.ValueUpdateListener
import unnamed.ViewAnimationListener

class TouchDragHandleView(ctx: Context, attr: AttributeSet?) : View(ctx, attr) {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    private var debugBgColor: Int? = null

    var viewWidth = 0f
    var viewHeight = 0f
    var centerX = 0f
    var centerY = 0f
    var isVertical = true
    var gripRatio = 0f
    var gripLength = 0f
    /**
     * Top and Bottom count as vertical. The listener is told directly so gesture handling matches
     * the new position.
     */
    var position = HandlePosition.Left
        set(value) {
            isVertical = when (value) {
                HandlePosition.Top, HandlePosition.Bottom -> true
                else -> false
            }
            gestureListener.vertical = isVertical
            field = value
        }

    private var openable = true
    private var closable = true

    @JvmField
    var openingDirection = true

    var showBackground = true

    var callback: HandleCallback?
        get() = null
        set(value) {}

    @JvmField val bgColor = ContextCompat.getColor(ctx, R.color.jk_icon_bg_daynight)
    @JvmField val bgActiveColor = ContextCompat.getColor(ctx, R.color.jk_icon_bg_daynight_active)

    @JvmField val fgColor = ContextCompat.getColor(ctx, R.color.jk_icon_fg_daynight)
    @JvmField val fgActiveColor = ContextCompat.getColor(ctx, R.color.jk_icon_fg_daynight_active)

    @JvmField val fgPaint = Paint().apply {
        strokeWidth = ctx.resources.getDimension(R.dimen.dp3)
        color = fgColor
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    @JvmField val bgPaint = Paint().apply {
        strokeWidth = ctx.resources.getDimension(R.dimen.dp3)
        color = bgColor
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val lineLength = ctx.resources.getDimension(R.dimen.dp12)

    /**
     * The listener is created with isVertical still at its default, true. The init block below
     * corrects it when it assigns `position`, which is why the init block must stay after this
     * declaration.
     */
    private val gestureListener = DragHandleGestureListener(this, isVertical)

    private val gestureDetector = GestureDetector(context, gestureListener)

    private val bgRect = Rect()

    init {
        val arr = context.obtainStyledAttributes(attr, R.styleable.TouchDragHandleView)
        // Styleable values are read by index. A missing position defaults to "bottom", and
        // unrecognised text also maps to Bottom, ignoring case and surrounding spaces.
        position = when (arr.getString(5)?.trim()?.lowercase() ?: "bottom") {
            "left" -> HandlePosition.Left
            "right" -> HandlePosition.Right
            "bottom" -> HandlePosition.Bottom
            "top" -> HandlePosition.Top
            else -> HandlePosition.Bottom
        }
        openable = arr.getBoolean(4, true)
        closable = arr.getBoolean(0, true)
        openingDirection = arr.getBoolean(3, true)
        showBackground = arr.getBoolean(1, true)
        arr.recycle()
    }

    /**
     * Reuses one Rect so drawing allocates nothing. The rectangle is the view bounds minus start,
     * top, end and bottom padding.
     */
    private fun getBGRect(): Rect {
        val l = paddingStart
        val t = paddingTop
        val r = (viewWidth - paddingEnd).toInt()
        val b = (viewHeight - paddingBottom).toInt()
        bgRect.set(l, t, r, b)
        return bgRect
    }

    /**
     * The animation goes from ±1 to 0. Left and Bottom start at 1 when animating toward the door
     * and -1 otherwise. Right and Top start at the opposite sign.
     */
    fun animateHandle(animateToDoor: Boolean) {
        val from = when (position) {
            HandlePosition.Left, HandlePosition.Bottom -> if (animateToDoor) 1f else -1f
            HandlePosition.Right -> if (animateToDoor) -1f else 1f
            else -> if (animateToDoor) -1f else 1f
        }
        val animator = ValueAnimator.ofFloat(from, 0f).apply {
            duration = 250
            interpolator = AccelerateDecelerateInterpolator()
            addListener(ViewAnimationListener(this@TouchDragHandleView, 1))
            addUpdateListener(ValueUpdateListener(this@TouchDragHandleView, 5))
        }
        with(animator) {
            start()
        }
    }

    /**
     * Returns whether the change is allowed, and only stores the direction when it is. Example:
     * with openable false, requestState(true) returns false and openingDirection is unchanged.
     */
    fun requestState(newState: Boolean): Boolean {
        val ok = when {
            newState && openable -> true
            !newState && closable -> true
            else -> false
        }
        if (ok) {
            openingDirection = newState
        }
        return ok
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        debugBgColor?.let {
            canvas.drawColor(it)
        }

        if (showBackground) {
            canvas.drawRect(
                getBGRect(),
                bgPaint
            )
        }

        when(position) {
            HandlePosition.Left, HandlePosition.Right -> {
                // With gripRatio 0 both lines form one straight stroke 2 × lineLength long.
                // Positive values push the tip right or down, and negative values push it left or
                // up.
                val p = centerX + gripRatio * gripLength
                canvas.drawLine(
                    centerX,
                    centerY - lineLength,
                    p,
                    centerY,
                    fgPaint
                )
                canvas.drawLine(
                    p,
                    centerY,
                    centerX,
                    centerY + lineLength,
                    fgPaint
                )
            }
            else -> {
                val p = centerY + gripRatio * gripLength
                canvas.drawLine(
                    centerX - lineLength,
                    centerY,
                    centerX,
                    p,
                    fgPaint
                )
                canvas.drawLine(
                    centerX,
                    p,
                    centerX + lineLength,
                    centerY,
                    fgPaint
                )
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewWidth = w.toFloat()
        centerX = viewWidth / 2
        viewHeight = h.toFloat()
        centerY = viewHeight / 2

        // The grip travel is half the view along the handle's axis minus both paddings on that
        // axis. Example: width 100 with padding 10 each side gives centerX 50 and gripLength 30,
        // so gripRatio 1 puts the tip at x = 80.
        gripLength = when(position) {
            HandlePosition.Left, HandlePosition.Right -> centerX - paddingLeft - paddingRight
            else -> centerY - paddingTop - paddingBottom
        }
    }

    /**
     * Whether the event is consumed depends entirely on the gesture detector's result.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    fun setClosable(closable: Boolean) {
        this.closable = closable
    }

    fun getDebugBGColor(): Int? = debugBgColor

    fun setDebugBGColor(color: Int?) {
        debugBgColor = color
    }

    fun setOpenable(openable: Boolean) {
        this.openable = openable
    }
}
