package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.miberen.mapapp.model.WayPoint

/**
 * One callback shared by several call sites. The variant picks the branch, and first and second
 * must hold the types that branch casts them to, or invoke throws ClassCastException. Variants 1
 * to 4 (lambdas of the Compose libraries) stand in WayPointLambdaLibraryKinds.kt, out of the build.
 */
class WayPointLambda(
    private val variant: Int,
    private val first: Any?,
    private val flag: Boolean,
    private val second: Any?,
) : Function1<Any?, Any?> {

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
                        ComposeSlotContent(0, dialogFragment, flag, wp).invoke(this, currentComposer, 0)
                    }
                }
                Unit
            }
            else -> throw IllegalArgumentException("variant $variant")
        }
    }
}
