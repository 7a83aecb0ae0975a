package unnamed

import androidx.compose.foundation.pager.PagerKt
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHostKt
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.SegmentedButtonKt
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlinx.coroutines.CoroutineScope

/**
 * Variants 1 to 4 of [WayPointLambda], moved here unchanged: they are lambdas of the Compose
 * libraries (the pager's semantics, the search bar's focus, the segmented button's placement, the
 * snackbar host's semantics), whose functions are private to those libraries. No app code builds
 * them, so this file stays out of the build.
 */
class WayPointLambdaLibraryKinds(
    private val variant: Int,
    private val first: Any?,
    private val flag: Boolean,
    private val second: Any?,
) : Function1<Any?, Any?> {

    constructor(state: State<*>, flag: Boolean, placeable: Placeable) : this(3, state, flag, placeable)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (variant) {
            // Variants other than 0 and 3 can only be built through the primary constructor.
            1 -> PagerKt.h(flag, first as PagerState, second as CoroutineScope, arg as SemanticsPropertyReceiver)
            2 -> SearchBarDefaults.o(flag, first as CoroutineScope, second as SearchBarState, arg as FocusState)
            3 -> SegmentedButtonKt.e(first as State<*>, flag, second as Placeable, arg as Placeable.PlacementScope)
            else -> SnackbarHostKt.d(flag, first as String, second as SnackbarData, arg as SemanticsPropertyReceiver)
        }
    }
}
