package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerKt
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHostKt
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.SegmentedButtonKt
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.miberen.mapapp.model.WayPoint
import kotlinx.coroutines.CoroutineScope

/**
 * One callback shared by several call sites. The variant picks the branch, and first and second
 * must hold the types that branch casts them to, or invoke throws ClassCastException.
 */
class WayPointLambda(
    private val variant: Int,
    private val first: Any?,
    private val flag: Boolean,
    private val second: Any?,
) : Function1<Any?, Any?> {

    constructor(state: State<*>, flag: Boolean, placeable: Placeable) : this(3, state, flag, placeable)

    constructor(
        stopPoints: SnapshotStateList<WayPoint>,
        dialogFragment: DisableStopLocationsDialogFragment,
        flag: Boolean,
    ) : this(0, stopPoints, flag, dialogFragment)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (variant) {
            0 -> {
                // Adds one lazy item per way point, in list order; an empty list adds none.
                val ll = arg as LazyListScope
                val dialogFragment = second as DisableStopLocationsDialogFragment
                (first as SnapshotStateList<WayPoint>).forEach { wp ->
                    ll.item {
                        // each row is drawn by the item lambda capturing the way point
                        WayPointItemContent(0, dialogFragment, flag, wp).invoke(this, currentComposer, 0)
                    }
                }
                Unit
            }
            // Variants other than 0 and 3 can only be built through the primary constructor.
            1 -> PagerKt.h(flag, first as PagerState, second as CoroutineScope, arg as SemanticsPropertyReceiver)
            2 -> SearchBarDefaults.o(flag, first as CoroutineScope, second as SearchBarState, arg as FocusState)
            3 -> SegmentedButtonKt.e(first as State<*>, flag, second as Placeable, arg as Placeable.PlacementScope)
            else -> SnackbarHostKt.d(flag, first as String, second as SnackbarData, arg as SemanticsPropertyReceiver)
        }
    }
}
