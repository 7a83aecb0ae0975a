/*
 * Draws a round compass button whose two-tone needle turns against the map heading, or stays
 * upright under an "N" badge in north-up mode. onSizeChanged derives the centre, radius, needle
 * size, paths and text size from the view size, and onDraw only reads these cached values.
 * setHeading and setNorthUpMode store state and schedule a redraw, and headings are ignored while
 * north-up mode is on. The size property switches the layout dimensions between a normal and a
 * large resource.
 */
package com.miberen.mapapp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.miberen.germany.R

import kotlin.math.min

import unnamed.PathBuilderHelpers2
import unnamed.ZoomButtonsSize

class NorthUpButton(ctx: Context, attrs: AttributeSet) : View(ctx, attrs) {

    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var arrowSize: Float = 0f
    private var radius: Float = 0f

    private var heading: Float = 0f

    private var northUpMode: Boolean = false
    /**
     * Set this only once the view has layout params and a ViewGroup parent, because the setter
     * writes into layoutParams and asks the parent for a new layout; setting the current value
     * again does nothing.
     */
    var size: ZoomButtonsSize = ZoomButtonsSize.Normal
        set(value) {
            if (value == field) return
            val baseSize = if (value == ZoomButtonsSize.Large) {
                resources.getDimensionPixelSize(R.dimen.northup_button_size_large)
            } else {
                resources.getDimensionPixelSize(R.dimen.northup_button_size)
            }
            layoutParams.width = baseSize
            layoutParams.height = baseSize
            field = value
            (parent as ViewGroup).requestLayout()
        }

    private val backgroundColor: Int
    private val outlineColor: Int
    private val northColor: Int
    private val northShadowColor: Int
    private val southColor: Int
    private val southLightColor: Int

    private val arrowPaint: Paint
    private val circlePaint: Paint
    /**
     * Left half of the needle's upper triangle; southPath is the right half, and onDraw fills the
     * two halves in different colours so each tip looks split in two tones.
     */
    private val northPath = Path()
    private val southPath = Path()

    private val textPaint: Paint

    init {
        backgroundColor = ContextCompat.getColor(ctx, R.color.jk_icon_bg_daynight_transparent)
        outlineColor = ContextCompat.getColor(ctx, R.color.jk_icon_bg_daynight_transparent_outline)
        northColor = Color.parseColor("#ffcc3333")
        northShadowColor = Color.parseColor("#ff990000")
        southColor = Color.parseColor("#ffcccccc")
        southLightColor = Color.parseColor("#fff0f0f0")

        arrowPaint = PathBuilderHelpers2.createAntiAliasedPaint(true).apply {
            style = Paint.Style.FILL_AND_STROKE
        }
        circlePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = resources.getDimension(R.dimen.dip1)
        }
        textPaint = PathBuilderHelpers2.createAntiAliasedPaint(true).apply {
            typeface = Typeface.DEFAULT
            textAlign = Paint.Align.CENTER
        }
        contentDescription = ctx.getString(R.string.prefs_key_map_orientation)
    }

    override fun onDraw(canvas: Canvas) {

        val southTriangleLightColor = southLightColor
        // These aliases keep onDraw's names: northBorderPath is the right half and
        // northTriangleWithHighlightPath the left half built in onSizeChanged.
        val northBorderPath = southPath
        val northTriangleWithHighlightPath = northPath

        val northPaint = arrowPaint

        val circlePaint = circlePaint
        // circlePaint is shared by every circle below, so its style and colour are set again
        // before each drawCircle: first the filled background, then the outline stroke over it.
        circlePaint.style = Paint.Style.FILL
        circlePaint.color = backgroundColor
        canvas.drawCircle(centerX, centerY, radius, circlePaint)
        circlePaint.style = Paint.Style.STROKE
        circlePaint.color = outlineColor
        canvas.drawCircle(centerX, centerY, radius, circlePaint)

        // Restoring the saved canvas keeps the needle rotations away from the hub and badge drawn
        // afterwards, even if drawing throws.
        val count = canvas.save()
        try {
            // heading is stored already negated, so a heading of 10 rotates the needle by -10
            // degrees.
            canvas.rotate(if (northUpMode) 0f else heading, centerX, centerY)
            northPaint.color = northColor
            canvas.drawPath(northTriangleWithHighlightPath, northPaint)
            northPaint.color = northShadowColor
            canvas.drawPath(northBorderPath, northPaint)
            // the south half of the needle is the same shape turned by 180 degrees
            canvas.rotate(180f, centerX, centerY)
            northPaint.color = southColor
            canvas.drawPath(northTriangleWithHighlightPath, northPaint)
            northPaint.color = southTriangleLightColor
            canvas.drawPath(northBorderPath, northPaint)
        } finally {
            canvas.restoreToCount(count)
        }
        circlePaint.style = Paint.Style.FILL
        circlePaint.color = Color.WHITE
        canvas.drawCircle(centerX, centerY, arrowSize / 4, circlePaint)

        if (northUpMode) {
            val textPaint = textPaint
            // The badge radius follows the text size set in onSizeChanged; for a 96 px view the
            // text size is 31.68, which gives a radius of about 20.9 px.
            val textCircleRadius = textPaint.textSize * 0.66f
            circlePaint.style = Paint.Style.FILL
            circlePaint.color = southTriangleLightColor
            canvas.drawCircle(centerX, centerY, textCircleRadius, circlePaint)
            circlePaint.style = Paint.Style.STROKE
            circlePaint.color = outlineColor
            canvas.drawCircle(centerX, centerY, textCircleRadius, circlePaint)

            // Moving the baseline down by a third of the text size roughly centres the letter
            // vertically, about 10.5 px for a 96 px view.
            val textY = centerY + (textPaint.textSize * 0.33f)
            canvas.drawText("N", centerX, textY, textPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        centerX = w / 2f
        centerY = h / 2f
        radius = min(centerX, centerY)
        // For a 96 x 96 view the centre is (48, 48), the radius is 48 and arrowSize is 12, so the
        // needle tip sits 3.5 x 12 = 42 px above the centre, at y = 6.
        arrowSize = min(w, h).toFloat() / 8f

        // left and right half of the needle's upper triangle
        northPath.reset()
        northPath.moveTo(centerX, centerY)
        northPath.lineTo(centerX - arrowSize, centerY)
        northPath.lineTo(centerX, centerY - arrowSize * 3.5f)
        northPath.lineTo(centerX, centerY)
        northPath.close()

        // This is the mirror of northPath across the vertical centre line and forms the right half
        // of the same triangle.
        southPath.reset()
        southPath.moveTo(centerX, centerY)
        southPath.lineTo(centerX + arrowSize, centerY)
        southPath.lineTo(centerX, centerY - arrowSize * 3.5f)
        southPath.lineTo(centerX, centerY)
        southPath.close()

        val textCircleRadius = radius * 0.66f
        textPaint.textSize = textCircleRadius
    }

    fun setHeading(newHeading: Float) {
        if (!northUpMode) {
            // Kotlin's % keeps the sign of its input, so 370 becomes -10 and -30 becomes 30;
            // postInvalidate allows calls from threads other than the UI thread.
            heading = (newHeading % 360f) * -1f
            postInvalidate()
        }
    }

    fun setNorthUpMode(northUpMode: Boolean) {
        if (northUpMode != this.northUpMode) {
            this.northUpMode = northUpMode
            if (northUpMode) {
                // Resetting heading draws the needle upright, and it stays upright after the mode
                // is switched off until the next setHeading call.
                heading = 0f
            }
            postInvalidate()
        }
    }
}
