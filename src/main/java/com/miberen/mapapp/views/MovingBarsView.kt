/*
 * Draws barCount bottom-aligned bars from the values list, scaled so maxValue fills the view
 * height. Callers write values and maxValue directly through the public fields. onSizeChanged
 * caches the size and bar width that onDraw reads, and currentMax reports the largest stored
 * value.
 */
package com.miberen.mapapp.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.miberen.germany.R

import kotlin.math.max

import unnamed.PathBuilderHelpers2

/**
 * A view looking like moving "VU bars" in an equalizer.
 */
class MovingBarsView(ctx: Context, attr: AttributeSet?) : View(ctx, attr) {

    private var viewWidth = 0f
    private var viewHeight = 0f

    private var barWidth = 0f
    @JvmField var maxValue = 0

    private val barCount = 24
    @JvmField val values = ArrayList<Int>(barCount)
    private val barGap = resources.getDimension(R.dimen.dp1)
    private val minBarHeight: Float = resources.getDimension(R.dimen.dp1)
    private val barPaint = PathBuilderHelpers2.createAntiAliasedPaint(true).apply {
        style = Paint.Style.FILL
        color = Color.BLUE
    }

    init {
        for (i in 0 until barCount) {
            values.add(i, 0)
        }
    }

    val currentMax: Int get() = values.fold(0) { acc: Int, i: Int -> max(acc, i) }

    override fun onDraw(canvas: Canvas) {
        // With no positive maxValue the scale falls back to the full height per unit. For example,
        // a height of 100 with maxValue 50 gives 2 px per unit.
        val scale = viewHeight / if (maxValue > 0) maxValue.toFloat() else 1f
        var xOffset = viewWidth - barGap
        var value: Int
        for (i in values) {
            value = i
            // Bars run from right to left: the first value sits near the right edge, and each step
            // moves left by one bar width plus one gap.
            xOffset -= (barWidth + barGap)

            // A value of zero or less still draws a minBarHeight stub, so every bar stays visible.
            canvas.drawRect(
                xOffset,
                viewHeight - if (value > 0) value * scale else minBarHeight,
                xOffset + barWidth, viewHeight, barPaint
            )
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)
        viewWidth = width.toFloat()
        viewHeight = height.toFloat()

        // One gap is subtracted per value before dividing. For example, a width of 300, a gap of 2
        // and 24 values give (300-48)/24 = 10.5 px per bar.
        barWidth = (viewWidth - values.count() * barGap) / barCount
    }
}
