/*
 * Lets the user pick a crop rectangle over a full-view dimmed overlay by dragging its corners, its
 * edges or the whole frame. The frame lives in the four public frame fields, in view pixels.
 * `recalculateFrame` resets it to a centred default whenever the size, the mode or the aspect
 * ratio changes. `onTouchEvent` picks a drag target on ACTION_DOWN, records it in `dragMode`,
 * applies each ACTION_MOVE delta within the view bounds, then calls `invalidate` so `onDraw`
 * paints the overlay, the outline and the handles from the same fields. In KEEP_ASPECT_RATIO mode
 * only horizontal movement is taken from the finger, and the height is derived from the width.
 */
package com.miberen.mapapp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.miberen.germany.R

import unnamed.ScaleMode2

class SetImageFrameView(ctx: Context, attr: AttributeSet?) : View(ctx, attr) {

    var viewWidth = 0f
    var viewHeight = 0f
    var frameLeft = 0f
    var frameTop = 0f
    var frameRight = 0f
    var frameBottom = 0f

    /**
     * Changing the mode discards the current frame and rebuilds the default one; assigning the
     * same mode again keeps it.
     */
    var mode = ScaleMode2.NORMAL
        set(value) {
            if (value != field) {
                field = value
                recalculateFrame()
            }
        }

    /**
     * Setting a ratio also forces KEEP_ASPECT_RATIO mode. The frame is recalculated even when the
     * mode was already that, so a new ratio always resets the frame. The ratio is width divided by
     * height.
     */
    var aspectRatio: Float = 1f
        set(value) {
            field = value
            mode = ScaleMode2.KEEP_ASPECT_RATIO
            recalculateFrame()
        }

    /**
     * Both paints are shared across draws. `onDraw` switches `framePaint` between STROKE and FILL
     * on every pass.
     */
    val overlayPaint = Paint().apply {
        color = Color.parseColor("#66000000")
        style = Paint.Style.FILL
    }
    val framePaint = Paint().apply {
        color = Color.parseColor("#cc3333cc")
        style = Paint.Style.STROKE
        strokeWidth = strokeWidth
        isAntiAlias = true
    }

    private val handleRadius = ctx.resources.getDimension(R.dimen.dip8)
    private val touchSlop = ctx.resources.getDimension(R.dimen.dip8)

    // Bit flags: 1 = move whole frame, 2 = left, 4 = top, 8 = right, 16 = bottom edge
    private var dragMode = 0

    private val tempRect = RectF()
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    /**
     * Builds the default frame, inset by a quarter of the view on each horizontal side. In NORMAL
     * mode it is also inset a quarter vertically. In KEEP_ASPECT_RATIO mode it is centred
     * vertically with height = width / aspectRatio. Example: in an 800x1200 view NORMAL gives
     * 200,300–600,900, while ratio 2 gives width 400, height 200, top 500, bottom 700.
     */
    private fun recalculateFrame() {
        val tx = viewWidth / 4f
        val ty = viewHeight / 4f

        frameLeft = tx
        frameRight = viewWidth - tx

        when (mode) {
            ScaleMode2.NORMAL -> {
                frameTop = ty
                frameBottom = viewHeight - ty
            }

            ScaleMode2.KEEP_ASPECT_RATIO -> {
                val frameWidth = frameRight - frameLeft
                val centerY = viewHeight / 2f

                val frameHeight = frameWidth / aspectRatio
                frameTop = centerY - frameHeight / 2f
                frameBottom = centerY + frameHeight / 2f
            }
        }
    }

