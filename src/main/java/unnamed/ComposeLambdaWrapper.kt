/*
 * Wraps several unrelated one-argument operations in one function class, choosing the operation by
 * an integer id fixed at construction. The three untyped slots and the boolean are stored as
 * given. invoke casts them back to the types that the chosen branch expects, then passes them on
 * together with the call's argument. Only ids 0 and 1 have convenience constructors; the other ids
 * are built through the primary constructor. A slot holding the wrong class is not caught at
 * construction; it fails with a ClassCastException only when the function is invoked.
 */
package unnamed

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.selection.e
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material3.ModalWideNavigationRailState
import androidx.compose.material3.RailPredictiveBackState
import androidx.compose.material3.adaptive.layout.PaneScaffoldDirective
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldAdaptStrategies
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldRole
import androidx.compose.material3.adaptive.navigation.DefaultThreePaneScaffoldNavigator
import androidx.compose.material3.i
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Density

/**
 * Single-argument function whose behaviour is selected by [id].
 */
internal class ComposeLambdaWrapper<I, O>(private val id: Int, private val first: Any?, private val second: Any?, private val third: Any?, private val saveable: Boolean) : (I)
    -> O {

    /**
     * Fixes id 0 and reorders the arguments: the block goes in first, the image in second, the
     * filter in third, and the flag becomes saveable.
     */
    constructor(
        block: Function0<Unit>, flag: Boolean, image: ImageBitmap, colorFilter: ColorFilter
    ) : this(0, block, image, colorFilter, flag)

    /**
     * Fixes id 1 with the directive, the strategies and the saver in slot order; the flag again
     * becomes saveable.
     */
    constructor(directive: PaneScaffoldDirective, strategies: ThreePaneScaffoldAdaptStrategies, flag: Boolean, saver: Saver<*, *>) : this(1, directive, strategies, saver, flag)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: I): O {
        when (id) {
            // The flag is passed second, between the block and the image, and the draw scope comes
            // from the call's argument.
            0 -> return (e(first as Function0<Unit>, saveable, second as ImageBitmap, third as ColorFilter, p1 as ContentDrawScope)) as O

            1 -> return (DefaultThreePaneScaffoldNavigator.a(
                this.first as PaneScaffoldDirective,
                this.second as ThreePaneScaffoldAdaptStrategies,
                saveable,
                this.third as Saver<*, *>,
                p1 as List<ThreePaneScaffoldRole>
            )) as O

            // The argument is the sheet value and is passed first, so this branch expects a
            // ModalBottomSheetValue as its input.
            2 -> return (ModalBottomSheetState.a(
                p1 as ModalBottomSheetValue,
                first as Density,
                second as (ModalBottomSheetValue) -> Boolean,
                third as AnimationSpec<*>,
                saveable
            )) as O

            // Adds one lazy-list item per EtaItem in list order; an empty list adds nothing and
            // still returns Unit.
            3 -> {
                val items = first as List<EtaItem>
                val fragment = second as UsedStopLocationsDialogFragment
                val context = third as Context
                (p1 as LazyListScope).apply {
                    items.forEach { stopItem ->
                        item {
                            // saveable is reused here as the small-layout switch for every row.
                            StopRowContent(
                                extraData = fragment,
                                contextRef = context,
                                item = stopItem,
                                smallLayout = saveable
                            )
                        }
                    }
                }
                // This branch only adds items, so callers of id 3 must use Unit as the output
                // type.
                return Unit as O
            }

            else -> return (i(
                first as Animatable<*, *>,
                second as ModalWideNavigationRailState,
                third as RailPredictiveBackState,
                saveable,
                p1 as GraphicsLayerScope
            )) as O
        }
    }
}
