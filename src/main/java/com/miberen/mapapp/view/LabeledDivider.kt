/*
 * Draws a horizontal line across the vertical middle of the view. When the label is not blank, the
 * line is broken by the label text near its start. Setting label or paintText recomputes the text
 * width and half height through measureLabel, and onDrawForeground uses these to place the text
 * and the segment after it. onSizeChanged keeps the line's y position, and the layout editor uses
 * fixed pixel sizes and a sample label in place of resource values.
 */
package com.miberen.mapapp.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.miberen.germany.R

/**
 * This divider will display a line and a label (if any).
 *
 *
 */
class LabeledDivider(ctx: Context, attr: AttributeSet?) : View(ctx, attr) {

    private val linePaint: Paint

    var label: String = ""
        set(t) {
            field = t
            measureLabel()
        }

    /**
     * Initialized before init runs, so it already exists when the label setter calls measureLabel
     * there.
     */
    var paintText: TextPaint = TextPaint().apply {
        textSize = if (isInEditMode) 16f else resources.getDimension(R.dimen.sp12)
        color = ContextCompat.getColor(ctx, R.color.textColorSecondary_daynight)
        isAntiAlias = true
    }
        set(t) {
            field = t
            measureLabel()
        }

    private var lineY = 0f
    private val labelStartGap: Float
    private val labelEndGap: Float

    private var textHalfHeight = 0f
    private var textWidth = 0f

    init {
        linePaint = Paint().apply {
            strokeWidth = if (isInEditMode) 3f else resources.getDimension(R.dimen.dp1)
            color = ContextCompat.getColor(ctx, R.color.card_outline_color_daynight)
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            strokeMiter = strokeWidth
            pathEffect = CornerPathEffect(resources.getDimension(R.dimen.dp3))
        }
        labelStartGap = resources.getDimension(R.dimen.dp9)
        labelEndGap = resources.getDimension(R.dimen.dp9)

        if (isInEditMode)
            label = "Label"

        attr?.also { attrs ->
            val tArray = context.obtainStyledAttributes(attrs, R.styleable.LabeledDivider, 0, 0)
            attr.also {
                // A missing or blank attribute keeps the current label, so in the editor the
                // sample label stays.
                tArray.getString(0)?.also {
                    if (!it.isBlank())
                        label = it
                }
            }
            tArray.recycle()
        }
    }

    private fun measureLabel() {
        val labelBounds = Rect()
        paintText.getTextBounds(label, 0, label.length, labelBounds)
        // Half the bounds height is added to lineY to get the baseline, which roughly centers the
        // glyphs on the line.
        textHalfHeight = labelBounds.height() / 2f
        textWidth = labelBounds.width().toFloat()

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        lineY = h / 2f
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        // Only half of each horizontal padding is used as an inset.
        val startX = paddingLeft / 2f
        val endX = width - paddingRight / 2f
        if (!label.isBlank()) {
            // Example: no padding, both gaps 9, textWidth 60. The first segment runs from 0 to 9,
            // the text starts at 18, and the second segment runs from 87 to the width, leaving a
            // gap of 9 on each side of the text.
            val labelX = startX + labelStartGap + labelEndGap
            val lineEndX = labelX + textWidth + labelStartGap

            canvas.drawLine(startX, lineY, startX + labelEndGap, lineY, linePaint)
            canvas.drawLine(lineEndX, lineY, endX, lineY, linePaint)
            canvas.drawText(label, labelX, (lineY + textHalfHeight), paintText)
        } else {
            canvas.drawLine(startX, lineY, endX, lineY, linePaint)
        }
    }
}