    /**
     * The overlay is four non-overlapping bands: full-width bands above and below the frame, plus
     * side bands only between frameTop and frameBottom. This leaves the frame area undimmed.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, viewWidth, frameTop, overlayPaint)
        canvas.drawRect(0f, frameBottom, viewWidth, viewHeight, overlayPaint)
        canvas.drawRect(0f, frameTop, frameLeft, frameBottom, overlayPaint)
        canvas.drawRect(frameRight, frameTop, viewWidth, frameBottom, overlayPaint)

        val frameColor = framePaint
        // The style is reset to STROKE because the previous draw left the shared paint in FILL.
        frameColor.style = Paint.Style.STROKE
        canvas.drawRect(frameLeft, frameTop, frameRight, frameBottom, frameColor)

        frameColor.style = Paint.Style.FILL
        val mx = frameLeft + (frameRight - frameLeft) * 0.5f
        val my = frameTop + (frameBottom - frameTop) * 0.5f

        // Mid-edge handles appear only in NORMAL mode. The four corner handles are drawn in every
        // mode.
        if (mode == ScaleMode2.NORMAL) {
            canvas.drawCircle(frameLeft, my, handleRadius, frameColor)
            canvas.drawCircle(frameRight, my, handleRadius, frameColor)

            canvas.drawCircle(mx, frameTop, handleRadius, frameColor)
            canvas.drawCircle(mx, frameBottom, handleRadius, frameColor)
        }

        canvas.drawCircle(frameLeft, frameTop, handleRadius, frameColor)
        canvas.drawCircle(frameRight, frameTop, handleRadius, frameColor)
        canvas.drawCircle(frameLeft, frameBottom, handleRadius, frameColor)
        canvas.drawCircle(frameRight, frameBottom, handleRadius, frameColor)
    }

    /**
     * Any resize replaces a user-adjusted frame with the default for the new size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = width.toFloat()
        viewHeight = height.toFloat()
        recalculateFrame()
    }

    /**
     * This is the smallest allowed gap between opposite edges, twice the touch slop. It stops the
     * edges from crossing and keeps the frame grabbable. It is declared after `touchSlop` because
     * property initialisers run in declaration order.
     */
    private val minFrameGap = touchSlop * 2f

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchX = event.x
        val touchY = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Hit tests run in priority order: corners, then left/right edges, then top/bottom
                // edges, then the interior. Each corner zone is a point widened by touchSlop in
                // every direction. Corners set two flags, for example top-left is 2|4 = 6.
                tempRect.set(frameLeft, frameTop, frameLeft, frameTop)
                tempRect.inset(-touchSlop, -touchSlop)
                if (tempRect.contains(touchX, touchY)) {
                    dragMode = 1 shl 1 or (1 shl 2)
                } else {
                    tempRect.set(frameLeft, frameBottom, frameLeft, frameBottom)
                    tempRect.inset(-touchSlop, -touchSlop)
                    if (tempRect.contains(touchX, touchY)) {
                        dragMode = 1 shl 1 or (1 shl 4)
                    } else {
                        tempRect.set(frameRight, frameBottom, frameRight, frameBottom)
                        tempRect.inset(-touchSlop, -touchSlop)
                        if (tempRect.contains(touchX, touchY)) {
                            dragMode = 1 shl 3 or (1 shl 4)
                        } else {
                            tempRect.set(frameRight, frameTop, frameRight, frameTop)
                            tempRect.inset(-touchSlop, -touchSlop)
                            if (tempRect.contains(touchX, touchY)) {
                                dragMode = 1 shl 3 or (1 shl 2)
                            }
                        }
                    }
                }
                if (dragMode == 0) {
                    // An edge zone is widened by touchSlop across the edge and shortened by
                    // touchSlop at each end, so touches near a corner go to the corner test above.
                    tempRect.set(frameLeft, frameTop, frameLeft, frameBottom)
                    tempRect.inset(-touchSlop, touchSlop)
                    if (tempRect.contains(touchX, touchY)) {
                        dragMode = 1 shl 1
                    } else {
                        tempRect.set(frameRight, frameTop, frameRight, frameBottom)
                        tempRect.inset(-touchSlop, touchSlop)
                        if (tempRect.contains(touchX, touchY)) {
                            dragMode = dragMode or (1 shl 3)
                        }
                    }
                }
                if (dragMode == 0) {
                    tempRect.set(frameLeft, frameTop, frameRight, frameTop)
                    tempRect.inset(touchSlop, -touchSlop)
                    if (tempRect.contains(touchX, touchY)) {
                        dragMode = dragMode or (1 shl 2)
                    } else {
                        tempRect.set(frameLeft, frameBottom, frameRight, frameBottom)
                        tempRect.inset(touchSlop, -touchSlop)
                        if (tempRect.contains(touchX, touchY)) {
                            dragMode = dragMode or (1 shl 4)
                        }
                    }
                }
                if (dragMode == 0) {
                    // A touch inside the frame that missed every handle moves the whole frame
                    // (flag 1).
                    tempRect.set(frameLeft, frameTop, frameRight, frameBottom)
                    if (tempRect.contains(touchX, touchY)) {
                        dragMode = 1
                    }
                }
                // Touches that hit nothing are not consumed, so the method falls through to return
                // false.
                if (dragMode > 0) {
                    lastTouchX = touchX
                    lastTouchY = touchY
                    return true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (dragMode > 0) {

                    val dx = touchX - lastTouchX
                    val dy = touchY - lastTouchY

                    var didMove = false

                    // A whole-frame move applies only if all four edges stay inside the view.
                    // Otherwise the step is dropped, not clamped, so the frame stops short of the
                    // border.
                    if (dragMode == 1) {
                        if (frameBottom + dy <= viewHeight && frameTop + dy >= 0 && frameLeft + dx >= 0 && frameRight + dx <= viewWidth) {
                            frameBottom += dy
                            frameTop += dy
                            frameLeft += dx
                            frameRight += dx
                            didMove = true
                        }
                    } else {
                        val minGap = minFrameGap
                        // The old horizontal edges are kept so a horizontal change can be undone
                        // if the derived height would leave the view.
                        val left = frameLeft
                        val right = frameRight
                        // Left takes precedence over right. Each side moves only while it stays
                        // within the view and at least minFrameGap from the opposite edge.
                        if (dragMode and (1 shl 1) > 0) {
                            if (frameLeft + dx >= 0 && frameLeft + dx < frameRight - minGap) {
                                frameLeft += dx
                                didMove = true
                            }
                        } else if (dragMode and (1 shl 3) > 0) {
                            if (frameRight + dx <= viewWidth && frameRight + dx > frameLeft + minGap) {
                                frameRight += dx
                                didMove = true
                            }
                        }

                        if (mode == ScaleMode2.KEEP_ASPECT_RATIO) {
                            // The height follows the width, so the frame keeps its aspect ratio:
                            // a top corner moves the top edge, anything else the bottom edge. A
                            // height that would leave the view drops the whole step.
                            val frameHeight = (frameRight - frameLeft) / aspectRatio
                            // Example with ratio 2 and a frame of 200,500–600,700: dragging the
                            // bottom-right corner by dx = 40 gives right 640, width 440, height
                            // 220, top stays 500 and bottom becomes 720. Dragging a top corner
                            // instead keeps the bottom and moves the top.
                            val top = if (dragMode and (1 shl 2) > 0) frameBottom - frameHeight else frameTop
                            if (top >= 0 && top + frameHeight <= viewHeight) {
                                frameTop = top
                                frameBottom = top + frameHeight
                            } else {
                                frameLeft = left
                                frameRight = right
                                didMove = false
                            }
                        } else if (dragMode and (1 shl 2) > 0) {
                            if (frameTop + dy >= 0 && frameTop + dy < frameBottom - minGap) {
                                frameTop += dy
                                didMove = true
                            }
                        } else if (dragMode and (1 shl 4) > 0) {
                            if (frameBottom + dy <= viewHeight && frameBottom + dy > frameTop + minGap) {
                                frameBottom += dy
                                didMove = true
                            }
                        }
                    }

                    // The last touch point is updated even when the step was rejected, so a
                    // rejected delta is not applied later.
                    lastTouchX = touchX
                    lastTouchY = touchY

                    if (didMove) {
                        invalidate()
                    }

                    return true
                }

                return false
            }

            // Ending or cancelling the gesture clears the drag target, so the next ACTION_DOWN
            // starts with no target.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragMode > 0) {
                    dragMode = 0
                    return true
                }
            }
        }

        return false
    }
}
