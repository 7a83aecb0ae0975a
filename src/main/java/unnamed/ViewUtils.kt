package unnamed

import android.view.View
import android.widget.TextView

/**
 * Small helpers for views.
 */
object ViewUtils {

    /**
     * Shows [value] in [tv]; a null or blank value hides the view.
     */
    @JvmStatic
    fun setOptionalText(tv: TextView, value: String?) {
        tv.text = value
        tv.visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}
