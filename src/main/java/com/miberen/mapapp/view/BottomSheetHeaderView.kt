/*
 * Draws one line of header text at the horizontal center of the padded area, with a pair of
 * horizontal lines on its left and another pair on its right. Each pair stops a fixed gap short of
 * the text. Paints, the gap and the line spacing are set up once in init, where layout attributes
 * may override the text, the text color, the text size and the line color. onMeasure and onDraw
 * each fill the shared textBounds from the current text before using it, so neither relies on the
 * other having run.
 */
package com.miberen.mapapp.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.miberen.germany.R
import kotlin.math.ceil
import kotlin.math.max

/**
 * Header showing a centered text framed by two horizontal lines on each side.
 */
class BottomSheetHeaderView(ctx: Context, attrs: AttributeSet?) :
    View(ctx, attrs) {

    private var headerText: String? = null
    private val textPaint: Paint
    private val linePaint: Paint
    /**
     * Scratch rectangle shared by onMeasure and onDraw. Its contents are valid only right after a
     * getTextBounds call.
     */
    private val textBounds = Rect()
    /**
     * Horizontal space between the measured edge of the text and the inner end of each pair of
     * lines.
     */
    private val textGap: Float
    /**
     * Vertical distance between the two lines of a pair: one line sits on centerY and the other
     * this far above it.
     */
    private val lineOffset: Float

    init {
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = resources.getDimension(R.dimen.sp16)
            textAlign = Paint.Align.CENTER
            color = Color.WHITE
            typeface = Typeface.DEFAULT_BOLD
        }
        linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = (resources.getDimension(R.dimen.dp1))
            style = Paint.Style.STROKE
            color = Color.WHITE
        }
        textGap = resources.getDimension(R.dimen.dp16)
        lineOffset = resources.getDimension(R.dimen.dp3)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.BottomSheetHeaderView, 0, 0)
            // Indices are positions in R.styleable.BottomSheetHeaderView. Each paint keeps its default
            // above unless that attribute is present.
            if (typedArray.hasValue(4)) {
                // Uses the setter, so a redraw is also posted.
                setHeaderText(typedArray.getString(4))
            }
            if (typedArray.hasValue(1)) {
                textPaint.color =
                    typedArray.getColor(1, Color.WHITE)
            }
            if (typedArray.hasValue(2)) {
                textPaint.textSize = typedArray.getDimension(
                    2,
                    textPaint.textSize
                )
            }
            if (typedArray.hasValue(0)) {
                linePaint.color = typedArray.getColor(
                    0,
                    Color.WHITE
                )
            }

            // The TypedArray must be recycled once read; none of its values are kept after this
            // point.
            typedArray.recycle()
        }
    }

    /**
     * Returns the header text
     */
    fun getHeaderText(): String? {
        return headerText
    }

    /**
     * Sets the header text
     */
    fun setHeaderText(header: String?) {
        this.headerText = header
        // postInvalidate may be called from outside the UI thread.
        postInvalidate()
    }

    /**
     * @see [View.onDraw]
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width
        val height = height
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        val right = (width - paddingRight).toFloat()
        val contentWidth = right - left
        val centerX = left + contentWidth / 2f
        val centerY = top + (bottom - top) / 2f

        // A null text gives zero-width bounds, so the two pairs of lines end only 2 * textGap
        // apart around the center.
        val text = headerText ?: ""
        val textLen = text.length
        textPaint.getTextBounds(text, 0, textLen, textBounds)
        // The baseline is half the full view height plus the descent, independent of the top and
        // bottom padding used for centerY.
        val centerYTxt = height / 2f + textPaint.descent()
        canvas.drawText(text, centerX, centerYTxt, textPaint)

        val lineCenterY = centerY - lineOffset
        // Example: width 400, no padding, text 100 wide, textGap 16. centerX is 200, so the left
        // pair runs from 0 to 134 and the right pair from 266 to 400.
        val leftLineRight = centerX - textBounds.width() / 2f - textGap
        canvas.drawLine(left, lineCenterY, leftLineRight, lineCenterY, linePaint)
        canvas.drawLine(left, centerY, leftLineRight, centerY, linePaint)

        val rightLineLeft = centerX + textBounds.width() / 2f + textGap
        canvas.drawLine(rightLineLeft, lineCenterY, right, lineCenterY, linePaint)
        canvas.drawLine(rightLineLeft, centerY, right, centerY, linePaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        val text = headerText ?: ""
        val textLen = text.length
        textPaint.getTextBounds(text, 0, textLen, textBounds)

        // Only the case of an exact width with a bounded height gets a height based on the
        // content. Every other spec combination, and a height that would reach the limit, falls
        // back to View's default sizing, which takes the spec size for both EXACTLY and AT_MOST.
        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.AT_MOST) {
            val w = widthSpecSize
            // Example: textSize 48, text bounds 35 high, padding 8 at top and 8 at bottom. The max
            // gives 48, and adding 16 gives 64, which is used if it is under the AT_MOST size.
            val h = ceil(max(textBounds.height().toDouble(), textPaint.textSize.toDouble()) + paddingTop + paddingBottom).toInt()
            if (h < heightSpecSize) {
                setMeasuredDimension(w, h)
                return
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
