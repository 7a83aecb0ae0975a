package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/**
 * State of the HD print configure screen: the chosen print settings and which chip list is open.
 */
class ConfigureViewModel : ViewModel() {

    /**
     * The print settings; a change is published by setting a new copy into [state].
     */
    data class State(
        var paperSize: PaperSize = PaperSize.DIN_A0,
        var resolution: Resolution = Resolution.DPI300,
        var orientation: Orientation2 = Orientation2.Portrait,
        val border: Boolean = false,
        val grid: Boolean = false
    )

    val state = mutableStateOf(State())
    val showPaperSizes = mutableStateOf(false)
    val showResolutions = mutableStateOf(false)
    val resolutions: List<Resolution> = Resolution.entries
    var waypointIds: LongArray? = null
    var trackIds: LongArray? = null
}
