/*
 * Wraps a FocusRequester so that calling run() requests focus through it.
 */
package unnamed

import androidx.compose.ui.focus.FocusRequester

class RequestFocusJob(
    private val focusRequester: FocusRequester,
    private val label: Int
) {

    suspend fun run() {
        focusRequester.requestFocus()
    }
}
