package unnamed

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.miberen.germany.R

/**
 * Reports the outcome of a wizard page: on success the wizard moves on (or ends after its last
 * page), on abort it closes.
 */
typealias LayerCallback = (ResultState<*>) -> Unit

/**
 * A page of a WizardFragment. The wizard shows titleRes (when set) as the title and actionLabel on
 * its Next button, calls loadPreview when the page is shown and applyPage when Next is pressed.
 */
open class BaseTileMapFragment : Fragment() {

    open val titleRes: Int
        get() = 0

    open val actionLabel: Int
        get() = R.string.next

    open val isNextEnabled: Boolean
        get() = true

    open fun loadPreview() {}

    /**
     * A page without input of its own lets the wizard move on.
     */
    open fun applyPage(callback: LayerCallback) {
        callback(ResultState(true, null))
    }

    /**
     * Marks the field with msg and returns true when it holds no text; clears the mark otherwise.
     */
    fun showErrorIfEmpty(et: EditText, msg: String): Boolean {
        val empty = et.text.toString().isBlank()
        et.error = if (empty) msg else null
        if (empty) et.requestFocus()
        return empty
    }

    /**
     * The page's input changed: the wizard refreshes its buttons from the page.
     */
    fun onInputChanged(view: View?) {
        (parentFragment as? WizardFragment<*>)?.updateNavigation(this)
    }
}
