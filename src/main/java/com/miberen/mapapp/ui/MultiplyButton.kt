/*
 * Draws a circular button showing a factor such as "8x", centred in the view. onSizeChanged places
 * the circle at the view's centre and fits its radius to the smaller half-dimension.
 * multiplyFactor accepts values from 1 to maxFactor, rounds them down to a power of two and keeps
 * exponent in step with the result. Values outside that range go to ThrowHelpers.fail. Clicks are
 * handled by a DispatchingClickListener built with this view.
 */
package com.miberen.mapapp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.miberen.germany.R
import kotlin.math.min
import kotlin.math.pow
import unnamed.DispatchingClickListener
import unnamed.FactorChangedListener
import unnamed.PathBuilderHelpers2
import unnamed.ThrowHelpers
import kotlin.math.log2

class MultiplyButton(ctx: Context, attrs: AttributeSet) : View(ctx, attrs) {

    var translateX = 0f
    var translateY = 0f
    var radius = 0f
    var factorChangedListener: FactorChangedListener? = null
    @JvmField var exponent = 0
    private val textBounds = Rect()

    private val textPaint: Paint
    private val circlePaint: Paint

    @JvmField val maxFactor: Int = 64

    var multiplyFactor: Int = 1
        set(value) {
            // For example, 48 gives log2 ≈ 5.58, so exponent becomes 5 and the factor 32, while 64
            // stays 64. Values of 0 or 65 fail.
            if (value >= 1 && value <= maxFactor) {
                // rounds the factor down to a power of two
                exponent = log2(value.toDouble()).toInt()
                field = 2.0.pow(exponent).toInt()
            } else {
                ThrowHelpers.fail("factor is out of range!")
            }
        }

    init {
        val res = ctx.resources
        textPaint = PathBuilderHelpers2.createAntiAliasedPaint(true).apply {
            textSize = res.getDimension(R.dimen.sp12)
            textAlign = Paint.Align.CENTER
        }

        circlePaint = PathBuilderHelpers2.createAntiAliasedPaint(true).apply {
            color = Color.parseColor("#ccffffff")
            style = Paint.Style.FILL
        }

        setOnClickListener(
            DispatchingClickListener(
                this,
                21
            )
        )
    }

    override fun onDraw(canvas: Canvas) {
        // Saving and restoring the canvas keeps the translation from affecting anything drawn
        // after this view.
        canvas.save()
        canvas.translate(translateX, translateY)
        canvas.drawCircle(0f, 0f, radius, circlePaint)

        val text = "${multiplyFactor}x"
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        // A baseline at minus the bounds' centre centres the text on the origin: bounds from -20
        // to 0 give a baseline of 10, so the text spans -10 to 10.
        canvas.drawText(text, 0f, -textBounds.exactCenterY(), textPaint)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A 120 × 80 view gives centre (60, 40) and radius 40.
        translateX = w / 2f
        translateY = h / 2f
        radius = min(translateX, translateY)
    }
}
