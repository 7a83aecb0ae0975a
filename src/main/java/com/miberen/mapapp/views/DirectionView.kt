/*
 * Draws an arrow toward a destination, rotated by the negated device heading plus the course
 * angle. onSizeChanged must run before the first draw, because it builds the arrow path and text
 * size from the view size. onDraw fills the arrow only while a target is active. Without a target
 * it shows a question mark, and with one it shows the latest distance label. setOrientation
 * updates the heading and swaps the source indicator icon when the orientation source changes.
 */
package com.miberen.mapapp.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.miberen.germany.R
import com.miberen.mapapp.model.Orientation

import kotlin.math.max
import kotlin.math.min

import unnamed.AbstractCompassView
import unnamed.DistanceValue
import unnamed.LabelPainter
import unnamed.OrientationListener
import unnamed.OrientationSource
import unnamed.PathBuilderHelpers2
import unnamed.SwitchFactory

class DirectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) :
    AbstractCompassView(context, attrs, false), OrientationListener {

    private val fillPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.mc_blue2)
        isAntiAlias = true
        style = Paint.Style.FILL
        strokeWidth = context.resources.getDimension(R.dimen.dp1)
    }

    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        color = ContextCompat.getColor(context,R.color.outline_on_map)
        strokeWidth = context.resources.getDimension(R.dimen.dp2)
    }

    private val textPaint2 = PathBuilderHelpers2.createAntiAliasedPaint(true).apply {
        color = Color.parseColor("#ccffffff")
        textAlign = Paint.Align.CENTER
    }

    private val labelRenderer = LabelPainter(context)

    /**
     * Holds the view size and centre cached by onSizeChanged and read by onDraw.
     */
    private var width = 0
    private var height = 0
    private var centerX = 0f
    private var centerY = 0f
    private var minSize = 0f
    /**
     * Holds the negated heading, so rotating by heading + courseAngle turns the arrow against the
     * device. For example, a heading of 90 and a course of 30 give a rotation of -60.
     */
    private var heading = 0f
    private var distanceLabel: DistanceValue? = null
    private val showDistanceLabel = true
    /**
     * Starts as MAG_SENSOR, the source the gray magnet icon shows at construction, so the first
     * magnetometer reading loads no new drawable.
     */
    private var sourceType: OrientationSource = OrientationSource.MAG_SENSOR

    /**
     * The path how to draw the arrow.
     */
    private lateinit var cArrowPath: Path

    /**
     * Set the course angle in degrees.
     */
    private var courseAngle = 0f

    init {
        if (attrs != null) {
            labelRenderer.applyAttributes(attrs)
        }
    }

    /**
     * Unlike the wrapper copyFrom methods, this one does not call super. It takes the course angle
     * only when the other view has an active target.
     */
    override fun copyFrom(other: View) {
        if (other is DirectionView) {
            registerSensorListener = other.registerSensorListener
            if (hasActiveTarget != other.hasActiveTarget) {
                hasActiveTarget = other.hasActiveTarget
            }
            if (other.hasActiveTarget) {
                setCourseToDestination(other.courseAngle)
            }
            heading = other.heading
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        height = h
        centerX = (w / 2f)
        centerY = (h / 2f)

        minSize = min(w, h).toFloat()
        textPaint2.textSize = minSize * .5f

        // The arrow should be 80% of the smaller side. The raw path spans x -6..6 and y -12..10,
        // so 22 units is its longer side. A 100x200 view gives tf 80 and a scale of 80/22, about
        // 3.64.
        val tf = minSize * .8f
        val p = Path().apply {
            moveTo(-6f, -2f)
            lineTo(0f, -12f)
            lineTo(6f, -2f)
            lineTo(2f, -2f)

            lineTo(2f, 10f)

            lineTo(-2f, 10f)
            lineTo(-2f, -2f)

            close()
        }

        // Scaling is skipped only when the target size is exactly one unit.
        if (tf != 1f) {
            val rect = RectF()
            p.computeBounds(rect, true)

            val fScale = tf / max(rect.width(), rect.height())
            val matrix = Matrix().apply { postScale(fScale, fScale) }
            p.transform(matrix)
        }

        cArrowPath = p

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.save()
        // Translating first makes the rotation turn the origin-centred arrow about the view's
        // middle.
        canvas.translate(centerX, centerY)
        canvas.rotate(heading + courseAngle, 0f, 0f)
        // The fill is drawn only with a target, while the outline is always drawn.
        if (hasActiveTarget) {
            canvas.drawPath(cArrowPath, fillPaint)
        }
        canvas.drawPath(cArrowPath, strokePaint)
        canvas.restore()

        if (!hasActiveTarget) {
            // Text size is half the smaller side, and the baseline sits at 60% of the height,
            // below the middle.
            canvas.drawText("?", centerX, height * .6f, textPaint2)
        } else if (showDistanceLabel) {
            distanceLabel?.let { LabelPainter.drawLabel(labelRenderer, canvas, it, width, height) }
        }
    }

    /**
     * Set the heading in degrees.
     */
    override fun setOrientation(orientation: Orientation) {
        heading = -orientation.value
        if (orientation.source != sourceType) {
            when (orientation.source) {
                OrientationSource.MAG_SENSOR -> sourceIndicatorView?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_magnet_gray_24dp))
                OrientationSource.GPS -> sourceIndicatorView?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_gps_fixed_gray_24dp))
                else -> {
                    SwitchFactory.throwUnsupported()
                    return
                }
            }
            sourceType = orientation.source
        }
    }

    override fun setDistanceLabel(value: DistanceValue) {
        // The label is only stored and nothing here invalidates the view, so it shows on the next
        // onDraw.
        distanceLabel = value
    }

    /**
     * Set the course angle to the destination angle.
     */
    override fun setCourseToDestination(angel: Float) {
        // The angle is in degrees and is added to the heading at draw time.
        courseAngle = angel
    }

}
