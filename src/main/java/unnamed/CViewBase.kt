package unnamed

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

import com.miberen.germany.R

/**
 * A data field of the trip screen: a value view filling the field, an optional unit text at the
 * bottom right, an optional view at the bottom left and the overflow button at the top right.
 * Subclasses choose the value view and the bottom-left view.
 */
abstract class CViewBase(context: Context, attrs: AttributeSet?, hasUnit: Boolean, addPadding: Boolean) : RelativeLayout(context, attrs) {

    /** Text size of the small texts (unit, bottom-left text) in pixels. */
    val labelTextSize: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)

    val valueColor: Int = ContextCompat.getColor(context, R.color.textColorPrimary_daynight)

    val valueView: View

    var unitView: TextView? = null

    var bottomLeftIconView: View? = null

    /** The field's name at the top left. */
    val labelView: TextView

    init {
        val padding = if (addPadding) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt() else 0

        valueView = createValueView(context, attrs)
        if (valueView.layoutParams == null) {
            valueView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        addView(valueView)

        if (hasUnit) {
            unitView = TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize)
                setTextColor(valueColor)
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    addRule(ALIGN_PARENT_BOTTOM, TRUE)
                    addRule(ALIGN_PARENT_RIGHT, TRUE)
                }
                setPadding(0, 0, padding, 0)
            }
            addView(unitView)
        }

        labelView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize)
            setTextColor(valueColor)
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                addRule(ALIGN_PARENT_TOP, TRUE)
                addRule(ALIGN_PARENT_LEFT, TRUE)
            }
            setPadding(padding, 0, 0, 0)
        }
        addView(labelView)

        bottomLeftIconView = createBottomLeftView(context, attrs, padding)?.also { addView(it) }

        addView(ImageButton(context).apply {
            id = R.id.ib_overflow
            setImageResource(androidx.appcompat.R.drawable.abc_ic_menu_overflow_material)
            background = null
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                addRule(ALIGN_PARENT_TOP, TRUE)
                addRule(ALIGN_PARENT_RIGHT, TRUE)
            }
        })
    }

    /**
     * Takes over the unit text of another field. Subclasses copy their value view's state.
     */
    open fun copyFrom(other: View) {
        if (other is CViewBase) {
            unitView?.text = other.unitView?.text
            labelView.text = other.labelView.text
        }
    }

    abstract fun createValueView(context: Context, attrs: AttributeSet?): View

    /**
     * The view at the bottom left, or null for none. The int is the left padding in pixels.
     */
    open fun createBottomLeftView(context: Context, attrs: AttributeSet?, childCount: Int): View? {
        return null
    }

    companion object {

        /**
         * A small icon view for the bottom left, with the given left padding in pixels.
         */
        @JvmStatic
        fun createIconView(context: Context, attrs: AttributeSet?, childCount: Int): View {
            return ImageView(context).apply {
                setPadding(childCount, 0, 0, childCount)
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    addRule(ALIGN_PARENT_BOTTOM, TRUE)
                    addRule(ALIGN_PARENT_LEFT, TRUE)
                }
            }
        }
    }
}
