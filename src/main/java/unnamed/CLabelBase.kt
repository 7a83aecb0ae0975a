/*
 * Shows a field's value as plain text in an AdjustingTextView centered over the field. Every such
 * field has a unit view, because it passes true for the unit to the base class. Copying another
 * text field also takes its displayed text.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.miberen.mapapp.views.AdjustingTextView

/**
 * A data field that shows its value as text that fits the field's width.
 */
abstract class CLabelBase(context: Context, attrs: AttributeSet?, addPadding: Boolean) : CViewBase(context, attrs, true, addPadding) {

    override fun createValueView(context: Context, attrs: AttributeSet?): View {
        return AdjustingTextView(context, attrs).apply {
            setTextColor(valueColor)
            gravity = android.view.Gravity.CENTER
        }
    }

    override fun copyFrom(other: View) {
        super.copyFrom(other)
        if (other is CLabelBase) {
            // This reads the other field's text through the same TextView cast that setValue uses.
            setValue((other.valueView as android.widget.TextView).text?.toString())
        }
    }

    fun setValue(value: String?) {
        (valueView as android.widget.TextView).text = value
    }
}
