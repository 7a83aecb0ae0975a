package com.miberen.mapapp.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.miberen.germany.R

/**
 * View that shows a label and a value inline, optionally in reversed alignment.
 *
 *
 */
class InlineLabelAndValueView(ctx: Context, attr: AttributeSet?) :
    LinearLayout(ctx, attr) {

    /**
     * The text view containing the label. The text can be changed programmatically.
     */
    private val labelView: TextView

    /**
     * The text view containing the value. The text can be changed programmatically.
     */
    private val valueView: TextView

    /**
     * The default value color
     */
    private val defaultValueColor: Int

    /**
     * the margin between the label/value.
     */
    private var margin: Float = 0f

    /**
     * if set to `true`, the label is aligned to the end and the value to the start.
     */
    private var reversed: Boolean = false

    /**
     * Getter for the text displayed as the label.
     */
    fun getLabelText(): CharSequence {
        return labelView.text
    }

    /**
     * Getter for the text displayed as value.
     */
    fun getValueText(): CharSequence? {
        return valueView.text
    }

    /**
     * Setter for the text displayed as the label.
     */
    fun setLabelText(cs: CharSequence) {
        labelView.text = cs
    }

    /**
     * Setter for the text displayed as value, taken from a string resource.
     */
    fun setValueText(resId: Int) {
        setValueText(context.getText(resId))
    }

    /**
     * set to 'true' to warn
     */
    fun setWarning(warn: Boolean) {
        // false restores the color captured at the end of init, which is the color from the value
        // style.
        valueView.setTextColor(if (warn) ContextCompat.getColor(context, R.color.red_warning) else defaultValueColor)
    }

    /**
     * Setter for the text displayed as value.
     */
    fun setValueText(cs: CharSequence?) {
        valueView.text = cs
    }

    init {
        var labelStyle = R.style.ilav_label
        var valueStyle = R.style.ilav_value

        var labelText: CharSequence? = null
        if (attr != null) {
            val typedArray = context.obtainStyledAttributes(attr, R.styleable.InlineLabelAndValueView, 0, 0)
            // Missing style attributes fall back to the ilav_label and ilav_value styles.
            labelStyle = typedArray.getResourceId(0, R.style.ilav_label)
            valueStyle = typedArray.getResourceId(4, R.style.ilav_value)
            if (typedArray.hasValue(1))
                labelText = typedArray.getText(1)
            if (typedArray.hasValue(2))
                // The margin is split between the two views and truncated to whole pixels: 10
                // gives 5 + 5, 9 gives 4 + 4.
                margin = typedArray.getDimension(2, margin)
            reversed = typedArray.getBoolean(3, false)
            typedArray.recycle()
        }

        orientation = HORIZONTAL
        // These params are used when the view is added without params; inflation from XML replaces
        // them.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        labelView = TextView(ContextThemeWrapper(ctx, labelStyle), null, labelStyle).apply {
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
        }
        val labelLP = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        labelLP.gravity = if (reversed) Gravity.END else Gravity.START
        // The label keeps half the margin at its end; the value takes the other half at its start.
        labelLP.marginEnd = (margin / 2).toInt()
        addView(labelView, labelLP)

        valueView = TextView(ContextThemeWrapper(ctx, valueStyle), null, valueStyle).apply {
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            // The value fills the width left by the label, so its gravity decides the side:
            // reversed places it at the start, next to the label.
            gravity = if (reversed) Gravity.START else Gravity.END
            textAlignment = if (reversed) TEXT_ALIGNMENT_VIEW_START else TEXT_ALIGNMENT_VIEW_END

        }
        val valueLP = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        valueLP.marginStart = (margin / 2).toInt()
        addView(valueView, valueLP)
        // The params object is the one held by the view, so this gravity still applies on the
        // first layout.
        valueLP.gravity = if (reversed) Gravity.START else Gravity.END

        // Editor preview placeholders; a label from XML replaces the placeholder label below.
        if (isInEditMode) {
            labelView.text = "Label"
            valueView.text = "Value"
        }
        labelText?.also { labelView.text = it }

        // This is read after the style is applied, so it holds the style's value color and not a
        // warning color.
        defaultValueColor = valueView.currentTextColor
    }
}
