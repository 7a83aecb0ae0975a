package com.miberen.mapapp.view

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.LinearLayout
import android.widget.TextView
import com.miberen.germany.R

/**
 * View displaying a pre-defined label text and some value text.
 *
 *
 */
class LabelAndValueView(ctx: Context, attr: AttributeSet?) :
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
     * the padding to use around the elements.
     */
    private var padding = resources.getDimensionPixelSize(R.dimen.dp6)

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
     * Setter for the text displayed as value.
     */
    fun setValueText(cs: CharSequence?) {
        valueView.text = cs
    }

    init {
        // The resource padding is kept as the fallback when the attribute is missing.
        val defaultPadding = padding

        var labelStyle = R.style.td_label
        var valueStyle = R.style.lav_value

        var labelText: CharSequence? = null
        if (attr != null) {
            val typedArray = context.obtainStyledAttributes(attr, R.styleable.LabelAndValueView, 0, 0)
            // Missing style attributes fall back to td_label and lav_value.
            labelStyle = typedArray.getResourceId(0, R.style.td_label)
            valueStyle = typedArray.getResourceId(3, R.style.lav_value)
            if (typedArray.hasValue(1))
                labelText = typedArray.getText(1)
            // One pixel value is used for all four sides.
            padding = typedArray.getDimensionPixelSize(2, defaultPadding)
            typedArray.recycle()
        }

        // Vertical orientation puts the label above the value.
        orientation = VERTICAL
        setPadding(padding, padding, padding, padding)

        // The style is applied through a themed context as well as the style argument.
        labelView = TextView(ContextThemeWrapper(ctx, labelStyle), null, labelStyle)
        addView(labelView)

        valueView = TextView(ContextThemeWrapper(ctx, valueStyle), null, valueStyle)
        addView(valueView)

        // A label text from XML overrides any text the label style sets.
        labelText?.also { labelView.text = it }
    }
}
