package unnamed

import android.content.Context

/**
 * Where the generalized track comes from; None shows the local item. The ordinal is the tab index.
 */
enum class DPProcLoadState {
    None;

    @Suppress("UNUSED_PARAMETER")
    fun getLabel(context: Context): String = name
}
