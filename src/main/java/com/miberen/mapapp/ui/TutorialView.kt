/*
 * Draws a tutorial overlay that shows the current hint from a list as a rounded text bubble, masks
 * the area around the hint's target rectangle and points an arrow at the target. Target rectangles
 * are in screen coordinates, so onSizeChanged records the view's screen position and onDraw
 * subtracts it before drawing. Hint writes its text, target and arrow side to a Parcel so a list
 * of hints can be saved and restored. While active, each tap moves hintIndex to the next hint and
 * redraws; after the last hint the host fragment is removed with a fade. The hints list must be
 * set before the view draws, and hostFragment must be set before the last hint is tapped.
 */
package com.miberen.mapapp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.withSave

import com.miberen.germany.R

import unnamed.TutorialFragment

class TutorialView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet) : View(ctx, attrs) {

    /**
     * Describes one hint: its text, an optional target rectangle in screen coordinates, and the
     * side code that onDraw uses to place the bubble and arrow.
     */
    class Hint : Parcelable {
        val text: String
        val targetRect: RectF?
        val hasTarget: Boolean
        /**
         * onDraw treats 1 as a bubble to the left of the target, and treats 2 and 3 alike as a
         * bubble below or above, chosen by free space; any other value draws the bubble at the
         * view origin with an empty arrow path.
         */
        val arrowSide: Int

        /**
         * Reads the fields in exactly the order writeToParcel writes them; a null string becomes
         * empty text, and hasTarget comes from the stored flag rather than from the rectangle.
         */
        constructor(parcel: Parcel) {
            this.text = parcel.readString() ?: ""
            this.hasTarget = parcel.readInt() > 0
            this.arrowSide = parcel.readInt()
            this.targetRect = parcel.readParcelable(Hint::class.java.classLoader)
        }

        constructor(text: String, targetRect: RectF?, arrowSide: Int) {
            this.text = text
            this.targetRect = targetRect
            this.arrowSide = arrowSide
            // hasTarget is derived here, so it is true exactly when a rectangle is given.
            hasTarget = targetRect != null
        }

        override fun describeContents() = 0

