package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.miberen.mapapp.views.AdjustingTextView

/**
 * The data field of type 64: a field whose text is set from outside with [setValue], with or
 * without a unit text.
 */
class CustomDataFieldView(context: Context, attrs: AttributeSet?, hasUnit: Boolean, addPadding: Boolean) :
    CViewBase(context, attrs, hasUnit, addPadding) {

    override fun createValueView(context: Context, attrs: AttributeSet?): View {
        return AdjustingTextView(context, attrs).apply {
            setTextColor(valueColor)
            gravity = Gravity.CENTER
        }
    }

    override fun copyFrom(other: View) {
        super.copyFrom(other)
        if (other is CustomDataFieldView) {
            setValue((other.valueView as TextView).text?.toString())
        }
    }

    fun setValue(value: String?) {
        (valueView as TextView).text = value
    }
}
