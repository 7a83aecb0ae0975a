package unnamed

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
}
