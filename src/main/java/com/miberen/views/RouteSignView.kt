package com.miberen.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.miberen.germany.R
import com.miberen.mapapp.model.IRouteTurnInstruction
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import unnamed.Maneuver

/**
 * Draws the sign of a turn instruction: an arrow that comes from the bottom and leaves in the
 * direction of the maneuver, a U for a U-turn, a circle with its exit for a roundabout and a dot
 * for the finish. Without an instruction, or for an undefined or off-route sign without a turn
 * angle, nothing is drawn.
 */
class RouteSignView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var instruction: IRouteTurnInstruction? = null

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = ContextCompat.getColor(context, R.color.blue_miberen)
    }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = linePaint.color
    }

    private val path = Path()

    fun setTurnInstruction(instruction: IRouteTurnInstruction?) {
        this.instruction = instruction
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val instr = instruction ?: return
        val size = min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= 0f) return
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val r = size / 2f
        linePaint.strokeWidth = size / 10f
        path.reset()

        when (instr.sign) {
            Maneuver.UTurn, Maneuver.UTurnRight -> {
                // Up on one side, round the top and back down on the other.
                val dx = if (instr.sign == Maneuver.UTurn) -r / 2f else r / 2f
                path.moveTo(cx - dx, cy + r * 0.8f)
                path.lineTo(cx - dx, cy - r * 0.2f)
                path.cubicTo(cx - dx, cy - r * 0.9f, cx + dx, cy - r * 0.9f, cx + dx, cy - r * 0.2f)
                path.lineTo(cx + dx, cy + r * 0.3f)
                canvas.drawPath(path, linePaint)
                drawHead(canvas, cx + dx, cy + r * 0.5f, 180.0, r)
            }
            Maneuver.UseRoundabout, Maneuver.UseRoundaboutLeft -> {
                val ringR = r * 0.35f
                canvas.drawLine(cx, cy + r * 0.9f, cx, cy + ringR, linePaint)
                canvas.drawCircle(cx, cy, ringR, linePaint)
                // The exit leaves the ring in the direction of the turn angle; 0 is straight on.
                val angle = instr.turnAngle
                val sx = cx + (ringR * sin(Math.toRadians(angle))).toFloat()
                val sy = cy - (ringR * cos(Math.toRadians(angle))).toFloat()
                val ex = cx + (r * 0.7f * sin(Math.toRadians(angle))).toFloat()
                val ey = cy - (r * 0.7f * cos(Math.toRadians(angle))).toFloat()
                canvas.drawLine(sx, sy, ex, ey, linePaint)
                drawHead(canvas, ex, ey, angle, r)
            }
            Maneuver.Finish -> {
                canvas.drawLine(cx, cy + r * 0.9f, cx, cy - r * 0.2f, linePaint)
                canvas.drawCircle(cx, cy - r * 0.45f, r * 0.25f, fillPaint)
            }
            else -> {
                val angle = angleOf(instr) ?: return
                // The stem comes from the bottom to the centre; the arm leaves at the angle.
                val ex = cx + (r * 0.75f * sin(Math.toRadians(angle))).toFloat()
                val ey = cy - (r * 0.75f * cos(Math.toRadians(angle))).toFloat()
                path.moveTo(cx, cy + r * 0.9f)
                path.lineTo(cx, cy)
                path.lineTo(ex, ey)
                canvas.drawPath(path, linePaint)
                drawHead(canvas, ex, ey, angle, r)
            }
        }
    }

    /**
     * The direction of the arm in degrees, clockwise from straight on; null when there is nothing
     * to show.
     */
    private fun angleOf(instr: IRouteTurnInstruction): Double? = when (instr.sign) {
        Maneuver.Continue -> 0.0
        Maneuver.KeepLeft -> -20.0
        Maneuver.KeepRight -> 20.0
        Maneuver.TurnSlightLeft -> -45.0
        Maneuver.TurnSlightRight -> 45.0
        Maneuver.TurnLeft -> -90.0
        Maneuver.TurnRight -> 90.0
        Maneuver.TurnSharpLeft -> -135.0
        Maneuver.TurnSharpRight -> 135.0
        else -> if (instr.turnAngle != 0.0) instr.turnAngle else null
    }

    /**
     * A filled arrow head with its tip at x, y, pointing in the given direction.
     */
    private fun drawHead(canvas: Canvas, x: Float, y: Float, angle: Double, r: Float) {
        val len = r * 0.35f
        val a = Math.toRadians(angle)
        val back = Math.toRadians(angle + 180.0)
        val bx = x + (len * sin(back)).toFloat()
        val by = y - (len * cos(back)).toFloat()
        val wx = (len * 0.6f * cos(a)).toFloat()
        val wy = (len * 0.6f * sin(a)).toFloat()
        val head = Path()
        head.moveTo(x + (linePaint.strokeWidth * sin(a)).toFloat(), y - (linePaint.strokeWidth * cos(a)).toFloat())
        head.lineTo(bx - wx, by - wy)
        head.lineTo(bx + wx, by + wy)
        head.close()
        canvas.drawPath(head, fillPaint)
    }

    override fun onSaveInstanceState(): Parcelable {
        return RouteSignViewSavedState(super.onSaveInstanceState()).also { it.instruction = instruction }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is RouteSignViewSavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        setTurnInstruction(state.instruction)
    }

    /**
     * The saved state: the instruction shown.
     */
    class RouteSignViewSavedState : BaseSavedState {
        var instruction: IRouteTurnInstruction? = null

        constructor(superState: Parcelable?) : super(superState)

        @Suppress("DEPRECATION")
        constructor(p: Parcel) : super(p) {
            instruction = p.readParcelable(IRouteTurnInstruction::class.java.classLoader)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeParcelable(instruction, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RouteSignViewSavedState> = RouteSignViewSavedStateCreator()
        }
    }
}
