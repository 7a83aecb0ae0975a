package com.miberen.mapapp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import unnamed.AnchorPosition
import unnamed.AxisState

/**
 * A chart strip below a track's elevation profile (speed, accuracy). It marks the walk position on
 * each of its axes, with the value's label, and draws a thin line at each extra x label (where a
 * track segment starts). x is the distance along the track; the strip spans the largest x shown.
 * Touches go to the axis touch listener.
 */
class AxisView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    @JvmField
    val axes = ArrayList<AxisState>()

    @JvmField
    val xAxisExtraLabels = ArrayList<Float>()

    private var axisViewTouchListener: OnTouchListener? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        strokeWidth = resources.displayMetrics.density
    }

    fun setAxisViewTouchListener(listener: OnTouchListener?) {
        axisViewTouchListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean =
        axisViewTouchListener?.onTouch(this, event) ?: super.onTouchEvent(event)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var maxX = 0.0
        for (x in xAxisExtraLabels) maxX = maxOf(maxX, x.toDouble())
        var maxY = 0.0
        for (axis in axes) {
            maxX = maxOf(maxX, axis.x)
            maxY = maxOf(maxY, axis.y)
        }
        if (maxX <= 0.0) return
        val w = width.toFloat()
        val h = height.toFloat()
        for (x in xAxisExtraLabels) {
            val sx = (x / maxX * w).toFloat()
            canvas.drawLine(sx, 0f, sx, h, paint)
        }
        for (axis in axes) {
            if (!axis.visible) continue
            val sx = (axis.x / maxX * w).toFloat()
            val sy = if (maxY > 0.0) (h - axis.y / maxY * h).toFloat() else h
            canvas.drawLine(sx, 0f, sx, h, paint)
            canvas.drawCircle(sx, sy, 4 * resources.displayMetrics.density, paint)
            axis.label.anchorSide = if (sy <= axis.labelSize) AnchorPosition.BOTTOM else AnchorPosition.TOP
            axis.label.draw(canvas, sx, sy)
        }
    }
}
