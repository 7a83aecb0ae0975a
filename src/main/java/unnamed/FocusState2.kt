package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester

/**
 * A holding class for focus state data.
 */
class FocusState2 {
    @JvmField val hasFocus = mutableStateOf(false)
    val isVisible = mutableStateOf(false)
    /**
     * One requester per holder. It must be attached to a composable before requestFocus has any
     * effect.
     */
    val focusRequester = FocusRequester()
}
