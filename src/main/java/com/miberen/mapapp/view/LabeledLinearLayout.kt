package com.miberen.mapapp.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * LinearLayout that draws its label above its children (the top padding leaves room for it).
 */
class LabeledLinearLayout(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {

    var label: String? = null

    val paintText = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 14f * ctx.resources.displayMetrics.scaledDensity
    }

    init {
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        label?.also { canvas.drawText(it, paddingLeft.toFloat(), paddingTop - paintText.descent(), paintText) }
    }
}
