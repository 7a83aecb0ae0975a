/*
 * Draws a speed dial sized to the smaller padded side of the view: a 270-degree arc and a needle
 * whose angle follows speed as a share of maxSpeed. Both setters call invalidate, so any change
 * redraws, and copyFrom goes through them.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.miberen.germany.R
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * A speed dial: an arc from 0 to [maxSpeed] with a needle at [speed] (same unit as maxSpeed).
 */
class SpeedometerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var speed = 0f
        set(value) {
            field = value
            invalidate()
        }

    var maxSpeed = 60f
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.textColorPrimary_daynight)
    }

    private val arc = RectF()

    /** Takes over the speed and scale of another speedometer. */
    fun copyFrom(other: View) {
        if (other is SpeedometerView) {
            maxSpeed = other.maxSpeed
            speed = other.speed
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= 0f) return
        val stroke = size / 20f
        paint.strokeWidth = stroke
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        // The stroke is a twentieth of the dial's side, and the radius leaves one stroke width of
        // margin, so a 200 px square gives stroke 10 and radius 90.
        val r = size / 2f - stroke
        arc.set(cx - r, cy - r, cx + r, cy + r)
        // The dial runs clockwise over 270 degrees, starting at the lower left.
        canvas.drawArc(arc, 135f, 270f, false, paint)
        // The fraction is clamped to 0..1, so a speed above maxSpeed pins the needle at the arc's
        // end, and a maxSpeed of 0 or less keeps it at the start. For example, 30 of 60 gives 135
        // + 135 = 270 degrees, which points straight up because the canvas y axis runs down.
        val fraction = if (maxSpeed > 0f) (speed / maxSpeed).coerceIn(0f, 1f) else 0f
        val angle = Math.toRadians((135f + 270f * fraction).toDouble())
        canvas.drawLine(cx, cy, cx + (r * 0.85f * cos(angle)).toFloat(), cy + (r * 0.85f * sin(angle)).toFloat(), paint)
    }
}
