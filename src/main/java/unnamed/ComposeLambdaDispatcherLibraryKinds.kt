package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.AppBarKt
import androidx.compose.material3.DragHandleKt
import androidx.compose.material3.DragHandleSizes
import androidx.compose.material3.carousel.CarouselItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Cases 0 to 2 of [ComposeLambdaDispatcher], moved here unchanged: they are library lambdas (the
 * material top app bar, the carousel item shape and the material3 drag handle) that call library
 * internals no app code can reach, so this file stays out of the build.
 */
class ComposeLambdaDispatcherLibraryKinds(
        val first: Any?,
        val second: Any?,
        val caseId: Int,
        val third: Any?
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseId) {
            0 -> return AppBarKt.b(
                first as (Composer, Int) -> Unit,
                second as (Composer, Int) -> Unit,
                third as (RowScope, Composer, Int) -> Unit,
                p1 as RowScope,
                p2 as Composer,
                p3 as Int
            )
            1 -> return CarouselItemScopeImpl.a(
                first as CarouselItemScopeImpl,
                second as Shape,
                third as Density,
                p1 as Path,
                p2 as Size,
                p3 as LayoutDirection
            )
            else -> return DragHandleKt.f(
                first as DragHandleSizes,
                second as State<*>,
                third as MutableState<*>,
                p1 as MeasureScope,
                p2 as Measurable,
                p3 as Constraints
            )
        }
    }
}
