/*
 * Draws text inside a filled circle centered in the view, handing the drawing to a TextLabel built
 * from the current text, colors, text size and padding. The label is rebuilt whenever a non-null
 * text is assigned, and onSizeChanged keeps the center point that onDraw passes to it. Colors,
 * size and padding are only assigned in init, so every later label reuses them.
 */
package com.miberen.mapapp.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.miberen.germany.R
import unnamed.AnchorPosition
import unnamed.HAlign
import unnamed.ShapeType
import unnamed.TextLabel

/**
 * View that displays some text inside a circle.
 *
 */
class IdLabelView(ctx: Context, attrs: AttributeSet?) : View(ctx, attrs) {

    private var fillColor = ContextCompat.getColor(ctx, R.color.blue_main)
    private var textColor = Color.WHITE

    var text: String? = null
        set(value) {
            field = value
            // A null text leaves the previous label in place and posts no invalidate.
            field?.also {
                createLabel(it)
                postInvalidate()
            }
        }

    private var textSize: Float = resources.getDimension(R.dimen.dp14)
    private var padding: Float = resources.getDimension(R.dimen.dp6)

    /**
     * Stays null until a non-null text is set; onDraw draws nothing while it is null.
     */
    private var label: TextLabel? = null

    /**
     * Set in onSizeChanged to the view center; for example, a 48 by 48 view gives 24, 24.
     */
    private var centerX = 0f
    private var centerY = 0f

    init {
        attrs?.let {
            // Captured before any override so getDimension falls back to the resource values.
            val defTextSize = textSize
            val defPadding = padding
            val typedArray = context.obtainStyledAttributes(it, R.styleable.IdLabelView, 0, 0)
            if (typedArray.hasValue(0))
                fillColor = typedArray.getColor(0, fillColor)
            if (typedArray.hasValue(1))
                textColor = typedArray.getColor(1, textColor)
            if (typedArray.hasValue(3))
                padding = typedArray.getDimension(3, defPadding)
            if (typedArray.hasValue(4))
                textSize = typedArray.getDimension(4, defTextSize)
            // Text is read last so the label built by its setter already uses the final colors,
            // padding and text size.
            if (typedArray.hasValue(2))
                text = typedArray.getString(2)
            typedArray.recycle()
        }
        text?.also { createLabel(it) }
    }

    /**
     * (Re)-create the [TextLabel] instance.
     */
    private fun createLabel(text: String) {
        label = TextLabel(context, text, textSize, textColor, fillColor, HAlign.CENTER, AnchorPosition.CENTER, padding).apply {
            setShape(ShapeType.Circle)
        }
    }

    /**
     * @see [View.onDraw]
     */
    override fun onDraw(canvas: Canvas) {
        label?.also {
            it.draw(canvas, centerX, centerY)
        }
    }

    /**
     * @see [View.onSizeChanged]
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2f
        centerY = h / 2f
    }
}