        /**
         * The field order must match the Parcel constructor; hasTarget is stored as 1 or 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeInt(if (hasTarget) 1 else 0)
            parcel.writeInt(arrowSide)
            parcel.writeParcelable(targetRect, 0)
        }

        companion object CREATOR : Parcelable.Creator<Hint> {
            override fun createFromParcel(parcel: Parcel): Hint {
                return Hint(parcel)
            }

            override fun newArray(size: Int): Array<Hint?> {
                return arrayOfNulls(size)
            }
        }
    }

    private val textPaint = TextPaint().apply {
        color = ContextCompat.getColor(ctx, R.color.textColorPrimary_daynight)
        isAntiAlias = true
    }

    /**
     * Fills both the bubble background and the arrow, so the two read as one shape.
     */
    private val fillPaint: Paint = Paint().apply {
        color = ContextCompat.getColor(ctx, R.color.card_bgcolor_daynight)
        strokeWidth = resources.getDimension(R.dimen.dp2)
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val maskPaint = Paint().apply {
        style = Paint.Style.FILL
    }

    /**
     * Reused by every draw and reset before each arrow is built.
     */
    private val arrowPath = Path()
    /**
     * Holds the view's top-left position on screen, filled in onSizeChanged; target coordinates
     * have it subtracted to become view-local.
     */
    private val screenLocation = IntArray(2)

    private val maskMargin = ctx.resources.getDimensionPixelSize(R.dimen.tutorial_mask_margin)
    private val rectMargin = ctx.resources.getDimension(R.dimen.tutorial_rect_margin)
    private val verticalSpace = ctx.resources.getDimension(R.dimen.tutorial_arrow_item_dist)
    private val maxTextWidth = ctx.resources.getDimensionPixelSize(R.dimen.tutorial_max_text_width)
    private val cornerRadius = ctx.resources.getDimension(R.dimen.tutorial_rect_corner_radius)

    private var viewWidth = 0f
    private var viewHeight = 0f
    private var centerX = 0f

    /**
     * Two thirds of the view width, capped at maxTextWidth; for example, a 1080 px wide view gives
     * 712 unless the cap is lower.
     */
    private val textWidth: Int
        get() {
            val w = viewWidth * 0.66f
            return w.toInt().coerceAtMost(maxTextWidth)
        }

    /**
     * The hints.
     */
    var hints: ArrayList<Hint>? = null

    /**
     * The index of the hint shown or to show next.
     */
    var hintIndex = 0

    /**
     * Removed from its fragment manager when the last hint is dismissed, so it must be set by
     * then.
     */
    var hostFragment: TutorialFragment? = null

    /**
     * Only its colour is used, as a full-view tint when the current hint has no target.
     */
    var overlayColor: Paint? = null

    /**
     * When false, touches go to the default View handling and hints do not advance.
     */
    var active = false

    /**
     * Draws in two passes: first the overlay (the mask around the target, or a plain tint), then
     * the text bubble with its arrow. hintIndex must be a valid index into hints.
     */
    override fun onDraw(canvas: Canvas) {
        val hints = this.hints ?: return
        val hint = hints[hintIndex]
        val r = hint.targetRect
        val location = screenLocation
        val bgFillPaint: Paint = fillPaint
        val maskRectPaint = maskPaint
        val cornerRadius = this.cornerRadius

        // The mask is four rectangles above, below, left and right of the target grown by
        // maskMargin, which leaves the target area undrawn instead of clearing it.
        if (r != null) {
            val mM = this.maskMargin
            val maskRectX = r.left - mM - location[0]
            val maskRectY = r.top - mM - location[1]
            val maskRectW = r.width() + mM * 2
            val maskRectH = r.height() + mM * 2
            canvas.drawRect(0f, 0f, this.viewWidth, maskRectY, maskRectPaint)
            canvas.drawRect(0f, maskRectY + maskRectH, this.viewWidth, this.viewHeight, maskRectPaint)
            canvas.drawRect(0f, maskRectY, maskRectX, maskRectY + maskRectH, maskRectPaint)
            canvas.drawRect(
                maskRectX + maskRectW, maskRectY, viewWidth, maskRectY + maskRectH,
                maskRectPaint
            )
        } else {
            overlayColor?.let {
                canvas.drawColor(it.color)
            }
        }
        val hasTarget = hint.hasTarget
        val marginH = this.rectMargin
        val verticalSpace = this.verticalSpace
        val arrowSide = hint.arrowSide

        val arrowPath: Path = this.arrowPath

        val textPaintLocal: TextPaint = this.textPaint
        val hintText = hint.text

        // Without a target, the bubble is centred horizontally and its top sits at one third of
        // the view height.
        if (r == null) {
            val w = textWidth
            // The layout is exactly w wide, so starting half of w left of the centre centres it.
            var x = centerX - (w shr 1)
            var y = viewHeight * 0.33f
            canvas.withSave {
                val layout = StaticLayout(hintText, textPaintLocal, w, Layout.Alignment.ALIGN_CENTER, 1f, 1f, false)

                val bgRect = RectF(x, y, x + layout.width, y + layout.height)
                bgRect.inset(-marginH, -marginH)
                canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgFillPaint)

                canvas.translate(x, y)
                layout.draw(canvas)
            }
        } else {
            when (arrowSide) {
                2, 3 -> {
                    val textWidth = this.textWidth
                    canvas.save()
                    val layout = StaticLayout(hintText, textPaintLocal, textWidth, Layout.Alignment.ALIGN_CENTER, 1f, 1f, false)
                    val bgRect = RectF(0f, 0f, layout.width.toFloat(), layout.height.toFloat())
                    bgRect.inset(-marginH, -marginH)

                    val textW = layout.width.toFloat()
                    var x = r.centerX() - textW / 2f
                    // Centres the bubble on the target, then pulls it back inside if its padded
                    // edges would cross a view edge; for example, a target centred at x=50 with
                    // 400 px of text gives x=-150, so x is reset to verticalSpace + marginH.
                    if (x - marginH <= 0f) {
                        // the text would leave the view on the left side
                        x = verticalSpace + marginH
                    } else if (2f * marginH + (x + textW) >= viewWidth - marginH) {
                        // the text would leave the view on the right side
                        x = viewWidth - verticalSpace - marginH - textW
                    }

                    val textH = layout.height.toFloat()
                    var y = r.bottom + verticalSpace
                    val gravity: Int
                    var hideArrow = false
                    // The bubble goes below the target by default; if its padded bottom would
                    // reach the bottom margin, it moves above the target, and if that would cross
                    // the top margin it is pinned near the top with no arrow.
                    if (2f * marginH + (y + textH) >= viewHeight - marginH) {
                        // no room below the target, place the text above it
                        y = r.top - textH - marginH - verticalSpace
                        if (y <= marginH) {
                            y = verticalSpace
                            hideArrow = true
                        }
                        gravity = Gravity.TOP
                    } else {
                        gravity = Gravity.BOTTOM
                    }
                    // Below the target the gap becomes twice verticalSpace, which leaves room for
                    // the upward arrow between the target and the bubble.
                    if (gravity == Gravity.BOTTOM) {
                        y += verticalSpace
                    }

                    // x and y are still screen coordinates here, so the screen location is
                    // subtracted; bgRect starts at -marginH, so its padding surrounds the text
                    // drawn at the translated origin.
                    canvas.translate(x - location[0], y - location[1])
                    canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgFillPaint)
                    layout.draw(canvas)
                    canvas.restore()

                    if (hasTarget && !hideArrow) {
                        arrowPath.reset()
                        // Above the target, the tip touches the target's top centre and the base
                        // lies on the bubble's padded bottom edge; below it, the base lies on the
                        // padded top edge with the tip marginH higher. In both cases the base is
                        // 2*marginH wide.
                        if (gravity == Gravity.TOP) {
                            val arrowX: Float = r.centerX() - location[0]
                            arrowPath.moveTo(arrowX, r.top - location[1])
                            val arrowY = y - location[1] + textH + marginH
                            arrowPath.lineTo(arrowX - marginH, arrowY)
                            arrowPath.lineTo(arrowX + marginH, arrowY)
                        } else {
                            val arrowX: Float = r.centerX() - location[0]
                            val arrowY: Float = y - location[1] - marginH
                            arrowPath.moveTo(arrowX, arrowY - marginH)
                            arrowPath.lineTo(arrowX - marginH, arrowY)
                            arrowPath.lineTo(arrowX + marginH, arrowY)
                        }
                        arrowPath.close()
                        canvas.drawPath(arrowPath, bgFillPaint)
                    }
                }
                else -> {
                    val textWidth = this.textWidth
                    canvas.save()
                    val layout = StaticLayout(hintText, textPaintLocal, textWidth, Layout.Alignment.ALIGN_CENTER, 1f, 1f, false)
                    val bgRect = RectF(0f, 0f, layout.width.toFloat(), layout.height.toFloat())
                    bgRect.inset(-marginH, -marginH)

                    var x = 0f
                    var y = 0f
                    // For side 1, the padded bubble ends verticalSpace left of the target and is
                    // centred on the target's vertical middle: the +marginH cancels the padding
                    // above the origin, leaving y at the centre minus half the text height.
                    if (arrowSide == 1) {
                        x = r.left - bgRect.width() - location[0] - verticalSpace
                        y = r.centerY() - bgRect.height() / 2f - location[1] + marginH
                    }
                    canvas.translate(x, y)

                    canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgFillPaint)
                    layout.draw(canvas)
                    canvas.restore()

                    if (hasTarget) {
                        arrowPath.reset()
                        if (arrowSide == 1) {
                            // arrowX is the bubble's right padded edge, so the tip lies marginH
                            // further right and points at the target.
                            val arrowX = bgRect.width() + x - marginH
                            val arrowY = r.centerY() - location[1]
                            arrowPath.moveTo(arrowX + marginH, arrowY)
                            arrowPath.lineTo(arrowX, arrowY - marginH)
                            arrowPath.lineTo(arrowX, arrowY + marginH)
                        }
                        arrowPath.close()
                        canvas.drawPath(arrowPath, bgFillPaint)
                    }
                }
            }

        }
    }

    /**
     * Caches the size, the horizontal centre and the screen location for onDraw; the location is
     * refreshed only when the size changes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        getLocationOnScreen(screenLocation)
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
        centerX = viewWidth / 2
    }

    /**
     * While active, every event is consumed, but only ACTION_UP acts. It either advances to the
     * next hint or, on the last one, removes hostFragment in a fading transaction.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!active) return super.onTouchEvent(event)

        if (event.action == MotionEvent.ACTION_UP) {
            val hints = this.hints!!
            val size = hints.size

            // With 3 hints, taps at indices 0 and 1 advance to 1 and 2, and the tap at index 2
            // ends the tutorial.
            if (hintIndex < size - 1) {
                hintIndex++
                if (hintIndex < size) {
                    hints[hintIndex]
                }
                postInvalidate()
            } else {
                val fragment = hostFragment!!
                fragment.parentFragmentManager.beginTransaction()
                    .setCustomAnimations(androidx.appcompat.R.anim.abc_fade_in, androidx.appcompat.R.anim.abc_fade_out)
                    .remove(fragment)
                    .commit()
            }
        }
        return true
    }

}
