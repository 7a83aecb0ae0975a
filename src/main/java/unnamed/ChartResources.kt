package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue

/**
 * Margins, sizes and paints of a chart view, in pixels.
 */
class ChartResources(context: Context, @Suppress("UNUSED_PARAMETER") attrs: AttributeSet?) {
    private val metrics = context.resources.displayMetrics
    private fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, metrics)
    private fun sp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, metrics)

    val marginLeft = dp(48f)
    val marginRight = dp(8f)
    val marginTop = dp(8f)
    val marginBottom = dp(24f)
    val minElevationMargin = dp(4f)
    val tickLength = dp(4f)
    val xLabelPadding = dp(2f)
    val yLabelPadding = dp(2f)
    val markerRadius = dp(4f)
    val showYLabels = true
    val bgColor = Color.TRANSPARENT

    val axisPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        strokeWidth = dp(1f)
        style = Paint.Style.STROKE
    }
    val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textSize = sp(12f)
    }
    val noDataPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textSize = sp(14f)
        textAlign = Paint.Align.CENTER
    }
    private val helperPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.LTGRAY
        strokeWidth = dp(1f)
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(dp(3f), dp(3f)), 0f)
    }

    /** A thin dashed line, e.g. from a marker to the axes. */
    fun drawHelperLine(canvas: Canvas, x1: Float, y1: Float, x2: Float, y2: Float) {
        canvas.drawLine(x1, y1, x2, y2, helperPaint)
    }
}
