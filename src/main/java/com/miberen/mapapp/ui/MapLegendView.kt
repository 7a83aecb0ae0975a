/*
 * Draws a legend sample for a track: in LINE mode a horizontal line across the vertical middle of
 * the view, and in ICON mode the image view's own drawable. Switching to LINE clears the drawable,
 * and setMapIconType looks up an icon for a type and shows its drawable. Line colour and width are
 * read from and written to the paint directly.
 */
package com.miberen.mapapp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.miberen.germany.R
import unnamed.MapIconProvider
import unnamed.TrackDisplayMode

class MapLegendView(ctx: Context, attrs: AttributeSet) : AppCompatImageView(ctx, attrs) {

    private val linePaint = Paint().apply {
        color = Color.RED
        strokeWidth = ctx.resources.getDimension(R.dimen.dip3)
    }
    private val iconResolver = MapIconProvider(ctx)

    internal var type = TrackDisplayMode.LINE
        set(value) {
            field = value
            // Clearing the drawable means a later switch back to ICON shows nothing until
            // setMapIconType runs again.
            if (value == TrackDisplayMode.LINE) {
                setImageDrawable(null)
            }
        }

    private var width = 0f
    private var centerY = 0f

    var lineColor: Int
        get() = linePaint.color
        set(color) {
            linePaint.color = color
        }

    var lineWidth: Float
        get() = linePaint.strokeWidth
        set(lineWidth) {
            linePaint.strokeWidth = lineWidth
        }

    override fun onDraw(canvas: Canvas) {
        when (type) {
            TrackDisplayMode.LINE -> {
                // Both the width and the centre come from onSizeChanged, so nothing visible is
                // drawn before the first layout.
                canvas.drawLine(0f, centerY, width, centerY, linePaint)
            }

            TrackDisplayMode.ICON -> super.onDraw(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w.toFloat()
        centerY = h / 2f
    }

    fun setMapIconType(type: Int) {
        val mapIcon = iconResolver.getIcon(type)
        // The provider must return an icon for the type; otherwise the !! throws.
        setImageDrawable(ContextCompat.getDrawable(context, mapIcon!!.iconRes))
    }
}
