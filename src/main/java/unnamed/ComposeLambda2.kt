package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity

// Lambda with two captured values; kind selects which body runs.
class ComposeLambda2(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * This constructor always builds kind 13. That branch passes second before first, so the
     * argument order here is the reverse of the call it makes.
     */
    constructor(first: Function1<*, *>, second: Function0<*>) : this(13, first, second)

    // Calls a composable body in its compiled form, which takes the composer and change flags after the argument.
    @Suppress("UNCHECKED_CAST")
    private fun <T> runContent(argument: Any?, composer: Any?, changed: Any?, content: @Composable (T) -> Unit): Any {
        (content as ComposableLambda)(argument, composer as Composer, changed as Int)
        // Composable kinds always yield Unit, never null, so every invoke result is non-null for
        // them.
        return Unit
    }

    // Top bar menu entries of JPCCachedMapsListActivity; the first two only appear while no caching task runs.
    private fun cachedMapsMenu(p1: Any?, p2: Any?, p3: Any?): Any {
        val activity = first as JPCCachedMapsListActivity
        val lextMenuExpanded = second as MutableState<*>
        return runContent<ColumnScope>(p1, p2, p3) {
            // With no running task there are four entries with indexes 0 to 3. While a task runs only
            // indexes 2 and 3 remain. All entries share the same expanded state.
            if (activity.getViewModel().selectedTask.value == null) {
                DropdownMenuItem(
                    text = CachedMapsListLambdas.firstMenuText,
                    onClick = CachedMapsActions(activity, lextMenuExpanded, 0) as () -> Unit,
                )
                DropdownMenuItem(
                    text = CachedMapsListLambdas.secondMenuText,
                    onClick = CachedMapsActions(activity, lextMenuExpanded, 1) as () -> Unit,
                )
            }
            DropdownMenuItem(
                text = CachedMapsListLambdas.thirdMenuText,
                onClick = CachedMapsActions(activity, lextMenuExpanded, 2) as () -> Unit,
            )
            DropdownMenuItem(
                text = CachedMapsListLambdas.fourthMenuText,
                onClick = CachedMapsActions(activity, lextMenuExpanded, 3) as () -> Unit,
            )
        }
    }

    /**
     * Each branch casts first and second to the types its kind expects, so a mismatched capture
     * throws ClassCastException only when the lambda is invoked, not when it is built.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        7 -> cachedMapsMenu(p1, p2, p3)
        // The other kinds are other versions' screens (ComposeLambda2OtherKinds) and library lambdas
        // (ComposeLambda2LibraryKinds), both out of the build.
        else -> null
    }
}
