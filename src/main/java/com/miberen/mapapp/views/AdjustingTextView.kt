/*
 * Sizes the text from the view's width unless a caller has set a size. The constructor reads a
 * typical character count from the layout attributes, with 4 as the default. Each size change then
 * sets the pixel text size to the width divided by that count. Calling either setTextSize overload
 * sets a flag that turns off width-based sizing for the rest of the view's life.
 */
package com.miberen.mapapp.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import kotlin.math.floor

import com.miberen.germany.R

/**
 * TextView that auto adjusts text size.
 *
 */
class AdjustingTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    private var typicalTextLength = 4

    private var textSizeSet = false

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.AdjustingTextView)
            if (a.hasValue(0)) {
                typicalTextLength = a.getInt(0, typicalTextLength)
            }
            a.recycle()
        }
    }

    fun getTypicalTextLength(): Int {
        return typicalTextLength
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // a text size set from outside wins over the one derived from the width
        if (!textSizeSet) {
            // Integer division runs before floor, so a 250 px width with a length of 4 gives 62
            // px. Calling super skips this class's override, so textSizeSet stays false.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, floor((w / typicalTextLength).toDouble()).toFloat())
        }
    }

    override fun setTextSize(size: Float) {
        textSizeSet = true
        super.setTextSize(size)
    }

    fun setTypicalTextLenght(len: Int) {
        typicalTextLength = len
    }

    override fun setTextSize(unit: Int, size: Float) {
        textSizeSet = true
        super.setTextSize(unit, size)
    }

}
