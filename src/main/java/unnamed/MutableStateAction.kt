package unnamed

import androidx.compose.runtime.MutableState

/**
 * Sets a Boolean state: kind 7 opens (true), any other kind closes (false), as the top bar's menu
 * button and the menu's dismiss request do.
 */
class MutableStateAction(
    private val state: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        state.value = kind == 7
    }
}
